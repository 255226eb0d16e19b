/*
 * Fetches a playable audio URL for one navigation prompt. It builds a GET URL from naviAudioUrl,
 * the current transport type's code and the URL-encoded text, then runs it synchronously on
 * httpClient. It parses the JSON reply, expecting code 0 and data.audio. Every result goes to the
 * callbacks on the main dispatcher; each failure calls onError with a readable message and returns
 * early.
 */
package com.valvitec.yolbaxlax.ui.map

import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

/**
 * 获取导航文本的音频URL
 * @param naviText 导航文本
 * @param onError 错误回调
 * @param onSuccess 成功回调
 */
internal suspend fun NavigationActivity.getAudioUrl2(
    naviText: String,
    onError: (String) -> Unit,
    onSuccess: (String) -> Unit
) {
    // 参数校验：检查导航文本是否为空
    if (naviText.isBlank()) {
        // Blank text such as "  " fails here before any request is made.
        Timber.w("导航文本参数为空或空白")
        withContext(Dispatchers.Main) {
            onError("导航文本参数为空或空白")
        }
        return
    }

    // 构建请求地址,text参数需要进行URL编码
    val ttsUrl =
        naviAudioUrl + "?navType=" + currentTransportType.code + "&text=" + URLEncoder.encode(naviText, "utf-8")

    // 打印请求地址
    Timber.i("navi text audio url=$ttsUrl")

    // execute() below blocks the calling thread until the response arrives, and exceptions from it
    // land in the outer catch.
    try {
        // 创建GET请求
        val request = Request.Builder()
            .url(ttsUrl)
            .get()
            .build()

        // 执行同步请求
        val response: Response = httpClient.newCall(request).execute()

        // 获取响应体字符串,如果响应体为空则设置为空字符串
        val responseBody = response.body?.string() ?: ""

        // 检查HTTP响应状态
        if (!response.isSuccessful) {
            // The body is read before the status check so that the error message can include the
            // server's reply.
            val error = "HTTP错误，状态码: ${response.code}, 响应: $responseBody"
            withContext(Dispatchers.Main) {
                onError(error)
            }
            return
        }

        // 检查响应体是否为空
        if (responseBody.isBlank()) {
            withContext(Dispatchers.Main) {
                onError("响应体为空")
            }
            return
        }

        // JSON解析
        val jsonElement = try {
            // A nested try separates malformed JSON from network failures, and its message carries
            // the raw body.
            json.parseToJsonElement(responseBody).jsonObject
        } catch (e: Exception) {
            val error = "JSON解析失败: ${e.message}, 响应体: $responseBody"
            Timber.e(e, "获取音频URL失败，$error")
            withContext(Dispatchers.Main) {
                onError(error)
            }
            return
        }

        // 检查业务状态码
        val code = jsonElement["code"]?.jsonPrimitive?.intOrNull
        // A missing or non-integer code yields null, which also counts as a business error.
        if (code != 0) {
            val msg = jsonElement["msg"]?.jsonPrimitive?.contentOrNull ?: "未知错误"
            val error = "业务错误，code: $code, msg: $msg"
            Timber.e("获取音频URL失败，$error")
            withContext(Dispatchers.Main) {
                onError(error)
            }
            return
        }

        // 解析音频URL
        val audioUrl =
            jsonElement["data"]?.jsonObject?.get("audio")?.jsonPrimitive?.contentOrNull ?: ""
        // A missing data or audio field gives an empty string here, while a data value that is not
        // an object throws and is reported by the outer catch.
        if (audioUrl.isEmpty()) {
            Timber.e("音频URL为空")
            withContext(Dispatchers.Main) {
                onError("音频URL为空")
            }
            return
        }
        // 回调成功结果
        withContext(Dispatchers.Main) {
            onSuccess(audioUrl)
        }
    } catch (e: Exception) {
        // 捕获所有可能的异常
        val error = "网络请求异常: ${e.message ?: "未知错误"}"
        // This catch also covers exceptions thrown by onSuccess itself, which are then reported
        // through onError.
        Timber.e(e, "获取音频URL异常: ${e.message}")
        withContext(Dispatchers.Main) {
            onError(error)
        }
    }
}
