/*
 * Builds display strings; duration units follow GlobalVars.LANGUAGE, which LocaleHelper sets, and
 * PhoneNumberTextWatcher reuses the phone spacing.
 */
package com.valvitec.yolbaxlax.utils

import com.valvitec.yolbaxlax.data.AppLanguage
import com.valvitec.yolbaxlax.data.GlobalVars

fun formatDistance(distance: Int): String {
    // Integer division truncates, e.g. 1999 gives 1Km and 999 gives 999m.
    return if (distance >= 1000) {
        "${distance / 1000}Km"
    } else {
        "${distance}m"
    }
}

@JvmName("formatDistanceOf")
fun Int.formatDistance(): String = formatDistance(this)

fun formatDuration(second: Int): String {
    val map = when(GlobalVars.LANGUAGE) {
        AppLanguage.ZH -> mapOf(
            "hour" to "小时",
            "minute" to "分钟"
        )
        AppLanguage.UG -> mapOf(
            "hour" to "سائەت",
            "minute" to "مىنۇت"
        )
    }


    // Leftover seconds are dropped: 59 gives 0 minutes, 3720 gives 1 hour 2 minutes.
    val minute = second / 60
    if (minute >= 60) {
        val hour = minute / 60
        val remainMinute = minute % 60
        return if (remainMinute > 0) {
            "${hour}${map["hour"]}${remainMinute}${map["minute"]}"
        } else {
            "${hour}${map["hour"]}"
        }
    }

    return "${minute}${map["minute"]}"
}

@JvmName("formatDurationOf")
fun Int.formatDuration(): String = formatDuration(this)

fun formatPlateNumber(plateNumber: String): String {
    // Two or fewer characters pass through unchanged; longer plates get a middle dot after the
    // first two characters.
    return if (plateNumber.length > 2) {
        val province = plateNumber.substring(0, 2)
        val number = plateNumber.substring(2)
        "$province·$number"
    } else {
        plateNumber
    }
}

const val MAX_PHONE_DIGITS = 11
private val PHONE_SPACERS = intArrayOf(3, 7)

fun formatPhoneNumber(raw: String): String {
    val digits = raw.filter { it.isDigit() }
    return buildString {
        for (i in digits.indices) {
            // Spaces go before indices 3 and 7, so 13812345678 becomes 138 1234 5678; extra digits
            // are not cut here.
            if (PHONE_SPACERS.contains(i)) append(' ')
            append(digits[i])
        }
    }
}

fun unformatPhoneNumber(formatted: String): String = formatted.filter { it.isDigit() }
