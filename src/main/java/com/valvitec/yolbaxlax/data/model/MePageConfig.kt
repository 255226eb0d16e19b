/*
 * Wraps share content as its single required serializable property.
 */
package com.valvitec.yolbaxlax.data.model

import kotlinx.serialization.Serializable

@Serializable
data class MePageConfig(
    val shareContent: WxShareContent
)
