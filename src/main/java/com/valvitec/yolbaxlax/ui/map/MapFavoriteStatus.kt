/*
 * Asks userAssetsRepository whether the place's id is favorited, then writes the answer to both
 * the button's selected state and isPoiFavorited, so a later toggle starts from the same value.
 */
package com.valvitec.yolbaxlax.ui.map

import android.widget.ImageButton
import com.valvitec.yolbaxlax.data.model.PlaceResp
import kotlin.jvm.internal.Ref
import timber.log.Timber

suspend fun checkFavorited(
    fragment: MapFragment,
    poi: PlaceResp,
    favBtn: ImageButton,
    isPoiFavorited: Ref.BooleanRef
) {
    // 获取地点是否被收藏，来更新按钮状态
    val isFav = fragment.userAssetsRepository.isFavPoi(poi.id)
    Timber.i("是否收藏：$isFav")
    favBtn.isSelected = isFav
    isPoiFavorited.element = isFav
}
