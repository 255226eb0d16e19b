/*
 * Reports whether a string has any character in the U+4E00–U+9FA5 range.
 */
package com.valvitec.yolbaxlax.utils

object Validator {
    /**
     * extension fun //扩展函数
     * 判断字符串中是否包含中文字符
     */
    fun String.containsChinese(): Boolean {
        val regex = Regex("[\u4e00-\u9fa5]")
        return regex.containsMatchIn(this)
    }

    @JvmName("containsChineseIn")
    fun containsChinese(text: String): Boolean = text.containsChinese()
}
