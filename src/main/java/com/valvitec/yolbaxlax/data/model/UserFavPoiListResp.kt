/*
 * Deserializes a list of favourite places; a missing pois key gives an empty list.
 */
package com.valvitec.yolbaxlax.data.model

import kotlinx.serialization.Serializable

@Serializable
data class UserFavPoiListResp(
    val pois: ArrayList<UserFavPoiResp> = arrayListOf()
)
