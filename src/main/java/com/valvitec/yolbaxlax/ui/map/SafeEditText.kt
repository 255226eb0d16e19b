/*
 * An EditText that catches IndexOutOfBoundsException thrown by normal touch handling, requests a
 * new layout and reports the event as not consumed.
 */
package com.valvitec.yolbaxlax.ui.map

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.EditText
import androidx.appcompat.R

class SafeEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) : EditText(context, attrs, defStyleAttr) {

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return try {
            super.onTouchEvent(event)
        } catch (e: IndexOutOfBoundsException) {
            // Returning false after the relayout lets the touch go unhandled rather than crash.
            requestLayout()
            false
        }
    }
}
