/*
 * Shows a minimal loading dialog with one optional text line, configured through a Builder whose
 * defaults make it non-cancelable. The constructor inflates and configures everything from the
 * Builder. show() silently does nothing for a finishing or destroyed Activity, and dismiss()
 * closes the dialog.
 */
package com.valvitec.yolbaxlax.ui.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import com.valvitec.yolbaxlax.R

/**
 * 加载对话框
 * 简洁的加载提示
 */
class YolbaxlaxLoading private constructor(
    private val context: Context,
    private val builder: Builder,
) {
    private var dialog: Dialog? = null
    private var rootView: View? = null

    init {
        initDialog()
    }

    private fun initDialog() {
        dialog =
            Dialog(context).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                setCancelable(builder.cancelable)
                // Both flags are fixed at construction. With the Builder defaults neither the back
                // key nor an outside touch closes the dialog, so dismiss() must be called.
                setCanceledOnTouchOutside(builder.canceledOnTouchOutside)
            }

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null)
        rootView = view

        // 设置文字
        val tvText = view.findViewById<TextView>(R.id.tv_loading_text)
        tvText.text = builder.loadingText
        // An empty string sets the text view to GONE, so no blank line is reserved.
        tvText.visibility = if (builder.loadingText.isEmpty()) View.GONE else View.VISIBLE

        dialog?.setContentView(view)
        // The window wraps both dimensions, so the dialog is only as large as its content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }

    /**
     * Returns without showing when the Activity is finishing or destroyed, and nothing is reported
     * to the caller.
     */
    fun show() {
        // 检查 Context 是否有效再显示
        if (context is Activity && (context.isFinishing || context.isDestroyed)) {
            return
        }
        dialog?.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    class Builder(private val context: Context) {
        /**
         * The default comes from R.string.loading and is read from the context when the Builder is
         * created.
         */
        var loadingText: String = context.getString(R.string.loading)
            private set
        var cancelable: Boolean = false
            private set
        var canceledOnTouchOutside: Boolean = false
            private set

        fun setLoadingText(loadingText: String): Builder {
            this.loadingText = loadingText
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): Builder {
            this.canceledOnTouchOutside = canceledOnTouchOutside
            return this
        }

        fun build(): YolbaxlaxLoading = YolbaxlaxLoading(context, this)

        /**
         * Builds and shows at once, returning the instance so the caller can later call dismiss().
         */
        fun show(): YolbaxlaxLoading {
            val loading = build()
            loading.show()
            return loading
        }
    }
}
