/*
 * Suspend block that ignores the scope it receives and passes the errorMsg given at construction
 * to onError.
 */
package com.valvitec.yolbaxlax.ui.map

import kotlinx.coroutines.CoroutineScope

internal class GetAudioUrlErrorBlock2(
    private val onError: (String) -> Unit,
    private val errorMsg: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onError(errorMsg)
    }
}
