/*
 * Serializable model pairing an image URL with a list of protocol entries; every field has a
 * default, so keys missing from the input decode as empty values.
 */
package com.valvitec.yolbaxlax.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SplashData(
    val imageUrl: String = "",
    @SerialName("agreements")
    val protocols: List<Protocol> = emptyList()
) {
    @Serializable
    data class Protocol(
        val protocolType: String = "",
        val docVersion: String = "",
        val fileSha256: String = "",
        val url: String = "",
        val title: String = ""
    )
}
