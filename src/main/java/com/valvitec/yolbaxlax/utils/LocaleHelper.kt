/*
 * Stores the chosen app language in shared preferences and produces a Context whose resources use
 * it. onAttach reads the stored value, defaulting to UG, and passes it to setLocale, which writes
 * it back and returns a context built from a new configuration. Both reading and writing also set
 * GlobalVars.LANGUAGE, which the formatters read.
 */
package com.valvitec.yolbaxlax.utils

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import com.valvitec.yolbaxlax.data.AppLanguage
import com.valvitec.yolbaxlax.data.GlobalVars
import java.util.Locale

object LocaleHelper {
    private const val PREFS_NAME = "YOLBAXLAX"
    private const val SELECTED_LANGUAGE = "language"

    /**
     * Unknown stored strings fall back to UG instead of failing.
     */
    private fun stringToAppLanguage(value: String): AppLanguage =
        AppLanguage.values().firstOrNull { it.value == value } ?: AppLanguage.UG

    private fun appLanguageToLocale(appLanguage: AppLanguage): Locale {
        // Only the part before the first hyphen is kept, so a value of the form zh-CN gives the
        // locale zh.
        val languageCode = appLanguage.value.substringBefore("-")
        return Locale(languageCode)
    }

    private fun localeToAppLanguage(locale: Locale): AppLanguage {
        // Any language other than zh or ug is stored as UG.
        return when (locale.language) {
            "zh" -> AppLanguage.ZH
            "ug" -> AppLanguage.UG
            else -> AppLanguage.UG
        }
    }

    fun onAttach(context: Context): Context {
        val locale = getPersistedLocale(context)
        return setLocale(context, locale)
    }

    fun getPersistedLocale(context: Context): Locale {
        val prefs = getPreferences(context)
        // The null fallback covers getString returning null despite the default.
        val currentLang = prefs.getString(SELECTED_LANGUAGE, AppLanguage.UG.value) ?: AppLanguage.UG.value
        val appLanguage = stringToAppLanguage(currentLang)
        GlobalVars.LANGUAGE = appLanguage
        return appLanguageToLocale(appLanguage)
    }

    fun persistLocale(context: Context, locale: Locale) {
        val prefs = getPreferences(context)
        val appLanguage = localeToAppLanguage(locale)
        val editor = prefs.edit()
        editor.putString(SELECTED_LANGUAGE, appLanguage.value)
        // apply writes asynchronously, so the value may not be on disk yet when this returns.
        editor.apply()
        GlobalVars.LANGUAGE = appLanguage
    }

    fun setLocale(context: Context, locale: Locale): Context {
        persistLocale(context, locale)
        return updateResources(context, locale)
    }

    @Suppress("DEPRECATION")
    private fun updateResourcesLegacy(context: Context, locale: Locale): Context {
        val resources = context.resources
        val configuration = resources.configuration
        configuration.locale = locale
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return context
    }

    private fun updateResources(context: Context, locale: Locale): Context {
        // The current configuration is copied so only the locale changes; callers must use the
        // returned Context, since the given one is left as it was.
        val configuration = Configuration(context.resources.configuration).apply {
            setLocale(locale)
        }
        return context.createConfigurationContext(configuration)
    }

    private fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
}
