/*
 * Builds and shows a custom-layout Dialog whose icon, title, message and buttons come from a
 * Builder, plus an optional progress row that can be driven after display. Builder setters only
 * record values. build() passes the Builder to the private constructor, whose init block at once
 * inflates the layout and reads every Builder value, so Builder changes after build() never reach
 * that dialog. show() refuses a finishing or destroyed Activity and reports failures as false
 * instead of throwing. The progress and button-state methods act on views cached during
 * construction.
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
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

import com.valvitec.yolbaxlax.R

import timber.log.Timber

/**
 * 现代化对话框
 * 支持：图标、标题、正文、按钮（水平/垂直）以及进度条显示
 *
 * UI 组件：
 * - ImageView：显示图标（可选）
 * - TextView：标题（可选）
 * - TextView：消息内容（可选）
 * - ProgressBar：进度条（可选）
 * - TextView：百分比显示（可选）
 * - LinearLayout：按钮容器（水平或垂直方向）
 *
 * 功能特性：
 * - 扁平化设计：去除按钮阴影效果
 * - 灵活的按钮配置：支持自定义按钮类型（确定/取消）和点击回调
 * - 动态按钮布局：当按钮数量超过 2 个时自动切换为垂直排列
 * - 进度条支持：可显示进度条和百分比
 */
class YolbaxlaxDialog private constructor(
    private val context: Context,
    private val builder: Builder,
) {
    private var rootView: View? = null
    private var dialog: Dialog? = null
    /**
     * The progress views are cached here so showProgress, updateProgress and hideProgress can
     * reach them without searching the layout again.
     */
    private var llProgress: LinearLayout? = null
    private var progressBar: ProgressBar? = null
    private var tvProgress: TextView? = null
    /**
     * Holds every button view created in setupButtons, in display order, including the default
     * one; setButtonsEnabled iterates this list.
     */
    private val buttonViews = mutableListOf<View>()

    init {
        initDialog()
    }

    private fun initDialog() {
        dialog =
            Dialog(context).apply {
                // requestWindowFeature must run before setContentView, which is why the window is
                // configured before the layout is attached below.
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                // A transparent window background leaves only the inflated layout's own background
                // visible.
                window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                setCancelable(builder.cancelable)
            }

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_yolbaxlax, null)
        rootView = view

        // 图标
        val ivIcon = view.findViewById<ImageView>(R.id.iv_icon)
        // A resource id of 0 means no icon was set, since Builder.iconResId starts at 0.
        if (builder.iconResId != 0) {
            ivIcon.setImageResource(builder.iconResId)
            ivIcon.visibility = View.VISIBLE
        } else {
            ivIcon.visibility = View.GONE
        }

        // 标题
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = builder.title
        // A null or empty title sets the view to GONE so it takes no space; the message below
        // follows the same rule.
        tvTitle.visibility = if (builder.title.isNullOrEmpty()) View.GONE else View.VISIBLE

        // 消息
        val tvMessage = view.findViewById<TextView>(R.id.tv_message)
        tvMessage.text = builder.message
        tvMessage.visibility = if (builder.message.isNullOrEmpty()) View.GONE else View.VISIBLE

        // 进度条
        llProgress = view.findViewById(R.id.ll_progress)
        progressBar = view.findViewById(R.id.progress_bar)
        tvProgress = view.findViewById(R.id.tv_progress)

        // 动态设置按钮
        setupButtons(view)

        dialog?.setContentView(view)
    }

    /**
     * Fills ll_buttons from the Builder's list, choosing orientation from the button count and
     * styling each button by its type.
     */
    private fun setupButtons(rootView: View) {
        val llButtons = rootView.findViewById<LinearLayout>(R.id.ll_buttons)

        // 如果没有配置按钮，添加一个默认的"确定"按钮
        val buttons =
            if (builder.buttons.isEmpty()) {
                // With no configured buttons the dialog still gets one positive button labelled
                // with the R.string.ok text; it has no callback and dismisses on click, so the
                // user has a way to close the dialog.
                mutableListOf(
                    ButtonInfo(context.getString(R.string.ok), ButtonType.POSITIVE, null, true),
                )
            } else {
                builder.buttons
            }

        // 根据按钮数量决定方向：2 个或以下水平，超过 2 个垂直
        val isHorizontal = buttons.size <= 2

        // 水平排列时：取消在左，确定在右
        val orderedButtons =
            if (isHorizontal) {
                // sortedBy is stable, so NEGATIVE buttons move to the front and the others keep
                // their added order: [POSITIVE OK, NEGATIVE Cancel] becomes [Cancel, OK]. With
                // three or more buttons the list is used as added and stacked top to bottom.
                buttons.sortedBy { if (it.type == ButtonType.NEGATIVE) 0 else 1 }
            } else {
                buttons
            }

        llButtons.orientation = if (isHorizontal) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL

        // 创建按钮
        orderedButtons.forEachIndexed { index, buttonInfo ->
            val buttonView = LayoutInflater.from(context).inflate(R.layout.item_dialog_button, llButtons, false)
            val tvButton = buttonView.findViewById<Button>(R.id.tv_button)
            tvButton.text = buttonInfo.text

            // 移除背景着色、阴影和按压动画
            tvButton.backgroundTintList = null
            // Together with the null tint, clearing elevation, the state animator and the outline
            // provider removes the shadow and press-lift, so only the selector drawables set below
            // show the pressed state.
            tvButton.elevation = 0f
            tvButton.stateListAnimator = null
            tvButton.outlineProvider = null

            // 根据按钮类型设置背景和文字颜色
            when (buttonInfo.type) {
                // Both enum values are handled, so every button gets a background and a text
                // colour.
                ButtonType.NEGATIVE -> {
                    tvButton.background =
                        AppCompatResources.getDrawable(
                            tvButton.context,
                            R.drawable.selector_button_default,
                        )
                    tvButton.setTextColor(tvButton.context.getColor(R.color.ios_blue))
                }

                ButtonType.POSITIVE -> {
                    tvButton.background =
                        AppCompatResources.getDrawable(
                            tvButton.context,
                            R.drawable.selector_button_primary,
                        )
                    tvButton.setTextColor(android.graphics.Color.WHITE)
                }
            }

            // onClick runs before dismiss(), so the callback still sees a showing dialog. With
            // dismissOnClick false the dialog stays open, for example while a callback drives the
            // progress row.
            tvButton.setOnClickListener {
                buttonInfo.onClick?.invoke()
                if (buttonInfo.dismissOnClick) {
                    dismiss()
                }
            }

            // 设置按钮间距
            val layoutParams =
                LinearLayout.LayoutParams(
                    if (isHorizontal) 0 else ViewGroup.LayoutParams.MATCH_PARENT, // 水平时宽度为 0，使用 weight 均分；垂直时占满整行
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    if (isHorizontal) 1f else 0f, // 水平时每个按钮占 1 份，平分宽度
                )
            // Only buttons after the first get a gap, so spacing falls between buttons and never
            // before the first one. A row uses a start margin from
            // dialog_button_margin_horizontal, and a column uses a top margin from
            // dialog_button_margin_vertical.
            if (index > 0) {
                if (isHorizontal) {
                    // 水平排列时添加左间距
                    layoutParams.marginStart =
                        context.resources.getDimensionPixelSize(R.dimen.dialog_button_margin_horizontal)
                } else {
                    // 垂直排列时添加上间距
                    layoutParams.topMargin =
                        context.resources.getDimensionPixelSize(R.dimen.dialog_button_margin_vertical)
                }
            }
            buttonView.layoutParams = layoutParams

            llButtons.addView(buttonView)
            buttonViews.add(buttonView)
        }
    }

    /**
     * 显示对话框
     * @return true 表示成功显示，false 表示显示失败
     */
    fun show(): Boolean {
        // The Activity check comes first so no window is attached to an Activity that is going
        // away. The catches below turn any remaining failure into a logged false.
        return try {
            // 检查 Context 是否有效
            if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                Timber.w("YolbaxlaxDialog: 拒绝显示 Dialog，Context 已失效 (finishing=${context.isFinishing}, destroyed=${context.isDestroyed})")
                return false
            }

            dialog?.show()
            // After show(), every call turns off cancel-on-outside-touch whatever
            // Builder.cancelable is, while Builder.cancelable still governs the back key. The
            // window is then sized to 85% of the screen width with a wrapped height: 1080 px gives
            // (1080 * 0.85).toInt() = 918 px.
            dialog?.setCanceledOnTouchOutside(false)

            // 设置宽度为屏幕的 85%，高度自适应
            dialog?.window?.setLayout(
                (context.resources.displayMetrics.widthPixels * 0.85).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )

            true
        } catch (e: WindowManager.BadTokenException) {
            // Window token 异常
            Timber.w("YolbaxlaxDialog.show() 失败: Activity 窗口已失效 (WindowLeaked)")
            false
        } catch (e: IllegalStateException) {
            // 状态异常
            Timber.w("YolbaxlaxDialog.show() 失败: Dialog 状态异常 (IllegalStateException)")
            false
        } catch (e: IllegalArgumentException) {
            // 参数异常
            Timber.w("YolbaxlaxDialog.show() 失败: Dialog 参数异常 (IllegalArgumentException)")
            false
        } catch (e: Exception) {
            // 其他未预期的异常
            Timber.e(e, "YolbaxlaxDialog.show() 失败: ${e.message}")
            false
        }
    }

    /**
     * 显示进度条
     */
    fun showProgress() {
        // Resets to 0 and "0%" on each call, so a progress row reused for another task does not
        // start from the old value.
        llProgress?.visibility = View.VISIBLE
        progressBar?.progress = 0
        tvProgress?.text = "0%"
    }

    /**
     * 更新进度
     * @param progress 进度值 (0-100)
     */
    fun updateProgress(progress: Int) {
        // The bar and the label get the same value, and the label shows the number as given: 42
        // becomes "42%".
        progressBar?.progress = progress
        tvProgress?.text = "$progress%"
    }

    /**
     * 隐藏进度条
     */
    fun hideProgress() {
        // GONE removes the row from the layout, so a wrap-content dialog can shrink back.
        llProgress?.visibility = View.GONE
    }

    /**
     * 设置按钮可用状态
     * @param enabled true-可用, false-禁用
     */
    fun setButtonsEnabled(enabled: Boolean) {
        // Disabled buttons drop to half opacity as a visual cue; the dialog itself stays shown.
        buttonViews.forEach { buttonView ->
            buttonView.isEnabled = enabled
            buttonView.alpha = if (enabled) 1.0f else 0.5f
        }
    }

    /**
     * Called by buttons whose dismissOnClick is true; callers use it to close dialogs whose
     * buttons keep the dialog open.
     */
    fun dismiss() {
        dialog?.dismiss()
    }

    /**
     * Holds one button's settings: label, style type, optional callback and whether a click also
     * dismisses. Builder creates these, and setupButtons turns each into a view.
     */
    data class ButtonInfo(
        val text: String,
        val type: ButtonType,
        val onClick: (() -> Unit)? = null,
        val dismissOnClick: Boolean = true,
    )

    /**
     * POSITIVE uses the primary selector with white text. NEGATIVE uses the default selector with
     * ios_blue text and is placed first in rows of two.
     */
    enum class ButtonType {
        POSITIVE,
        NEGATIVE,
    }

    /**
     * Setters return the Builder for chaining. Fields are publicly readable but privately
     * settable, so only these methods change them.
     */
    class Builder(private val context: Context) {
        var title: String? = null
            private set
        var message: String? = null
            private set
        var iconResId: Int = 0
            private set
        var cancelable: Boolean = true
            private set
        /**
         * Insertion order is kept here and becomes the display order in vertical layouts.
         */
        val buttons = mutableListOf<ButtonInfo>()

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        fun setIcon(@DrawableRes iconResId: Int): Builder {
            this.iconResId = iconResId
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        /**
         * Each call appends another button instead of replacing one, so two calls yield two
         * positive buttons.
         */
        fun setPositiveButton(
            text: String,
            dismissOnClick: Boolean = true,
            onClick: (() -> Unit)? = null,
        ): Builder {
            buttons.add(ButtonInfo(text, ButtonType.POSITIVE, onClick, dismissOnClick))
            return this
        }

        fun setNegativeButton(
            text: String,
            dismissOnClick: Boolean = true,
            onClick: (() -> Unit)? = null,
        ): Builder {
            buttons.add(ButtonInfo(text, ButtonType.NEGATIVE, onClick, dismissOnClick))
            return this
        }

        fun build(): YolbaxlaxDialog = YolbaxlaxDialog(context, this)

        /**
         * Builds and shows in one step. The Boolean from show() is not passed on, so the caller
         * gets the instance whether or not the dialog appeared.
         */
        fun show(): YolbaxlaxDialog {
            val dialog = build()
            dialog.show()
            return dialog
        }
    }
}
