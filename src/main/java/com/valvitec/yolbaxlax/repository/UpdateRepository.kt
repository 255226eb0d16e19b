/*
 * Posts brand and version to common/update and decodes the response data into UpdateInfo,
 * returning null when the server reports a non-zero code or the data cannot be decoded.
 */
package com.valvitec.yolbaxlax.repository

import com.valvitec.yolbaxlax.data.model.UpdateInfo
import com.valvitec.yolbaxlax.network.ApiException
import kotlinx.serialization.builtins.nullable
import timber.log.Timber

/**
 * 更新检查Repository
 */
class UpdateRepository : BaseRepository() {

    suspend fun checkUpdate(brand: String, version: Int): UpdateInfo? {
        return try {
            val params = mapOf(
                "brand" to brand,
                "version" to version
            )
            val response = httpClient.suspendPost("common/update", params)

            if (response.code == 0) {
                val data = response.data
                val parsed = try {
                    httpClient.json.decodeFromJsonElement(UpdateInfo.serializer().nullable, data)
                } catch (e: Exception) {
                    Timber.e(e, "解析data类失败：${e.message}")
                    null
                }
                // A JSON null payload or a decode error becomes an ApiException, which the handler
                // below turns into null.
                parsed ?: throw ApiException("解析数据失败")
            } else {
                throw ApiException(response.msg, response.code)
            }
        } catch (e: ApiException) {
            // API错误时返回null
            Timber.e("检查更新失败: ${e.message}")
            // Only ApiException is caught, so any other exception thrown above reaches the caller.
            null
        }
    }
}
