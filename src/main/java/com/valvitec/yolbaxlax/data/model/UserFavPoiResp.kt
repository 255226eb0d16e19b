/*
 * Decodes one favourite place from short JSON keys; no field has a default, so decoding fails when
 * any key is absent.
 */
package com.valvitec.yolbaxlax.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserFavPoiResp(
    @SerialName("i")
    val id: String,
    @SerialName("n")
    val name: String,
    @SerialName("l")
    val lat: Double,
    @SerialName("g")
    val lng: Double,
    @SerialName("s")
    val snippet: String,
    @SerialName("ct")
    val createdAt: String
)
