/*
 * Refuses an edit, by returning an empty string, when the resulting text does not parse as a
 * number or falls outside min..max; returning null keeps it.
 */
package com.valvitec.yolbaxlax.ui.me.vehicle

import android.text.InputFilter
import android.text.Spanned

class DecimalRangeInputFilter(
    private val min: Double,
    private val max: Double
) : InputFilter {
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        if (source == null) return null
        val newVal = StringBuilder(dest ?: "")
        newVal.replace(dstart, dend, source.subSequence(start, end).toString())
        val str = newVal.toString()
        // An empty field or a lone dot is let through so the field can be cleared or a decimal
        // begun.
        if (str.isEmpty() || str == ".") return null
        val input = str.toDoubleOrNull() ?: return ""
        if (!(input <= max && min <= input)) return ""
        return null
    }
}
