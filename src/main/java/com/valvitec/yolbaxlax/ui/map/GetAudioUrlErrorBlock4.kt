/*
 * Suspend block that delivers the errorMsg captured at construction to onError; the scope it is
 * given goes unused.
 */
package com.valvitec.yolbaxlax.ui.map

import kotlinx.coroutines.CoroutineScope

internal class GetAudioUrlErrorBlock4(
    private val onError: (String) -> Unit,
    private val errorMsg: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onError(errorMsg)
    }
}
