package com.valvitec.yolbaxlax.data.model

import kotlinx.serialization.Serializable

/**
 * Deserialized with kotlinx.serialization; every field lacks a default, so each is required.
 */
@Serializable
data class SendCodeResponse(
    val bizId: String,
    val length: Int,
    val sender: String
)
