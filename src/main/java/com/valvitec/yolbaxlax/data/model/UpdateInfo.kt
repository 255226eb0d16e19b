/*
 * Holds update metadata decoded by kotlinx.serialization; every field has a default, so a key
 * missing from the JSON yields zero, empty or false.
 */
package com.valvitec.yolbaxlax.data.model

import kotlinx.serialization.Serializable

@Serializable
data class UpdateInfo(
    val version: Int = 0,
    val brand: String = "",
    val url: String = "",
    val md5: String = "",
    val force: Boolean = false,
    val desc: String = "",
    val size: Int = 0,
    val marketSchema: String = "",
)
