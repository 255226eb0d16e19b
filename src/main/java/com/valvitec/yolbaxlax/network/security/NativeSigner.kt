/*
 * Request signing: signRequest builds a request signature from a URL, timestamp and nonce
 * (HMAC-SHA256 over the three, newline-joined, as lowercase hex), in place of the native "sign"
 * library, which is not in the sources. verifyAppSignature stays declared native; nothing calls it.
 */
package com.valvitec.yolbaxlax.network.security

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object NativeSigner {

    /** The key shared with the server; the local stub server checks with the same one. */
    const val SIGN_KEY = "yolbaxlax-local-sign-key"

    // Native methods

    /**
     * 验证APP APK签名的原生方法
     * @param expectedHash 预期的APK哈希值
     * @return 签名有效性
     */
    external fun verifyAppSignature(expectedHash: String): Boolean
    /**
     * 生成请求签名
     * @param url 请求的URL
     * @param timestamp 时间戳
     * @param nonce 随机串
     * @return 签名字符串
     */
    fun signRequest(url: String, timestamp: String, nonce: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(SIGN_KEY.toByteArray(), "HmacSHA256"))
        return mac.doFinal("$url\n$timestamp\n$nonce".toByteArray()).joinToString("") { "%02x".format(it) }
    }

}
