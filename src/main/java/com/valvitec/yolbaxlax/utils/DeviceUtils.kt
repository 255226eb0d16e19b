/*
 * Collects Build fields of the running device into a JSON object and returns its string form; sdk
 * is stored as a number and the other keys hold the Build strings.
 */
package com.valvitec.yolbaxlax.utils

import android.os.Build
import org.json.JSONObject

fun getDeviceInfo(): String {
    val deviceInfo = JSONObject()
    // 核心系统信息
    deviceInfo.put("release", Build.VERSION.RELEASE) // 11, 12 等
    deviceInfo.put("display", Build.DISPLAY)
    deviceInfo.put("fingerprint", Build.FINGERPRINT)
    deviceInfo.put("host", Build.HOST)

    deviceInfo.put("model", Build.MODEL) // 如 "MI Note 10"
    deviceInfo.put("sdk", Build.VERSION.SDK_INT)
    deviceInfo.put("brand", Build.BRAND)
    deviceInfo.put("device", Build.DEVICE)
    deviceInfo.put("user", Build.USER)
    deviceInfo.put("board", Build.BOARD)

    // 补充必要信息
    deviceInfo.put("manufacturer", Build.MANUFACTURER)
    return deviceInfo.toString()
}
