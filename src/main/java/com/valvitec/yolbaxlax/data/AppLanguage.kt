package com.valvitec.yolbaxlax.data

/**
 * The app's languages; value is the code that is stored in preferences and sent as Accept-Language.
 */
enum class AppLanguage(val value: String) {
    UG("ug"),
    ZH("zh")
}
