/*
 * Waits 200 ms, then reads the search field and picks a search by the text. Text containing
 * Chinese goes to searchZhPoiByKeywordFromAmap, and other text is searched only at three or more
 * characters.
 */
package com.valvitec.yolbaxlax.ui.map

import com.valvitec.yolbaxlax.databinding.LayoutSearchOverlayBinding
import com.valvitec.yolbaxlax.repository.MapRepository
import com.valvitec.yolbaxlax.utils.Validator
import kotlinx.coroutines.delay

suspend fun runDebouncedSearch(overlay: LayoutSearchOverlayBinding, fragment: MapFragment) {
    delay(200) // 防抖延迟 200ms
    val keyword = overlay.etSearch.text?.toString().orEmpty()
    // Blank text never searches. "ab" also searches nothing, while "abc" calls searchUgPoi.
    if (keyword.isNotBlank()) {
        if (Validator.containsChinese(keyword)) {
            // 中文搜索：直接搜高德
            fragment.searchZhPoiByKeywordFromAmap(keyword)
        } else if (keyword.length >= 3) {
            // 非中文搜索：仅在长度 >= 3 时才搜索 Ug 地点
            fragment.searchUgPoi(MapRepository.PoiSearchType.UG_POI_KEYWORD, keyword)
        }
    }
}
