/*
 * Wraps one shared OkHttp client so the app can send signed JSON API requests as suspend
 * functions. Each call builds a request whose path, query string, timestamp and random nonce are
 * signed, adds auth and language headers, enqueues it, and resumes the coroutine from OkHttp's
 * callback. Transport failures resume with a code -1 BaseResponse after an optional network-error
 * dialog or toast. HTTP responses are sorted by status: 204 and 200 return a BaseResponse, and the
 * other codes post a toast, a dialog or a login redirect, then throw ApiException. Callers turn
 * BaseResponse.data into typed objects with parseData.
 */
package com.valvitec.yolbaxlax.network

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.content.edit
import com.valvitec.yolbaxlax.BuildConfig
import com.valvitec.yolbaxlax.LoginActivity
import com.valvitec.yolbaxlax.R
import com.valvitec.yolbaxlax.YBApplication
import com.valvitec.yolbaxlax.data.GlobalVars
import com.valvitec.yolbaxlax.network.security.NativeSigner
import com.valvitec.yolbaxlax.ui.dialogs.YolbaxlaxDialog
import com.valvitec.yolbaxlax.utils.LocaleHelper
import com.valvitec.yolbaxlax.utils.openCustomerService
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.URLEncoder
import java.net.UnknownHostException
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLPeerUnverifiedException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.serializer
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import timber.log.Timber

class HttpClient private constructor() {

    /**
     * A timeout reaches onFailure as a SocketTimeoutException, which handleNetworkError counts as
     * a network error.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
        .build()

    /** The server's address, BuildConfig.API_BASE_URL unless a run points it elsewhere. */
    var baseUrl: String = BuildConfig.API_BASE_URL

    /**
     * The response decoder and parseData both use this. ignoreUnknownKeys lets the server add
     * fields without breaking BaseResponse or the data classes.
     */
    val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        encodeDefaults = false // 确保请求时不发送默认值字段
    }

    /**
     * The signed string is "/" plus fullPath, and the URL is built from the same fullPath, so the
     * two must stay identical. Example: path "user/list" and queryParams {page=2, q="a b"} give
     * fullPath "user/list?page=2&q=a+b", which is signed as "/user/list?page=2&q=a+b". Query pairs
     * follow the map's iteration order.
     */
    private fun buildRequest(
        method: String,
        path: String,
        params: Map<String, Any?>? = null,
        queryParams: Map<String, String>? = null
    ): Request {
        // 构造完整路径（含查询参数）用于签名
        val fullPath = if (queryParams != null && queryParams.isNotEmpty()) {
            val queryString = queryParams.entries.joinToString("&") { (k, v) ->
                "${URLEncoder.encode(k, "UTF-8")}=${URLEncoder.encode(v, "UTF-8")}"
            }
            // A path that already has its own query gets the extra pairs joined with '&'.
            if (path.contains("?")) "$path&$queryString" else "$path?$queryString"
        } else {
            path
        }

        // The timestamp is in whole seconds and the nonce is a fresh UUID, so two builds of the
        // same path give different signatures.
        val ts = (System.currentTimeMillis() / 1000).toString()
        val nonce = UUID.randomUUID().toString()
        val sign = NativeSigner.signRequest("/$fullPath", ts, nonce)
        Timber.d("raw: path:$path,ts:$ts,uuid:$nonce")
        Timber.d("raw: sign:${sign}")

        val requestBuilder = Request.Builder()
            .url("$baseUrl$fullPath")

        // 加 Authorization 头
        YBApplication.instance.jwt?.let {
            requestBuilder.header("Authorization", "Bearer $it")
        }
        requestBuilder.header("Accept-Language", GlobalVars.LANGUAGE.value)

        requestBuilder.header("X-YB-APK-VERSION", "12")
        requestBuilder.header("X-Timestamp", ts)
        requestBuilder.header("X-Nonce", nonce)
        requestBuilder.header("X-Sign", sign)

        Timber.d("signature using SO: $sign")

        // A POST body is serialized with org.json, so the kotlinx settings above do not apply to
        // it, and null params send "{}". DELETE carries no body, and any other method builds a
        // plain GET.
        return when (method) {
            "GET" -> requestBuilder.get().build()
            "POST" -> {
                val paramsStr = JSONObject(params ?: emptyMap<String, Any>()).toString()
                val body = paramsStr.toRequestBody("application/json; charset=utf-8".toMediaType())
                requestBuilder.post(body).build()
            }
            "DELETE" -> requestBuilder.delete().build()
            else -> requestBuilder.build()
        }
    }

    /**
     * The action is queued rather than run inline, so it runs on a later main-loop turn even when
     * the caller is already on the main thread.
     */
    private fun runOnMainThread(action: () -> Unit) {
        Handler(Looper.getMainLooper()).post { action() }
    }

    // --- Suspend 方法（返回解析后的 BaseResponse） ---
    suspend fun suspendGet(path: String): BaseResponse = suspendRequest("GET", path)
    suspend fun suspendGet(path: String, queryParams: Map<String, String>): BaseResponse = suspendRequest("GET", path, queryParams = queryParams)
    suspend fun suspendPost(path: String, params: Map<String, Any?>): BaseResponse = suspendRequest("POST", path, params = params)
    suspend fun suspendDelete(path: String): BaseResponse = suspendRequest("DELETE", path)

    /**
     * Network failures resume normally with code -1, so callers must check code. HTTP-level errors
     * arrive as exceptions through resumeWithException instead.
     */
    private suspend fun suspendRequest(
        method: String,
        path: String,
        params: Map<String, Any?>? = null,
        queryParams: Map<String, String>? = null
    ): BaseResponse = suspendCancellableCoroutine { continuation ->

        val request = buildRequest(method, path, params, queryParams)

        val call = client.newCall(request)
        // Cancelling the coroutine also cancels the OkHttp call, so no callback work is wasted on
        // a result nobody awaits.
        continuation.invokeOnCancellation { call.cancel() } // 协程取消时取消请求

        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Any network-error UI is posted before the coroutine resumes.
                handleNetworkError(e)
                // 返回默认错误对象
                val errorResponse = BaseResponse(code = -1, msg = e.message ?: "Network Error", data = JsonNull)
                continuation.resume(errorResponse)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val parsed = handleResponseForSuspend(response)
                    continuation.resume(parsed)
                } catch (e: Exception) {
                    // This catches the ApiException thrown for error statuses, and also any other
                    // failure while reading the response.
                    continuation.resumeWithException(e)
                }
            }
        })
    }

    // handle response and return parsed BaseResponse (throws on server/error)
    private fun handleResponseForSuspend(response: Response): BaseResponse {
        // A missing body becomes an empty string, which fails decoding below for any status that
        // is not handled first.
        val responseStr = response.body?.string() ?: ""

        // These statuses are handled before any parsing. Only 204 counts as success, returning
        // code 0 with JsonNull data; the others throw without reading the JSON.
        when (response.code) {
            204 -> {
                return BaseResponse(code = 0, msg = "", data = JsonNull)
            }
            500 -> {
                runOnMainThread {
                    httpErrorAlert(null, HttpErrorType.INFO)
                }
                throw ApiException("服务器内部错误", 500)
            }
            // The stored jwt and GLOBAL_JWT are cleared, then LoginActivity starts with
            // NEW_TASK|CLEAR_TASK. That flag is needed to start an activity from the application
            // context, and it clears the back stack. The exception is thrown at once, before the
            // posted redirect runs.
            401 -> {
                runOnMainThread {
                    val context = YBApplication.applicationContext
                    val preferences = context.getSharedPreferences("YOLBAXLAX", Context.MODE_PRIVATE)
                    preferences.edit {
                        remove("jwt")
                    }
                    com.valvitec.yolbaxlax.data.GlobalVars.GLOBAL_JWT = null
                    val intent = Intent(context, LoginActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(intent)
                }

                throw ApiException("登录已过期，请重新登录", 401)
            }
            400 -> {
                runOnMainThread {
                    httpErrorAlert(null, HttpErrorType.ERROR)
                }
                throw ApiException("服务器维护中", 400)
            }

            502, 503, 504 -> {
                runOnMainThread {
                    httpErrorAlert(null, HttpErrorType.ERROR)
                }
                throw ApiException("服务器维护中", response.code)
            }
        }
        // Every other status, including 200, 403 and 404, must decode as BaseResponse. A parse
        // failure becomes ApiException carrying the HTTP status.
        val decoded = try {
            json.decodeFromString<BaseResponse>(responseStr)
        } catch (e: Exception) {
            Timber.e(e, "解析BaseResponse失败：${e.message}")
            throw ApiException("解析响应失败：${response.code}", response.code)
        }

        when {
            // Only HTTP 200 is returned. A 200 whose body code signals an error still comes back
            // as is for the caller to inspect.
            response.code == 200 -> {
                // 返回 decoded（调用方若需要 data/msg 可用）
                return decoded
            }
            else -> {
                // 非 200：提取 server 返回的 msg
                val serverMsg = decoded.msg
                runOnMainThread {
                    httpErrorAlert(serverMsg, HttpErrorType.INFO)
                }
                throw ApiException(serverMsg, decoded.code)
            }
        }
    }

    private fun handleNetworkError(e: IOException) {
        val context = YBApplication.applicationContext
        val msg = e.message?.lowercase() ?: ""
        // A match on either a lowercased message keyword or the exception type is enough. Example:
        // "Failed to connect to host" matches "failed to connect". Other IOExceptions show
        // nothing, yet the caller still receives code -1.
        val isNetworkError = msg.contains("network") ||
                msg.contains("unable to resolve host") ||
                msg.contains("failed to connect") ||
                msg.contains("connection") ||
                msg.contains("timeout") ||
                e is UnknownHostException ||
                e is ConnectException ||
                e is SocketTimeoutException ||
                e is SSLPeerUnverifiedException

        if (isNetworkError) {
            runOnMainThread {
                val activity = com.valvitec.yolbaxlax.data.GlobalVars.currentActivity
                // ✅ 获取本地化 context
                val localizedContext = activity ?: LocaleHelper.onAttach(context)

                val title = localizedContext.getString(R.string.dialog_title_network_error)
                val message = localizedContext.getString(R.string.dialog_message_network_error)
                val close = localizedContext.getString(R.string.close)

                // A dialog needs an activity. With no activity, or if the dialog throws, a Toast
                // is shown instead.
                if (activity != null) {
                    try {
                        val builder = YolbaxlaxDialog.Builder(activity)
                            .setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(close) { /* Close */ }
                            .setCancelable(true)
                        builder.show()
                    } catch (e: Exception) {
                        Timber.e(e, "显示 Dialog 失败: ${e.message}")
                        Toast.makeText(localizedContext, message, Toast.LENGTH_LONG).show()
                    }
                } else {
                    Toast.makeText(localizedContext, message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    // parse a JsonElement into typed data
    inline fun <reified T> parseData(jsonElement: JsonElement): T? {
        return try {
            json.decodeFromJsonElement(serializer<T>(), jsonElement)
        } catch (e: Exception) {
            Timber.e(e, "解析data类失败：${e.message}")
            null
        }
    }

    /**
     * data stays a raw JsonElement so each caller can decode it into its own type with parseData.
     */
    @Serializable
    data class BaseResponse(
        val code: Int,
        val msg: String,
        val data: JsonElement
    )

    enum class HttpErrorType {
        INFO,
        WARN,
        ERROR
    }
    /**
     * INFO shows a Toast, WARN shows a dialog with only a cancel button, and ERROR also adds a
     * customer-service button. A null or blank message is replaced by the generic server-error
     * string.
     */
    private fun httpErrorAlert(
        messageStr: String?,
        type: HttpErrorType = HttpErrorType.INFO
    ) {
        val context = YBApplication.applicationContext
        var message = messageStr
        runOnMainThread {
            val activity = com.valvitec.yolbaxlax.data.GlobalVars.currentActivity
            // ✅ 获取本地化 context
            val localizedContext = activity ?: LocaleHelper.onAttach(context)

            if (message.isNullOrBlank()) {
                message = localizedContext.getString(R.string.dialog_message_server_error)
            }

            if (type === HttpErrorType.INFO) {
                // 显示简单 Toast
                Toast.makeText(localizedContext, message, Toast.LENGTH_LONG).show()
            } else {
                try {
                    if (activity != null) {
                        val builder = YolbaxlaxDialog.Builder(activity)
                            .setMessage(message as String)
                            .setNegativeButton(localizedContext.getString(R.string.cancel)) { /* OK */ }
                            .setCancelable(true)

                        when (type) {
                            HttpErrorType.WARN -> builder.show()
                            HttpErrorType.ERROR -> {
                                builder.setPositiveButton(localizedContext.getString(R.string.costumer_service)) { openCustomerService(context) }
                                builder.show()
                            }
                            else -> {}
                        }
                    } else {
                        Toast.makeText(localizedContext, message, Toast.LENGTH_LONG).show()
                    }
                } catch (e: Exception) {
                    Timber.e(e, "显示消息弹窗失败：${e.message}")
                    Toast.makeText(localizedContext, message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }


    companion object {
        val instance: HttpClient by lazy { HttpClient() }
    }
}
