package com.valvitec.yolbaxlax

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.valvitec.yolbaxlax.network.HttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

/**
 * The start command: the app starts from its launcher against the local stub server and each
 * screen's visible texts are printed, one line a screen.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer().start()
        HttpClient.instance.baseUrl = server.url
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun agreeingAndSigningInBySmsOpensTheHost() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val startup = Robolectric.buildActivity(launcher, launch).setup().get()
        val continueButton = startup.findViewById<View>(R.id.btn_continue)
        waitUntil { continueButton.isShown }
        printScreen(startup)

        continueButton.performClick()
        val next = shadowOf(startup).let { shadow -> waitUntil { shadow.peekNextStartedActivity() != null }; shadow.nextStartedActivity }
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        printScreen(login)

        login.findViewById<EditText>(R.id.etPhoneNumber).setText("13812345678")
        login.findViewById<View>(R.id.btnSendCode).performClick()
        val codeField = login.findViewById<EditText>(R.id.etVerificationCode)
        waitUntil { codeField.isShown }
        printScreen(login)
        codeField.setText(server.sentCodes["13812345678"])
        login.findViewById<View>(R.id.btnLogin).performClick()
        val host = shadowOf(login).let { shadow -> waitUntil { shadow.peekNextStartedActivity() != null }; shadow.nextStartedActivity }
        assertEquals(HostActivity::class.java.name, host.component!!.className)
        printScreen(Robolectric.buildActivity(HostActivity::class.java, host).setup().get().also { shadowOf(Looper.getMainLooper()).idle() })
    }

    private fun waitUntil(condition: () -> Boolean) {
        repeat(300) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun printScreen(activity: Activity) {
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            if (!view.isShown) return
            if (view is TextView) (view.text.ifBlank { view.hint ?: "" }).let { if (it.isNotBlank()) texts.add(it.toString()) }
            if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(activity.window.decorView)
        println("${activity.javaClass.simpleName}: ${texts.joinToString(" | ")}")
    }
}
