/*
 * Serializable wrapper whose single vehicles field carries a list of Vehicle entries.
 */
package com.valvitec.yolbaxlax.data.model

import kotlinx.serialization.Serializable

@Serializable
data class VehicleListResp(
    val vehicles: List<Vehicle>
)
