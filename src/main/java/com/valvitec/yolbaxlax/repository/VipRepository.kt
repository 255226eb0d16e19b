/*
 * Reaches the VIP endpoints: pay posts the chosen vip_id to common/pay and returns a PayResponse,
 * and getPageConfig loads the VIP page configuration. Both check code first, then decode data the
 * same way, so a null or malformed data throws ApiException without a server code.
 */
package com.valvitec.yolbaxlax.repository

import com.valvitec.yolbaxlax.network.ApiException
import kotlinx.serialization.builtins.nullable
import timber.log.Timber

class VipRepository : BaseRepository() {
    suspend fun pay(vipId: Int) : PayResponse {
        val params = mapOf(
            "vip_id" to vipId,
        )
        // This route has no v10 prefix, unlike the configuration route below.
        val resp = httpClient.suspendPost("common/pay", params)
        if (resp.code != 0) {
            throw ApiException(resp.msg, resp.code)
        }

        // A parse failure is logged and reported as a missing result
        return try {
            httpClient.json.decodeFromJsonElement(PayResponse.serializer().nullable, resp.data)
        } catch (e: Exception) {
            Timber.e(e, "解析data类失败：" + e.message)
            null
        } ?: throw ApiException("解析数据失败")
    }

    suspend fun getPageConfig() : VipPageConfigResponse {
        val resp = httpClient.suspendGet("v10/configs/vip")
        if (resp.code != 0) {
            throw ApiException(resp.msg, resp.code)
        }

        // A parse failure is logged and reported as a missing result
        return try {
            httpClient.json.decodeFromJsonElement(VipPageConfigResponse.serializer().nullable, resp.data)
        } catch (e: Exception) {
            Timber.e(e, "解析data类失败：" + e.message)
            null
        } ?: throw ApiException("解析数据失败")
    }
}
