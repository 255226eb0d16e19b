/*
 * Suspend block that hands its stored errorMsg to onError when invoked; the coroutine scope
 * argument is ignored.
 */
package com.valvitec.yolbaxlax.ui.map

import kotlinx.coroutines.CoroutineScope

internal class GetAudioUrlErrorBlock1(
    private val onError: (String) -> Unit,
    private val errorMsg: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onError(errorMsg)
    }
}
