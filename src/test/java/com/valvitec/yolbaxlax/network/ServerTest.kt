/*
 * Exercises AuthRepository directly against StubServer, with no screen involved. An SMS login with
 * a wrong code throws ApiException, and the right code stores the JWT both in GlobalVars and under
 * "jwt" in the YOLBAXLAX preferences. A server built with a different signing key refuses the
 * app's request with 403, and the refusal is shown as a toast. The server field is nullable so
 * that each test can start one with its own key, and the After hook stops whichever one was
 * started.
 */
package com.valvitec.yolbaxlax.network

import android.os.Looper
import com.valvitec.yolbaxlax.data.GlobalVars
import com.valvitec.yolbaxlax.repository.AuthRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class ServerTest {
    private val context = RuntimeEnvironment.getApplication()
    private var server: StubServer? = null

    /**
     * The second test passes a different key to get a server that refuses the app's signatures.
     * Starting also points HttpClient at the new server.
     */
    private fun startServer(signKey: String = "yolbaxlax-local-sign-key"): StubServer =
        StubServer(signKey).start().also { server = it; HttpClient.instance.baseUrl = it.url }

    @After
    fun stopServer() {
        server?.stop()
    }

    @Test
    fun smsSignInRefusesAWrongCodeAndStoresTheTokenForTheRightOne() = runBlocking {
        val server = startServer()
        val auth = AuthRepository(context)
        val sent = auth.sendSmsCode("13812345678")
        val code = server.sentCodes["13812345678"]!!
        // The length in the send response must match the length of the code the server actually
        // recorded for the phone.
        assertEquals(code.length, sent.length)
        try {
            // Picks a code that is sure to differ from the real one: 111111 when the real code is
            // 000000, and 000000 otherwise.
            auth.smsLogin(sent.bizId, if (code == "000000") "111111" else "000000")
            fail("a wrong code was accepted")
        } catch (e: ApiException) {
            assertEquals("wrong code", e.message)
        }
        // The same bizId is still accepted after a failed attempt.
        auth.smsLogin(sent.bizId, code)
        assertNotNull(GlobalVars.GLOBAL_JWT)
        assertEquals(GlobalVars.GLOBAL_JWT, context.getSharedPreferences("YOLBAXLAX", 0).getString("jwt", null))
    }

    @Test
    fun aRequestWithAWrongSignatureIsRefusedAndShown() {
        startServer(signKey = "another-key")
        try {
            runBlocking { AuthRepository(context).sendSmsCode("13812345678") }
            fail("a wrongly signed request was answered")
        } catch (e: ApiException) {
            assertEquals(403, e.code)
        }
        // The toast is posted to the main looper, so it appears only after idling.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("invalid request signature", ShadowToast.getTextOfLatestToast())
    }
}
