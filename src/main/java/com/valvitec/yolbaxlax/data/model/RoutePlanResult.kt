/*
 * Holds the display summary of one planned route and passes it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the same seven fields in the
 * same order, or every later field is read wrongly. The limit and forbidden lists are never
 * parcelled, so a copy rebuilt from a Parcel always has them empty.
 */
package com.valvitec.yolbaxlax.data.model

import android.os.Parcel
import android.os.Parcelable
import com.amap.api.navi.model.AMapNaviForbiddenInfo
import com.amap.api.navi.model.AMapNaviLimitInfo

data class RoutePlanResult(
    val routeId: Int,
    val strategyLabel: String,
    val distance: String,
    val duration: String,
    val trafficLights: Int,
    val trafficCost: Int,
    val isSelected: Boolean = false,

    // Limit and forbidden infos are not written to the parcel
    val limitInfos: List<AMapNaviLimitInfo> = emptyList(),
    val forbiddenInfos: List<AMapNaviForbiddenInfo> = emptyList()


) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; a null string becomes "" and
     * any nonzero byte counts as selected.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        emptyList(),
        emptyList(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(routeId)
        parcel.writeString(strategyLabel)
        parcel.writeString(distance)
        parcel.writeString(duration)
        parcel.writeInt(trafficLights)
        parcel.writeInt(trafficCost)
        // The boolean is stored as one byte, 1 for true and 0 for false.
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so the Parcelable framework can find it and rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<RoutePlanResult> {
        override fun createFromParcel(parcel: Parcel): RoutePlanResult = RoutePlanResult(parcel)
        override fun newArray(size: Int): Array<RoutePlanResult?> = arrayOfNulls(size)
    }
}
