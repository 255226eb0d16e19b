/*
 * Robolectric tests, all run against the test application, covering four behaviours: grouping and
 * capping of a phone field, layout of a dialog with three buttons, the size of a thumbnail made
 * from a large photo, and a chosen locale being read back. The tests share only the application
 * and the global language setting.
 */
package com.valvitec.yolbaxlax.utils

import android.graphics.Bitmap
import android.os.Looper
import android.widget.EditText
import android.widget.LinearLayout
import com.valvitec.yolbaxlax.R
import com.valvitec.yolbaxlax.ui.dialogs.YolbaxlaxDialog
import com.valvitec.yolbaxlax.waitUntil
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.concurrent.Executors
import kotlin.random.Random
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
        // Twelve digits go in; the test expects the twelfth to be dropped, the rest shown as 3-4-4
        // groups, and the listener to get the bare digits.
        field.setText("138123456789")
        assertEquals("138 1234 5678", field.text.toString())
        assertEquals("13812345678", reported.last())
    }

    @Test
    fun threeDialogButtonsAreStackedAtFullWidth() {
        // Two positive calls plus a negative one must still give three buttons.
        YolbaxlaxDialog.Builder(context).setPositiveButton("1").setPositiveButton("2").setNegativeButton("3").show()
        // Runs the main looper's pending work so the dialog is shown before its views are read.
        shadowOf(Looper.getMainLooper()).idle()
        val buttons = ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.ll_buttons)
        assertEquals(3, buttons.childCount)
        assertTrue(buttons.width > 0 && (0 until 3).all { buttons.getChildAt(it).width == buttons.width })
    }

    @Test
    fun aSharedPhotoBecomesAThumbnailThatWeChatTakes() {
        val photo = File(context.cacheDir, "photo.png")
        val random = Random(1)
        // Seeded random pixels are repeatable noise that PNG barely compresses, about 4,000,000
        // raw bytes, so the thumbnail must shrink it greatly.
        Bitmap.createBitmap(IntArray(1000 * 1000) { random.nextInt() }, 1000, 1000, Bitmap.Config.ARGB_8888)
            .compress(Bitmap.CompressFormat.PNG, 100, photo.outputStream())
        // image2Byte runs on its own thread while waitUntil polls for it to finish.
        val thumbnail = Executors.newSingleThreadExecutor().submit<ByteArray> { image2Byte(context, photo.path) }
        waitUntil { thumbnail.isDone }
        // WeChat takes thumbData up to 64 KB.
        assertTrue(thumbnail.get().size in 1..65536)
    }

    @Test
    fun chosenLanguageIsStoredAndReadBack() {
        LocaleHelper.setLocale(context, Locale("zh"))
        // LANGUAGE is set to UG after the locale is stored, so the ZH check only passes if reading
        // the persisted locale also resets LANGUAGE.
        GlobalVars.LANGUAGE = AppLanguage.UG
        assertEquals("zh", LocaleHelper.getPersistedLocale(context).language)
        assertEquals(AppLanguage.ZH, GlobalVars.LANGUAGE)
    }
}
