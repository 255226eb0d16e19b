/*
 * Checks each edit to the field and refuses it, by returning an empty string, when the resulting
 * text would hold a character other than a digit or dot, a second dot, or more than one digit
 * after the dot; null keeps the edit.
 */
package com.valvitec.yolbaxlax.ui.me.vehicle

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

class DecimalInputFilter : InputFilter {
    private val pattern = Pattern.compile("[0-9.]*")
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        if (source == null) return null
        // 只允许数字和点
        for (i in start until end) {
            val c = source[i]
            if (c != '.' && !Character.isDigit(c)) return ""
        }
        // 只允许一个点且在小数点后只能有1位
        val builder = StringBuilder(dest ?: "")
        builder.replace(dstart, dend, source.subSequence(start, end).toString())
        val newStr = builder.toString()
        var dotCount = 0
        for (i in newStr.indices) if (newStr[i] == '.') dotCount++
        if (dotCount > 1) return ""
        val dotIndex = newStr.indexOf('.')
        // With "12.3", typing "4" gives "12.34", whose length 5 exceeds dotIndex 2 + 2, so the
        // edit is refused.
        if (dotIndex >= 0 && newStr.length > dotIndex + 2) return ""
        return null
    }
}
