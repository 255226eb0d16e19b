/*
 * Translates a road name through the backend: it URL-encodes the name into the request path and
 * returns the ug_text field of the response data.
 */
package com.valvitec.yolbaxlax.repository

import com.valvitec.yolbaxlax.network.ApiException
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.net.URLEncoder

class NavigationRepository : BaseRepository() {

    suspend fun translateRoadName(text: String): String {
        // Encoding keeps slashes and other reserved characters from breaking the path; URLEncoder
        // writes spaces as +.
        val encodeRoadName = URLEncoder.encode(text, "UTF-8")
        val result = httpClient.suspendGet("common/translate/road/$encodeRoadName")
        if (result.code != 0) throw ApiException(result.msg, result.code)
        return result.data.jsonObject["ug_text"]?.jsonPrimitive?.content
            ?: throw ApiException("解析翻译结果失败：ug_text 字段为空")
    }
}
