/*
 * Text view that always reports itself as focused, so a marquee-ellipsized label keeps scrolling
 * even while another view holds the real input focus, as in a navigation panel with buttons.
 */
package com.valvitec.yolbaxlax.navigationPage.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 始终处于焦点状态以便跑马灯滚动的textview
 */
public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 注意此处返回的是true 必须
     */
    @Override
    public boolean isFocused() {
        return true;
    }

}
