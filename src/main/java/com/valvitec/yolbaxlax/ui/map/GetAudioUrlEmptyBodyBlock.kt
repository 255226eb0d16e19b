/*
 * Suspend block that ignores its scope and always passes one fixed empty-response-body message to
 * onError.
 */
package com.valvitec.yolbaxlax.ui.map

import kotlinx.coroutines.CoroutineScope

internal class GetAudioUrlEmptyBodyBlock(private val onError: (String) -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onError("响应体为空")
    }
}
