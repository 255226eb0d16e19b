/*
 * Serializable share payload of seven strings and a Boolean; with no defaults, decoding fails if
 * any field is missing.
 */
package com.valvitec.yolbaxlax.data.model

import kotlinx.serialization.Serializable

@Serializable
data class WxShareContent(
    val description: String,
    val path: String,
    val thumbnail: String,
    val title: String,
    val type: String,
    val url: String,
    val userName: String,
    val withShareTicket: Boolean
)
