/*
 * Wraps network calls for subclasses: each helper runs the given suspend block, throws
 * ApiException with the server msg and code when the response code is not 0, and otherwise returns
 * the payload. apiCall decodes data into T via parseData, apiCallUnit returns only msg, and
 * apiCallRaw returns data undecoded.
 */
package com.valvitec.yolbaxlax.repository

import com.valvitec.yolbaxlax.network.ApiException
import com.valvitec.yolbaxlax.network.HttpClient
import com.valvitec.yolbaxlax.network.HttpClient.BaseResponse
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import timber.log.Timber

/**
 * Repository 基类
 * 统一处理 API 调用和响应解析
 */
abstract class BaseRepository {

    protected val httpClient = HttpClient.instance

    /**
     * 执行 API 调用并解析响应
     * @param block 执行网络请求的代码块
     */
    protected suspend inline fun <reified T> apiCall(
        block: suspend () -> BaseResponse
    ): T {
        val response = block()

        if (response.code != 0) {
            throw ApiException(response.msg, response.code)
        }

        // A null from parseData, either from a caught decoding error or from data that decodes to
        // JSON null, becomes an ApiException with no server code.
        return parseData(response.data)
            ?: throw ApiException("解析数据失败")
    }

    /**
     * 执行 API 调用，不需要解析 data 返回
     */
    protected suspend inline fun apiCallUnit(
        block: suspend () -> BaseResponse
    ): String {
        val response = block()

        if (response.code != 0) {
            throw ApiException(response.msg, response.code)
        }

        return response.msg
    }

    /**
     * 执行 API 调用并返回原始 JSON 元素
     */
    protected suspend inline fun apiCallRaw(
        block: suspend () -> BaseResponse
    ): JsonElement {
        val response = block()

        if (response.code != 0) {
            throw ApiException(response.msg, response.code)
        }

        return response.data
    }

    /**
     * 解析响应 data
     */
    protected inline fun <reified T> parseData(jsonElement: JsonElement): T? {
        return try {
            httpClient.json.decodeFromJsonElement<T?>(jsonElement)
        } catch (e: Exception) {
            // Decoding errors are logged and turned into null here, so callers of apiCall see only
            // the generic failure message.
            Timber.e(e, "解析data类失败：${e.message}")
            null
        }
    }
}
