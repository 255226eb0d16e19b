/*
 * Fetches help configuration from v10/configs/help, decoding its data into HelpConfigResponse
 * through apiCall.
 */
package com.valvitec.yolbaxlax.repository

import com.valvitec.yolbaxlax.data.model.HelpConfigResponse

/**
 * 帮助中心 Repository
 */
class HelpCenterRepository : BaseRepository() {
    suspend fun getHelpConfig(): HelpConfigResponse {
        return apiCall {
            httpClient.suspendGet("v10/configs/help")
        }
    }
}
