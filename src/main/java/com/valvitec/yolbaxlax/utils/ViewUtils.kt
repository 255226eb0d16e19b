/*
 * Converts dp to pixels and pushes a view below the status bar, by top margin or by top padding,
 * using the height stored in GlobalVars. Both offsets replace the top value instead of adding to
 * it, so repeated calls do not stack.
 */
package com.valvitec.yolbaxlax.utils

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

import com.valvitec.yolbaxlax.data.GlobalVars

/**
 * 描述: View 相关工具类
 */


/** dp 转 px */
fun dp2px(dp: Int): Int {
    // Uses system display metrics rather than a context; adding 0.5 rounds to nearest for positive
    // values, e.g. 10 dp at density 2.75 gives 28.
    return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

/**
 * 动态调整目标View的顶部margin，使其相对状态栏有偏移
 */
fun setTopMarginFromStatusBar(targetView: View) {
    val layoutParams = targetView.layoutParams
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        // 保留其余margin，只修改顶部
        val newTopMargin = GlobalVars.statusBarHeight
        layoutParams.setMargins(
            layoutParams.leftMargin,
            newTopMargin,
            layoutParams.rightMargin,
            layoutParams.bottomMargin
        )
        targetView.layoutParams = layoutParams
    } else {
        // 如果不是MarginLayoutParams，新建一个作为后备方案
        if (targetView.parent is ViewGroup) {
            // The copy keeps only the width and height of the old params, with all margins
            // starting at zero.
            val params = ViewGroup.MarginLayoutParams(layoutParams)
            params.topMargin = GlobalVars.statusBarHeight
            targetView.layoutParams = params
        }
    }
}

@JvmName("setTopMarginOf")
fun View.setTopMarginFromStatusBar() = setTopMarginFromStatusBar(this)

/**
 * 动态调整目标View的顶部padding，使其相对状态栏有偏移
 */
fun setTopPaddingFromStatusBar(targetView: View) {
    val currentPaddingLeft = targetView.paddingLeft
    val currentPaddingRight = targetView.paddingRight
    val currentPaddingBottom = targetView.paddingBottom
    val newTopPadding = GlobalVars.statusBarHeight

    targetView.setPadding(
        currentPaddingLeft,
        newTopPadding,
        currentPaddingRight,
        currentPaddingBottom
    )
}

@JvmName("setTopPaddingOf")
fun View.setTopPaddingFromStatusBar() = setTopPaddingFromStatusBar(this)
