/*
 * Groups place entries into city, district and POI lists.
 */
package com.valvitec.yolbaxlax.data.model

import java.util.ArrayList

import kotlinx.serialization.Serializable

/**
 * Missing keys decode to empty lists instead of failing.
 */
@Serializable
data class PlaceListResp(
    val cities: ArrayList<PlaceResp> = arrayListOf(),
    val districts: ArrayList<PlaceResp> = arrayListOf(),
    val pois: ArrayList<PlaceResp> = arrayListOf()
)
