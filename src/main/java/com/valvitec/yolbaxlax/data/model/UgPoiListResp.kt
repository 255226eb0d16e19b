/*
 * Serializable wrapper for a list of POI entries, which is empty when the key is absent.
 */
package com.valvitec.yolbaxlax.data.model

import kotlinx.serialization.Serializable

@Serializable
data class UgPoiListResp(
    val pois: ArrayList<UgPoiResp> = ArrayList()
)
