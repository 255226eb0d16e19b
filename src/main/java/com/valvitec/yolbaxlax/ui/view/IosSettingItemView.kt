/*
 * Builds a settings row by inflating item_ios_setting into this vertical LinearLayout and filling
 * its text and icon from XML attributes. The inflated content layout holds the text, the icon,
 * click handling and the background, so the setters act on those inner views. setFirst and setLast
 * give it rounded top or bottom corners.
 */
package com.valvitec.yolbaxlax.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.valvitec.yolbaxlax.R

class IosSettingItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val tvText: TextView
    private val ivIcon: ImageView
    private val contentLayout: LinearLayout
    
    private var isFirst = false
    private var isLast = false

    init {
        orientation = VERTICAL
        val view = LayoutInflater.from(context).inflate(R.layout.item_ios_setting, this, true)
        contentLayout = view.findViewById(R.id.root)
        tvText = contentLayout.findViewById(R.id.tv_text)
        ivIcon = contentLayout.findViewById(R.id.iv_icon)
        contentLayout.isClickable = true
        contentLayout.isFocusable = true

        // Defaults are a white icon tint, a transparent icon background and false for both
        // position flags. A missing text or icon keeps what the layout shows.
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.IosSettingItemView, 0, 0)
        try {
            val text = a.getString(R.styleable.IosSettingItemView_itemText)
            val iconResId = a.getResourceId(R.styleable.IosSettingItemView_itemIcon, 0)
            val iconTint = a.getColor(R.styleable.IosSettingItemView_itemIconTint, Color.WHITE)
            val iconBgTint = a.getColor(R.styleable.IosSettingItemView_itemIconBgTint, Color.TRANSPARENT)
            setFirst(a.getBoolean(R.styleable.IosSettingItemView_isFirst, false))
            setLast(a.getBoolean(R.styleable.IosSettingItemView_isLast, false))

            text?.let { tvText.text = it }
            if (iconResId != 0) ivIcon.setImageResource(iconResId)
            ivIcon.setColorFilter(iconTint)
            // Transparent counts as unset, which leaves the layout's own icon background tint in
            // place.
            if (iconBgTint != Color.TRANSPARENT) ivIcon.backgroundTintList = ColorStateList.valueOf(iconBgTint)
        } finally {
            // Done in finally so the TypedArray is released even if reading an attribute throws.
            a.recycle()
        }
    }

    var text: String
        get() = tvText.text.toString()
        set(value) {
            tvText.text = value
        }

    fun setIcon(resId: Int) {
        ivIcon.setImageResource(resId)
    }

    fun setIconColor(color: Int) {
        ivIcon.setColorFilter(color)
    }

    fun setIconBackgroundColor(color: Int) {
        ivIcon.backgroundTintList = ColorStateList.valueOf(color)
    }

    /**
     * Sends clicks to the clickable, focusable inner layout instead of this wrapper.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        contentLayout.setOnClickListener(l)
    }

    fun setFirst(first: Boolean) {
        isFirst = first
        // Passing false only updates the flag and does not clear a background set earlier.
        if (first) contentLayout.setBackgroundResource(R.drawable.ripple_white_top_corner_20dp)
    }

    fun setLast(last: Boolean) {
        isLast = last
        if (last) contentLayout.setBackgroundResource(R.drawable.ripple_white_bottom_corner_20dp)
    }
}
