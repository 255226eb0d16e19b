/*
 * Declares two native functions: one checks the APK signature against an expected hash, and one
 * builds a request signature from a URL, timestamp and nonce. Both come from the "sign" library,
 * which is loaded when the object initializes.
 */
package com.valvitec.yolbaxlax.network.security

object NativeSigner {

    init {
        // Load the native library on class initialization
        System.loadLibrary("sign")
    }

    // Native methods

    /**
     * 验证APP APK签名的原生方法
     * @param expectedHash 预期的APK哈希值
     * @return 签名有效性
     */
    external fun verifyAppSignature(expectedHash: String): Boolean
    /**
     * 生成请求签名的原生方法
     * @param url 请求的URL
     * @param timestamp 时间戳
     * @param nonce 随机串
     * @return 签名字符串
     */
    external fun signRequest(url: String, timestamp: String, nonce: String): String

}
