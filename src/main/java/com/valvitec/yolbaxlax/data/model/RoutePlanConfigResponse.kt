/*
 * Kotlinx-serialization model for the route-planning config payload: page settings, the available
 * trucks and a VIP flag.
 */
package com.valvitec.yolbaxlax.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RoutePlanConfigResponse(
    @SerialName("pageConfig")
    val pageConfig: RoutePageConfig,
    
    @SerialName("trucks")
    val trucks: List<Vehicle>,

    @SerialName("isVip")
    val isVip: Boolean
)
