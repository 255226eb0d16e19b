/*
 * Suspend block that ignores its scope and hands the audioUrl string given at construction to
 * onSuccess.
 */
package com.valvitec.yolbaxlax.ui.map

import kotlinx.coroutines.CoroutineScope

internal class GetAudioUrlSuccessBlock(
    private val onSuccess: (String) -> Unit,
    private val audioUrl: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onSuccess(audioUrl)
    }
}
