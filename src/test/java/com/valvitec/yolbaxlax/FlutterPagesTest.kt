/*
 * Tests the Flutter method-channel handler and the native path and navigation pages it opens,
 * against a local StubServer. call builds a MainActivity and dispatches a MethodCall on its
 * engine, and every answer is appended in order to answers. openPathPage sends gotoNavigationPage
 * and builds the path page from the intent it records. navigate picks a way and builds the
 * navigation activity. The tests then advance the main looper's clock with idleFor, so the pages'
 * timed work runs.
 */
package com.valvitec.yolbaxlax

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.amap.api.maps.MapView
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.model.AMapCalcRouteResult
import com.blankj.utilcode.util.Utils
import com.valvitec.yolbaxlax.navigationPage.NavigationActivity
import com.valvitec.yolbaxlax.navigationPage.util.CommonUtils
import com.valvitec.yolbaxlax.navigationPage.widget.NaviBottomInfoLayout
import com.valvitec.yolbaxlax.pathPage.PathPlanActivity
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import stubserver.StubServer
import java.time.Duration

/** Method calls reach FlutterChannelHandler through MainActivity's engine, as the Dart side sends them. */
@RunWith(RobolectricTestRunner::class)
class FlutterPagesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Filled in order by result: a success adds its value (null included), an error adds "error
     * <code>", and notImplemented adds that word. Tests compare the whole list.
     */
    private val answers = mutableListOf<Any?>()
    private val result = object : MethodChannel.Result {
        override fun success(result: Any?) { answers.add(result) }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answers.add("error $errorCode") }
        override fun notImplemented() { answers.add("notImplemented") }
    }
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        // The navigation server address points at the stub before any page is built.
        server = StubServer().start()
        CommonUtils.NAVI_SERVER_URL = server.url
        // As utilcode's manifest provider does at start, so ActivityUtils tracks this test's activities.
        Utils.init(app)
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Each call builds a fresh MainActivity, so two calls give two activities, but both answer
     * into the shared answers list.
     */
    private fun call(method: String, arguments: Any?): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.flutterEngine.dartExecutor.dispatchMethodCall(FlutterChannelHandler.CHANNEL_NAME, MethodCall(method, arguments), result)
        return main
    }

    /**
     * Positions are "longitude,latitude" strings. isVip decides whether starting leads to
     * navigation or to the VIP prompt, and isZh false gives the Uyghur case.
     */
    private fun openPathPage(isVip: Boolean, isZh: Boolean = true): ActivityController<PathPlanActivity> {
        val main = call("gotoNavigationPage", mapOf("isVip" to isVip, "isZh" to isZh, "myPosName" to "我的位置",
            "myPos" to "87.6320,43.7969", "toPosName" to "人民广场", "toPosAddr" to "天山区", "toPos" to "87.6270,43.7930"))
        // The list must hold exactly one "ok", so openPathPage has to be the test's first call.
        assertEquals(listOf("ok"), answers)
        // The page is built from the intent MainActivity recorded. idle then runs the work the
        // page posts while it starts, before the test reads its views.
        val page = Robolectric.buildActivity(PathPlanActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    /** Chooses the second way of the path page and starts navigating it. */
    private fun navigate(page: PathPlanActivity): ActivityController<NavigationActivity> {
        // The page must offer exactly two ways here. The second, at index 1, is chosen.
        val ways = page.findViewById<LinearLayout>(R.id.ll_way_container)
        assertEquals(2, ways.childCount)
        ways.getChildAt(1).performClick()
        page.findViewById<View>(R.id.rtv_action_new).performClick()
        // Depending on which context started it, the intent is recorded on the application or on
        // the page, so both are read.
        val intent = shadowOf(app).nextStartedActivity ?: shadowOf(page).nextStartedActivity
        assertEquals(NavigationActivity::class.java.name, intent.component!!.className)
        // The device's media player knows every clip (the intro clip, the stub server's): half a second long.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        return Robolectric.buildActivity(NavigationActivity::class.java, intent).setup()
    }

    @Test
    fun aRouteToThePlacesOfTheCallIsComputedChosenAndNavigatedToArrival() {
        val page = openPathPage(isVip = true).get()
        assertEquals("人民广场", page.findViewById<TextView>(R.id.tv_destination).text.toString())
        val navigation = navigate(page).get()
        val remaining = navigation.findViewById<TextView>(R.id.surplus_distance)
        // Two seconds of looper time are enough for the remaining distance to be filled; ten
        // minutes later the finished panel shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(remaining.text.isNotEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10))
        assertTrue(navigation.findViewById<View>(R.id.ll_nav_finish_status).isShown)
    }

    @Test
    fun inUyghurTheNextRoadNameIsTranslatedByTheServer() {
        val navigation = navigate(openPathPage(isVip = true, isZh = false).get()).get()
        val nextRoad = navigation.findViewById<TextView>(R.id.navi_top_window_next_road_name)
        // The translated name arrives after a round trip to the stub server, so the test waits for
        // any text before comparing.
        waitUntil { nextRoad.text.isNotEmpty() }
        assertEquals("ئازادلىق يولى", nextRoad.text.toString())
    }

    @Test
    fun aNonVipUserIsSentToTheVipPageAndAnUnknownMethodIsNotImplemented() {
        val page = openPathPage(isVip = false).get()
        // A non-VIP start opens a dialog. Its OK button starts VipFlutterActivity and finishes the
        // path page.
        page.findViewById<View>(R.id.rtv_action_new).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_ok).performClick()
        assertEquals(VipFlutterActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        assertTrue(page.isFinishing)

        // Cleared so that only the unknown method's answer is compared.
        answers.clear()
        call("noSuchMethod", null)
        assertEquals(listOf("notImplemented"), answers)
    }

    @Test
    fun initOpenInstallAndEachPlayerActionAreAnswered() {
        // Set before play, so the shadow media player knows the stub clip's length.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        val dart = call("initOpenInstall", null).flutterEngine.dartExecutor
        listOf("play", "pause", "stop", "rewind").forEach {
            dart.dispatchMethodCall(FlutterChannelHandler.CHANNEL_NAME, MethodCall("player", mapOf("action" to it, "url" to "${server.url}audios/a.mp3")), result)
        }
        // initOpenInstall, play, pause and stop each answer null, giving four nulls. rewind is not
        // an action the handler knows, so the fifth answer is "notImplemented".
        assertEquals(listOf(null, null, null, null, "notImplemented"), answers)
    }

    @Test
    fun aNavigationPageClosedOtherwiseThanByItsButtonsStopsNavigating() {
        val navigation = navigate(openPathPage(isVip = true).get())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Tears the activity down without pressing its own buttons. Afterwards it must no longer
        // be a listener of AMapNavi, and naviType must read -1.
        navigation.pause().stop().destroy()
        val navi = AMapNavi.getInstance(app)
        assertFalse(navigation.get() in navi.listeners)
        assertEquals(-1, navi.naviType)
    }

    @Test
    fun theFinishedPanelShowsTheDistanceDriven() {
        // Built without an activity. A distance of 1500 gives "1.50千米", that is 1500 divided by
        // 1000 to two decimals.
        val panel = NaviBottomInfoLayout(app)
        panel.setEndOfNaviInfo(1500, System.currentTimeMillis())
        assertEquals("1.50千米", panel.findViewById<TextView>(R.id.navi_distance).text.toString())
    }

    @Test
    fun theChosenRouteIsDrawnAboveTheOthers() {
        val page = openPathPage(isVip = true).get()
        // Polylines already removed are skipped, so only the two current routes count.
        val lines = page.findViewById<MapView>(R.id.map).map.polylines.filter { !it.isRemoved }
        assertEquals(2, lines.size)
        // color ushr 24 is the alpha byte of the ARGB colour. The line drawn highest (largest
        // zIndex) must also be the most opaque one.
        assertEquals(lines.maxBy { it.zIndex }, lines.maxBy { it.color ushr 24 })
    }

    @Test
    fun aResultWithoutAPathForItsFirstRouteShowsNoRoute() {
        val page = openPathPage(isVip = true).get()
        // First a result whose only route id is 99, then one with no ids at all. After both, the
        // way list must be empty.
        page.onCalculateRouteSuccess(AMapCalcRouteResult().apply { routeid = intArrayOf(99) })
        page.onCalculateRouteSuccess(AMapCalcRouteResult().apply { routeid = intArrayOf() })
        assertEquals(0, page.findViewById<LinearLayout>(R.id.ll_way_container).childCount)
    }

    @Test
    fun aNonVipUserLeavingThePathPageReleasesTheVipEngine() {
        val page = openPathPage(isVip = false)
        // The non-VIP path page holds a Flutter engine cached as "vip_engine", and destroying the
        // page must remove it from the cache.
        assertTrue(FlutterEngineCache.getInstance().contains("vip_engine"))
        page.pause().stop().destroy()
        assertFalse(FlutterEngineCache.getInstance().contains("vip_engine"))
    }
}
