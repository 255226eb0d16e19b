/*
 * Robolectric tests of the sign-in screens against a local StubServer. Declining consent on the
 * startup screen finishes the activity, starts nothing and records no acceptance on the server.
 * The login screen turns down a short phone number and a missing SMS code with toasts, and no code
 * is sent. Each test starts a fresh server, points the shared HttpClient at it, and stops the
 * server afterwards.
 */
package com.valvitec.yolbaxlax

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.valvitec.yolbaxlax.network.HttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer().start()
        // HttpClient.instance is one shared object, so each test must point it at its own server's
        // URL before the app makes any request.
        HttpClient.instance.baseUrl = server.url
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Runs main-looper work for 100 ms of simulated time, then gives real threads 50 ms to deliver
     * the server's answers, then runs whatever those answers posted.
     */
    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun declinedConsentClosesTheAppWithoutSignIn() {
        val startup = Robolectric.buildActivity(StartupActivity::class.java).setup().get()
        val exit = startup.findViewById<View>(R.id.btn_exit)
        // The exit button can appear only after asynchronous startup work. The loop idles up to
        // 100 times and stops idling once the button is shown.
        repeat(100) { if (!exit.isShown) idle() }
        exit.performClick()
        assertTrue(startup.isFinishing)
        assertNull(shadowOf(startup).nextStartedActivity)
        assertTrue(server.acceptances.isEmpty())
    }

    @Test
    fun aShortPhoneNumberOrAnEmptyCodeIsRefusedBeforeAnyRequest() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        idle()
        // Seven digits, shorter than the eleven-digit phone the signed-in tests use.
        login.findViewById<EditText>(R.id.etPhoneNumber).setText("1381234")
        login.findViewById<View>(R.id.btnSendCode).performClick()
        assertEquals(login.getString(R.string.login_phone_number_invalid), ShadowToast.getTextOfLatestToast())
        // The refused number must not reach the server, so no code is recorded for any phone.
        assertTrue(server.sentCodes.isEmpty())

        login.findViewById<View>(R.id.btnLogin).performClick()
        // No code was typed, so tapping login must show the toast that gives the required code
        // length, 6, and start no activity.
        assertEquals(login.getString(R.string.login_input_sms_code_with_length, 6), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(login).nextStartedActivity)
    }
}
