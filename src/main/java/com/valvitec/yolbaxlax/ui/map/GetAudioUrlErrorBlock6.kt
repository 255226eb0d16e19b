/*
 * Suspend block that calls onError with the errorMsg supplied at construction, leaving the passed
 * coroutine scope unused.
 */
package com.valvitec.yolbaxlax.ui.map

import kotlinx.coroutines.CoroutineScope

internal class GetAudioUrlErrorBlock6(
    private val onError: (String) -> Unit,
    private val errorMsg: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onError(errorMsg)
    }
}
