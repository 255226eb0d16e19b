/*
 * Holds route page settings that kotlinx.serialization maps to and from JSON.
 */
package com.valvitec.yolbaxlax.data.model

import kotlinx.serialization.Serializable

@Serializable
data class RoutePageConfig(
    val naviAudioUrl: String,        // 语音包下载地址
    val enableTruckNavi: Boolean,     // 是否开启货车专用导航（true=是）
    val mapInfo: String              // 地图配置
)
