/*
 * Calls the auth endpoints through the inherited httpClient to request SMS codes, log in three
 * ways, upload agreement acceptance and migrate a legacy login. Each login posts the per-install
 * uuid with the device brand as channel and turns a non-zero response code into an ApiException.
 * It then reads data.token and passes it to writeTokenToPerf, which commits the token to the
 * YOLBAXLAX preferences before setting GlobalVars.GLOBAL_JWT. migrateOldToken reads phone and
 * login_token from a separate preferences file, reuses tokenLogin and reports every failure as
 * false.
 */
package com.valvitec.yolbaxlax.repository

import android.content.Context
import android.os.Build
import com.valvitec.yolbaxlax.AgreementManager
import com.valvitec.yolbaxlax.data.GlobalVars
import com.valvitec.yolbaxlax.data.model.SendCodeResponse
import com.valvitec.yolbaxlax.network.ApiException
import com.valvitec.yolbaxlax.utils.getDeviceInfo
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.json.JSONObject
import timber.log.Timber

/**
 * 认证仓库 — 封装短信验证码登录、token登录、运营商一键登录
 */
class AuthRepository(private val context: Context) : BaseRepository() {

    companion object {
        private const val TAG = "AuthRepository"
    }

    /**
     * Resolved once when the repository is built, so every login and the agreement upload from
     * this instance send the same value.
     */
    private val uuid: String = AgreementManager.getOrCreateUuid(context)

    /**
     * 获取短信验证码
     */
    suspend fun sendSmsCode(phone: String): SendCodeResponse {
        val body = mapOf("phone" to phone)
        val response = httpClient.suspendPost("common/auth/sms", body)

        // A non-zero code aborts before data is read, and the server's msg and code are carried
        // into the exception.
        if (response.code != 0) {
            throw ApiException(response.msg, response.code)
        }
        // The nullable serializer maps a JSON null in data to null, and any decode error is logged
        // and also becomes null, so both cases end in the same parse-failure exception below.
        val data = try {
            httpClient.json.decodeFromJsonElement(SendCodeResponse.serializer().nullable, response.data)
        } catch (e: Exception) {
            Timber.e(e, "解析data类失败：${e.message}")
            null
        }
        return data ?: throw ApiException("解析数据失败")
    }

    /**
     * 短信验证码登录
     */
    suspend fun smsLogin(bizId: String, code: String) {
        val body = mapOf("bizId" to bizId, "code" to code, "uuid" to uuid, "channel" to Build.BRAND)

        val response = httpClient.suspendPost("common/auth/login/sms", body)

        if (response.code != 0) {
            throw ApiException(response.msg, response.code)
        }

        // An absent token key becomes "" through orEmpty and fails the blank check, while a data
        // value that is not a JSON object makes jsonObject throw IllegalArgumentException instead
        // of ApiException.
        val token = response.data.jsonObject["token"]?.jsonPrimitive?.content.orEmpty()
        // isBlank also rejects a whitespace-only token such as " ".
        if (token.isBlank()) {
            throw ApiException("token empty")
        }
        writeTokenToPerf(token)
    }

    /**
     * 运营商一键登录
     */
    suspend fun operatorLogin(accessToken: String) {
        // Response handling matches smsLogin; only the endpoint and the accessToken field differ.
        val body = mapOf("accessToken" to accessToken, "uuid" to uuid, "channel" to Build.BRAND)

        val response = httpClient.suspendPost("common/auth/login/operator", body)

        if (response.code != 0) {
            throw ApiException(response.msg, response.code)
        }

        val token = response.data.jsonObject["token"]?.jsonPrimitive?.content.orEmpty()
        if (token.isBlank()) {
            throw ApiException("token empty")
        }
        writeTokenToPerf(token)
    }

    /**
     * token调接口登录
     */
    suspend fun tokenLogin(phone: String, loginToken: String) {
        // migrateOldToken also uses this path to exchange a legacy loginToken for a new JWT.
        val body = mapOf("phone" to phone, "loginToken" to loginToken, "uuid" to uuid, "channel" to Build.BRAND)

        val response = httpClient.suspendPost("common/auth/login/token", body)

        if (response.code != 0) {
            throw ApiException(response.msg, response.code)
        }

        val token = response.data.jsonObject["token"]?.jsonPrimitive?.content.orEmpty()
        if (token.isBlank()) {
            throw ApiException("token empty")
        }
        writeTokenToPerf(token)
    }

    /**
     * token调接口登录成功后
     */
    private fun writeTokenToPerf(token: String) {
        // commit writes synchronously and returns whether the write succeeded, which lets the
        // result decide if login succeeded; the value is stored under the key jwt.
        val writeSuccess = context.getSharedPreferences("YOLBAXLAX", Context.MODE_PRIVATE)
            .edit()
            .putString("jwt", token)
            .commit()
        // On a failed write the global is never assigned, so the in-memory token and the stored
        // one cannot disagree.
        if (!writeSuccess) {
            Timber.e("登录失败，token写入本地失败")
            throw ApiException("登录失败，token写入本地失败")
        }
        // 重要赋值全局变量
        GlobalVars.GLOBAL_JWT = token
        Timber.i("登录成功，token已保存并赋值给全局变量")
    }

    /**
     * 上传用户协议确认
     */
    suspend fun postAgreementAccept(agreementInfo: AgreementManager.LocalAgreementInfo) {
        // agreementInfo is sent as a JSON string inside the body, not as a nested object.
        val info = Json.encodeToString(agreementInfo)
        val deviceInfo = getDeviceInfo()

        val body = mapOf(
            "uuid" to uuid,
            "channel" to Build.BRAND,
            "deviceInfo" to deviceInfo,
            "agreementInfo" to info
        )

        val response = httpClient.suspendPost("common/agreement-accept", body)

        if (response.code != 0) {
            throw ApiException(response.msg, response.code)
        }
    }

    /**
     * 尝试使用旧版SharedPreferences中缓存的phone和loginToken
     * 自动刷新JWT Token，完成版本迁移。
     *
     * 读取 key "flutter.loginInfo"，解析 JSON 中的 phone 和 login_token 字段。
     * 成功刷新后写入新版 SP 并赋值给 GlobalVars.GLOBAL_JWT，然后返回 true。
     * 
     * @return true 迁移成功，false 无旧数据或刷新失败
     */
    suspend fun migrateOldToken(): Boolean {
        Timber.d("AuthRepository | migrateOldToken - 开始尝试旧版Token迁移")

        // Reads from FlutterSharedPreferences, a different file from the YOLBAXLAX one the new
        // token is written to.
        val loginInfoJson = context.getSharedPreferences(
            "FlutterSharedPreferences", Context.MODE_PRIVATE
        ).getString("flutter.loginInfo", null)

        // A null or empty value means there is nothing to migrate, and the method returns false
        // without any network call.
        if (loginInfoJson.isNullOrEmpty()) {
            Timber.d("AuthRepository | migrateOldToken - 无旧版登录信息")
            return false
        }

        val loginInfo = parseOldLoginInfo(loginInfoJson)
        if (loginInfo == null) {
            Timber.w("AuthRepository | migrateOldToken - 旧版登录信息解析失败")
            return false
        }

        val (phone, loginToken) = loginInfo
        Timber.i("AuthRepository | migrateOldToken - 检测到旧版登录信息, phone=$phone, 准备刷新Token")

        // Any exception from tokenLogin, whether a server error or a failed preference write, is
        // logged and returned as false, so callers only ever see the Boolean.
        try {
            tokenLogin(phone, loginToken)
            return true
        } catch (e: Exception) {
            Timber.e(e, "AuthRepository | migrateOldToken - tokenLogin 失败")
            return false
        }
    }

    /**
     * 解析旧版 login_info JSON，提取 phone 和 login_token
     *
     * 旧版 JSON 格式：{"phone":"...","login_token":"..."}
     */
    private fun parseOldLoginInfo(jsonStr: String): Pair<String, String>? {
        // Malformed JSON makes the JSONObject constructor throw; the error is logged and null is
        // returned.
        return try {
            val json = JSONObject(jsonStr)
            val phone = json.optString("phone", "")
            val loginToken = json.optString("login_token", "")
            // Both fields are required: {"phone":"a"} without login_token yields null, and so does
            // a missing phone.
            if (phone.isNotEmpty() && loginToken.isNotEmpty()) Pair(phone, loginToken) else null
        } catch (e: Exception) {
            Timber.e(e, "AuthRepository | 解析旧版登录JSON异常")
            null
        }
    }
}
