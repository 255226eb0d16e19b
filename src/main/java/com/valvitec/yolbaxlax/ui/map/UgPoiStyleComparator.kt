/*
 * Orders UgPoiResp by the number in the third "|"-separated part of style, largest first.
 * "a|b|2.5" sorts before "a|b|1", and "a|b" counts as 0.
 */
package com.valvitec.yolbaxlax.ui.map

import com.valvitec.yolbaxlax.data.model.UgPoiResp
import java.util.Comparator

class UgPoiStyleComparator : Comparator<UgPoiResp> {
    override fun compare(o1: UgPoiResp, o2: UgPoiResp): Int {
        // 按 style 第三个字段（数值）降序排列，无法解析时按 0 处理
        return compareValues(
            o2.style.split("|").getOrNull(2)?.toFloatOrNull() ?: 0f,
            o1.style.split("|").getOrNull(2)?.toFloatOrNull() ?: 0f
        )
    }
}
