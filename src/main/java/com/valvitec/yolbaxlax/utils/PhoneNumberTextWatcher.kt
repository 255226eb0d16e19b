/*
 * Reformats a phone-number field after each edit into 3-4-4 spaced groups capped at 11 digits, and
 * reports the bare digits to the callback.
 */
package com.valvitec.yolbaxlax.utils

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher

class PhoneNumberTextWatcher(
    private val onFormattedChange: ((String) -> Unit)? = null
) : TextWatcher {
    private var isEditing = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // The flag stops the replace below from re-entering through its own text change.
        if (isEditing || s == null) return

        val text = s.toString()
        val digits = text.filter { it.isDigit() }.take(MAX_PHONE_DIGITS)
        val formatted = formatPhoneNumber(digits)

        if (formatted == text) {
            onFormattedChange?.invoke(digits)
            return
        }

        // With no digits left, e.g. letters only, the text stays and the callback gets an empty
        // string.
        if (formatted.isNotEmpty()) {
            isEditing = true
            s.replace(0, s.length, formatted)
            Selection.setSelection(s, formatted.length)
            isEditing = false
        }

        onFormattedChange?.invoke(digits)
    }
}
