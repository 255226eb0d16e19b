/*
 * Holds map page settings decoded by kotlinx.serialization: page config with an optional popup,
 * nearby categories, a VIP flag and optional hot keywords.
 */
package com.valvitec.yolbaxlax.data.model

import kotlinx.serialization.Serializable

/**
 * Only hotKeywords has a default, so input may omit it; the other three fields must be present to
 * decode.
 */
@Serializable
data class MapConfigData(
    val pageConfig: PageConfig,
    val nearbyCat: List<NearbyCat>,
    val isUserVip: Boolean,
    val hotKeywords: List<String>? = null
) {
    @Serializable
    data class PageConfig(
        val mapProvider: String,
        val popup: Popup?,
        val shareRedDot: Boolean
    )

    @Serializable
    data class Popup(
        val id: String?,
        val image: String,
        val target: String
    )

    @Serializable
    data class NearbyCat(
        val cid: Int,
        val iconUrl: String,
        val nameUg: String,
        val nameZh: String
    )
}
