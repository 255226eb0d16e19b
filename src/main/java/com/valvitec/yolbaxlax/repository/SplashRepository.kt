/*
 * Fetches launch-screen content from common/splash and decodes the response data into SplashData;
 * a failed request, a non-zero code or a failed decode all end in a default SplashData().
 */
package com.valvitec.yolbaxlax.repository

import com.valvitec.yolbaxlax.data.model.SplashData
import com.valvitec.yolbaxlax.network.ApiException
import kotlinx.serialization.builtins.nullable
import timber.log.Timber

/**
 * 启动页Repository
 */
class SplashRepository : BaseRepository() {

    suspend fun getSplashData(): SplashData {
        return try {
            val response = httpClient.suspendGet("common/splash")

            if (response.code == 0) {
                val data = response.data
                val parsed = try {
                    httpClient.json.decodeFromJsonElement(SplashData.serializer().nullable, data)
                } catch (e: Exception) {
                    Timber.e(e, "解析data类失败：${e.message}")
                    null
                }
                // A JSON null payload and a decode error both arrive here as null; this
                // ApiException is caught below and becomes the default.
                parsed ?: throw ApiException("解析数据失败")
            } else {
                throw ApiException(response.msg, response.code)
            }
        } catch (e: Exception) {
            Timber.e(e, "获取启动页数据失败，返回默认值")
            // 失败时返回默认内容
            SplashData()
        }
    }
}
