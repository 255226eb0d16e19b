/*
 * Decodes a point-of-interest record whose JSON keys are single letters, mapping each to a
 * readable property, with latitude and longitude as doubles.
 */
package com.valvitec.yolbaxlax.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UgPoiResp(
    @SerialName("i") val id: String,
    @SerialName("n") val name: String,
    @SerialName("l") val lat: Double,
    @SerialName("g") val lng: Double,
    @SerialName("s") val style: String,
    @SerialName("c") val score: Int = 0
)
