/*
 * Serializable set of payment request parameters, each a required string.
 */
package com.valvitec.yolbaxlax.repository

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PayResponse(
    val appid: String,
    val partnerid: String,
    val prepayid: String,
    @SerialName("package")
    val packageValue: String,
    val noncestr: String,
    val timestamp: String,
    val sign: String
)
