package com.valvitec.yolbaxlax.data.model

import kotlinx.serialization.Serializable

/**
 * 车辆信息
 */
@Serializable
data class Vehicle(
    // 车牌
    val carNumber: String,
    // 车辆类型
    val carType: Int,
    // 车辆轴数
    val vehicleAxis: Int,
    // 车辆高度
    val vehicleHeight: Double,
    val vehicleLength: Double,
    val vehicleWidth: Double,
    val vehicleSize: Int,
    // 车辆载重
    val vehicleLoad: Double,
    // 车辆重量
    val vehicleWeight: Double,
    val isVehicleLoadSwitch: Int
)
