/*
 * Runs the app end to end under Robolectric against a local StubServer: launcher, SMS sign-in, the
 * host with its weather, then search, the place dialog, route planning and the VIP prompt at
 * navigation start. Network answers arrive later, so each step waits with waitUntil for a shown
 * view before acting. Robolectric only records the activities a click starts, so the test reads
 * the recorded intent and builds that activity itself. printScreen prints what each stage shows.
 */
package com.valvitec.yolbaxlax

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvitec.yolbaxlax.navigationPage.util.CommonUtils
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
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/**
 * The start command: the app starts from its launcher against the local stub server and each
 * screen's visible texts are printed, one line a screen.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * A new stub server for each test, started in startServer and stopped in stopServer.
     */
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer().start()
        // Both addresses must point at the stub before any activity is built, so the app's and the
        // navigation code's requests reach it.
        HttpClient.instance.baseUrl = server.url
        CommonUtils.NAVI_SERVER_URL = server.url
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun agreeingAndSigningInBySmsOpensTheHost() {
        val app = RuntimeEnvironment.getApplication()
        // The launcher class is read from the manifest's launch intent rather than named, so the
        // test starts from whatever activity the launcher opens.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val startup = Robolectric.buildActivity(launcher, launch).setup().get()
        val continueButton = startup.findViewById<View>(R.id.btn_continue)
        waitUntil { continueButton.isShown }
        printScreen(startup)

        continueButton.performClick()
        // The wait ends once an intent is recorded. nextStartedActivity then takes it off the
        // queue, so it is read only once.
        val next = shadowOf(startup).let { shadow -> waitUntil { shadow.peekNextStartedActivity() != null }; shadow.nextStartedActivity }
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        // Runs the work posted to the main looper, so the login screen's texts are in place before
        // printing.
        shadowOf(Looper.getMainLooper()).idle()
        printScreen(login)

        login.findViewById<EditText>(R.id.etPhoneNumber).setText("13812345678")
        login.findViewById<View>(R.id.btnSendCode).performClick()
        val codeField = login.findViewById<EditText>(R.id.etVerificationCode)
        waitUntil { codeField.isShown }
        printScreen(login)
        // The stub keeps each code it sends under its phone number, so the test types exactly the
        // code the server issued.
        codeField.setText(server.sentCodes["13812345678"])
        login.findViewById<View>(R.id.btnLogin).performClick()
        val host = shadowOf(login).let { shadow -> waitUntil { shadow.peekNextStartedActivity() != null }; shadow.nextStartedActivity }
        assertEquals(HostActivity::class.java.name, host.component!!.className)
        // The user allows location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Built after the grant, so the host finds location permission already given when it
        // starts.
        val hostActivity = Robolectric.buildActivity(HostActivity::class.java, host).setup().get()
        // Both conditions are needed: the weather view can be shown before the city text has
        // arrived.
        waitUntil { hostActivity.findViewById<View>(R.id.weather).isShown && hostActivity.findViewById<TextView>(R.id.weather_city).text.isNotEmpty() }
        printScreen(hostActivity)

        // A place is searched and chosen, and a route to it planned; navigation asks a non-VIP user to buy VIP.
        hostActivity.findViewById<View>(R.id.btn_search).performClick()
        // Nothing is clicked after typing; the wait below ends when the results adapter has at
        // least one row.
        hostActivity.findViewById<TextView>(R.id.etSearch).text = "بازار ئاشخانىسى"
        val results = hostActivity.findViewById<RecyclerView>(R.id.rvSearchResults)
        waitUntil { (results.adapter?.itemCount ?: 0) > 0 }
        // RecyclerView creates no view holders until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition(0) would return null.
        results.measure(0, 0)
        results.layout(0, 0, 1000, 2000)
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        printScreen(ShadowDialog.getLatestDialog().window!!.decorView, "Place")
        // The wait after this click ends when route planning has enabled the start button.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_path_calc).performClick()
        waitUntil { hostActivity.findViewById<View>(R.id.btn_start_navigation)?.isEnabled == true }
        val routes = hostActivity.findViewById<RecyclerView>(R.id.rv_routes)
        // Laid out for the same reason as the search results, so the route rows exist and their
        // texts are printed.
        routes.measure(0, 0)
        routes.layout(0, 0, 2000, 1000)
        printScreen(hostActivity.window.decorView, "RoutePlan")
        hostActivity.findViewById<View>(R.id.btn_start_navigation).performClick()
        // Runs the click's main-thread work, so the VIP dialog exists before it is printed.
        shadowOf(Looper.getMainLooper()).idle()
        printScreen(ShadowDialog.getLatestDialog().window!!.decorView, "Dialog")
    }

    private fun printScreen(activity: Activity) = printScreen(activity.window.decorView, activity.javaClass.simpleName)

    /**
     * Depth-first over shown views only, so a hidden group hides its whole subtree. A TextView
     * with blank text contributes its hint instead, and blank results are dropped. The output is
     * one line such as "Place: name | address".
     */
    private fun printScreen(root: View, name: String) {
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            if (!view.isShown) return
            if (view is TextView) (view.text.ifBlank { view.hint ?: "" }).let { if (it.isNotBlank()) texts.add(it.toString()) }
            if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(root)
        println("$name: ${texts.joinToString(" | ")}")
    }
}
