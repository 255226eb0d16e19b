/*
 * Models a VIP page payload for kotlinx.serialization decoding: a page config holding intro
 * entries and a list of VIP items, each with paired Ug and Zh text fields.
 */
package com.valvitec.yolbaxlax.repository

import kotlinx.serialization.Serializable

@Serializable
data class VipPageConfigResponse(
    val pageConfig: PageConfig,
    val vipList: List<VipItem>
) {
    @Serializable
    data class PageConfig(
        val vipIntro: List<VipIntroItem>
    )

    @Serializable
    data class VipIntroItem(
        val color: String,
        val img: String,
        val introUg: String,
        val introZh: String
    )

    /**
     * The prices and selected are plain Ints, so selected arrives as a number rather than a
     * Boolean.
     */
    @Serializable
    data class VipItem(
        val vipId: Int,
        val oldPrice: Int,
        val price: Int,
        val nameUg: String,
        val nameZh: String,
        val introUg: String,
        val introZh: String,
        val selected: Int
    )
}
