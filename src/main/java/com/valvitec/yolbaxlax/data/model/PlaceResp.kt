package com.valvitec.yolbaxlax.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 匹配后端的缩写字段
 */
@Serializable
data class PlaceResp(
    @SerialName("i") val id: String,      // ID
    @SerialName("n") val name: String,    // Name
    @SerialName("l") val lat: Double,     // Lat
    @SerialName("g") val lng: Double,     // Lng
    @SerialName("s") val snippet: String, // Snippet
    @SerialName("d") val distance: Int    // Distance
)
