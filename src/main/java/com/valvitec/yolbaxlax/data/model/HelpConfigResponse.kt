/*
 * Serializable models for a help-page config, where the response wraps one PageConfig holding an
 * FAQ list and a WechatPlugin block.
 */
package com.valvitec.yolbaxlax.data.model

import kotlinx.serialization.Serializable

@Serializable
data class HelpConfigResponse(
    val pageConfig: PageConfig
) {
    @Serializable
    data class PageConfig(
        val faq: List<HelpFaqItem>,
        val wechatPlugin: WechatPlugin
    )

    @Serializable
    data class HelpFaqItem(
        val questionUg: String,
        val questionZh: String,
        val type: String,
        val url: String
    )

    @Serializable
    data class WechatPlugin(
        val show: Boolean = false,
        val icon: String = "",
        val downloadUrl: String = "",
        val appName: String = "",
        val packageName: String = "",
        val version: String = "",
        val intro: String = "",
        val versionCode: Long = 0,
        val md5: String = "",
        val signatureSha256: String = ""
    )
}
