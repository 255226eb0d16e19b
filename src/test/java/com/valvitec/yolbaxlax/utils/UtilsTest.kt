package com.valvitec.yolbaxlax.utils

import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import com.valvitec.yolbaxlax.data.AppLanguage
import com.valvitec.yolbaxlax.data.GlobalVars
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun phoneFieldIsGroupedAndCappedAtElevenDigits() {
        val reported = mutableListOf<String>()
        val field = EditText(context)
        field.addTextChangedListener(PhoneNumberTextWatcher { reported.add(it) })
        field.setText("138123456789")
        assertEquals("138 1234 5678", field.text.toString())
        assertEquals("13812345678", reported.last())
    }

    @Test
    fun chosenLanguageIsStoredAndReadBack() {
        LocaleHelper.setLocale(context, Locale("zh"))
        GlobalVars.LANGUAGE = AppLanguage.UG
        assertEquals("zh", LocaleHelper.getPersistedLocale(context).language)
        assertEquals(AppLanguage.ZH, GlobalVars.LANGUAGE)
    }
}
