/*
 * Flips a place's favorite state through userAssetsRepository. isPoiFavorited decides between
 * unfavorite and favorite, and the message the repository returns is shown as a toast.
 */
package com.valvitec.yolbaxlax.ui.map

import android.widget.ImageButton
import com.valvitec.yolbaxlax.data.model.PlaceResp
import kotlin.jvm.internal.Ref

suspend fun toggleFavorite(
    fragment: MapFragment,
    poi: PlaceResp,
    favBtn: ImageButton,
    isPoiFavorited: Ref.BooleanRef,
    isRequesting: Ref.BooleanRef
) {
    try {
        if (isPoiFavorited.element) {
            // 取消收藏
            val msg = fragment.userAssetsRepository.unFavPoi(poi.id)
            // The flag and button change only after the repository call returns. An exception
            // leaves both at their old values and shows the failure toast instead.
            isPoiFavorited.element = false
            favBtn.isSelected = false
            fragment.showToast(msg)
        } else {
            // 收藏
            val msg = fragment.userAssetsRepository.favPoi(poi)
            isPoiFavorited.element = true
            favBtn.isSelected = true
            fragment.showToast(msg)
        }
    } catch (e: Exception) {
        fragment.showToast("操作失败：${e.message}")
    } finally {
        // Runs on success and failure alike, so isRequesting is cleared after every attempt.
        isRequesting.element = false
    }
}
