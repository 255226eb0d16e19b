/*
 * Attaches window-insets listeners to views through ViewCompat, and each call replaces any
 * listener already set on that view. Both listeners return the insets as received, so the insets
 * are not consumed and still reach child views.
 */
package com.valvitec.yolbaxlax.utils

import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * 描述: 在底部留空间距
 */
object WindowInsetsUtils {

    /**
     * 扩展函数：为 View 设置底部 padding 适配系统导航栏。
     *
     * @param condition 控制是否应用底部 padding 的条件（默认始终为 true）
     */
    fun View.applySystemBarsBottomPadding(
        condition: () -> Boolean = { true } // 可选条件
    ) {
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            // condition runs on every insets dispatch; when it is false the bottom padding is set
            // to 0, overwriting any bottom padding from the layout.
            val bottomPadding = if (condition()) systemBars.bottom else 0

            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                bottomPadding
            )
            insets
        }
    }

    @JvmName("applySystemBarsBottomPaddingTo")
    fun applySystemBarsBottomPadding(view: View, condition: () -> Boolean = { true }) =
        view.applySystemBarsBottomPadding(condition)

    /**
     * 扩展函数：为任意 View 设置 Insets 监听器。
     * 用户可以在 lambda 中处理系统栏 insets，比如设置 padding、margin 等。
     *
     * @param listener 一个回调，用于处理 view 和 insets
     */
    fun View.setOnApplySystemBarsInsets(
        listener: (view: View, insets: WindowInsetsCompat) -> Unit
    ) {
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
            listener(view, insets)
            insets
        }
    }
}
