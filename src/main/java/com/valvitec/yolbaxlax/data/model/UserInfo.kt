package com.valvitec.yolbaxlax.data.model

import kotlinx.serialization.Serializable

/**
 * 用户信息
 */
@Serializable
data class UserInfo(
    // 是否为 VIP
    val isVip: Boolean,
    // VIP 到期时间
    val expireTime: String,
    // 手机号
    val phone: String
)
