/*
 * Holds a page configuration and user info, both required when decoding.
 */
package com.valvitec.yolbaxlax.data.model

import kotlinx.serialization.Serializable

@Serializable
data class MeConfigResponse(
    var pageConfig: MePageConfig,
    var userInfo: UserInfo
)
