/*
 * Suspend block that passes the stored errorMsg straight to onError when invoked; its coroutine
 * scope argument is ignored.
 */
package com.valvitec.yolbaxlax.ui.map

import kotlinx.coroutines.CoroutineScope

internal class GetAudioUrlErrorBlock8(
    private val onError: (String) -> Unit,
    private val errorMsg: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onError(errorMsg)
    }
}
