/*
 * Drives the host activity's map tab on top of the signed-in base. The tests cover the located
 * weather, bottom-tab switching, the search overlay with paging and out-of-order answers, the
 * place sheet's driving distance, sharing through a proxy IWXAPI, name markers and favourites, and
 * MapRepository's Chinese search. Some tests send one request to a second, deliberately slow
 * HttpServer by swapping HttpClient.instance.baseUrl, then switch back to the stub server so later
 * requests are answered at once. Exceptions raised by answers that arrive after the map's view is
 * gone are collected through the thread's uncaught-exception handler and compared against an empty
 * list.
 */
package com.valvitec.yolbaxlax.ui.map

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvitec.yolbaxlax.HostActivity
import com.valvitec.yolbaxlax.R
import com.valvitec.yolbaxlax.SignedInTest
import com.valvitec.yolbaxlax.waitUntil
import com.amap.api.maps.TextureMapView
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.valvitec.yolbaxlax.data.GlobalVars
import com.valvitec.yolbaxlax.data.model.PlaceResp
import com.valvitec.yolbaxlax.network.HttpClient
import com.valvitec.yolbaxlax.utils.formatDistance
import com.valvitec.yolbaxlax.repository.MapRepository
import com.valvitec.yolbaxlax.repository.UserAssetsRepository
import com.valvitec.yolbaxlax.ui.feature.FeatureFragment
import com.valvitec.yolbaxlax.ui.me.MeFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.sun.net.httpserver.HttpServer
import java.lang.reflect.Proxy
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class MapTabTest : SignedInTest() {
    private fun startHost() = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    /** A server on this machine that answers every request a second late with [body], as a slow network would. */
    private fun slowServer(body: String) = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        // A cached pool, so one sleeping handler does not hold up a second request to the same
        // server.
        executor = Executors.newCachedThreadPool()
        createContext("/") { exchange ->
            Thread.sleep(1000)
            // The declared length is the byte count of the body, which differs from its character
            // count for non-ASCII text.
            exchange.sendResponseHeaders(200, body.toByteArray().size.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        start()
    }

    /** Lets the main looper and the servers run for about two seconds. */
    private fun runAWhile() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(100)
    }

    /** Runs the block and returns what the main thread left uncaught: the app's crashes. */
    private fun crashesOf(block: () -> Unit): List<Throwable> {
        val crashes = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val previous = thread.uncaughtExceptionHandler
        // The handler only collects exceptions. It is restored in finally, so the previous handler
        // comes back even when the block throws.
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> crashes.add(e) }
        try { block() } finally { thread.uncaughtExceptionHandler = previous }
        return crashes
    }

    /** Puts another page in the map's place, as the route plan does: the map's view is destroyed. */
    private fun leaveTheMap(host: HostActivity) {
        // The replacement is added to the back stack, so the map can be brought back by popping,
        // as the config test does.
        host.supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment, Fragment()).addToBackStack(null).commit()
        // Runs the commit now, so the map's view is already gone when the caller goes on.
        host.supportFragmentManager.executePendingTransactions()
    }

    @Test
    fun theMapShowsTheLocatedWeatherAndEachBottomTabOpensItsPage() {
        val host = startHost()
        waitUntil { host.findViewById<View>(R.id.weather).isShown }
        // The temperature comes from the stub server's weather answer for the located position.
        assertEquals("21°C", host.findViewById<TextView>(R.id.weather_temp).text.toString())
        val nav = host.findViewById<BottomNavigationView>(R.id.nav_view)
        nav.selectedItemId = R.id.navigation_me
        // Each tab switch is awaited because the fragment change happens asynchronously.
        waitUntil { host.supportFragmentManager.fragments.any { it is MeFragment && it.isVisible } }
        nav.selectedItemId = R.id.navigation_feature
        waitUntil { host.supportFragmentManager.fragments.any { it is FeatureFragment && it.isVisible } }
        nav.selectedItemId = R.id.navigation_map
        waitUntil { host.supportFragmentManager.fragments.any { it is MapFragment && it.isVisible } }
    }

    @Test
    fun aSearchListsMatchingPlacesFromTheServer() {
        val host = startHost()
        waitUntil { host.findViewById<View>(R.id.btn_search).isShown }
        host.findViewById<View>(R.id.btn_search).performClick()
        // Setting the text alone starts the search; no submit button is pressed.
        host.findViewById<TextView>(R.id.etSearch).text = "ئاشخان"
        val results = host.findViewById<RecyclerView>(R.id.rvSearchResults)
        waitUntil { (results.adapter?.itemCount ?: 0) > 0 }
        // The stub server's answer for this keyword holds exactly two places.
        assertEquals(2, results.adapter!!.itemCount)
        // A RecyclerView gets no real layout pass here, so it is measured and laid out by hand at
        // 1000 by 2000 px to create the holder for position 0.
        results.measure(0, 0)
        results.layout(0, 0, 1000, 2000)
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Choosing a result is expected to close the search overlay.
        waitUntil { !host.findViewById<View>(R.id.searchOverlay).isShown }
    }

    /** Searches the keyword in the search overlay and taps the first result. */
    private fun chooseFirstResult(host: HostActivity, keyword: String) {
        host.findViewById<View>(R.id.btn_search).performClick()
        host.findViewById<TextView>(R.id.etSearch).text = keyword
        val results = host.findViewById<RecyclerView>(R.id.rvSearchResults)
        waitUntil { (results.adapter?.itemCount ?: 0) > 0 }
        results.measure(0, 0)
        results.layout(0, 0, 1000, 2000)
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { !host.findViewById<View>(R.id.searchOverlay).isShown }
    }

    @Test
    fun aChosenPlaceShowsItsDrivingDistanceAndTime() {
        val host = startHost()
        waitUntil { host.findViewById<View>(R.id.weather).isShown }
        chooseFirstResult(host, "بازار")
        // The chosen place's details appear in a dialog, the latest one shown.
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        waitUntil { sheet.findViewById<TextView>(R.id.tv_poi_distance).text.isNotEmpty() }
        // Along the roads, not the 262 m straight line, and its driving time in place of the label.
        assertEquals(371.formatDistance(), sheet.findViewById<TextView>(R.id.tv_poi_distance).text.toString())
        assertNotEquals(app.getString(R.string.poi_route_plan), sheet.findViewById<TextView>(R.id.tv_path_calc).text.toString())
    }

    @Test
    fun sharingTheLocationSendsAMiniProgramToWeChat() {
        val sent = mutableListOf<BaseReq>()
        val host = startHost()
        // A dynamic proxy stands in for the WeChat API. sendReq records its request and returns
        // true, and every other method returns false.
        GlobalVars.wxApi = Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, method, args ->
            method.name == "sendReq" && sent.add(args[0] as BaseReq)
        } as IWXAPI
        waitUntil { host.findViewById<View>(R.id.weather).isShown }
        host.findViewById<View>(R.id.btn_share_my_location).performClick()
        waitUntil { sent.isNotEmpty() }
        // The cast requires a SendMessageToWX.Req, and its media must be a mini program object.
        assertTrue((sent[0] as SendMessageToWX.Req).message.mediaObject is WXMiniProgramObject)
    }

    @Test
    fun theNameMarkersOfTheVisiblePlacesAreDrawn() {
        val host = startHost()
        waitUntil { host.findViewById<View>(R.id.weather).isShown }
        // The test relies on this button press leading to name markers being drawn, then waits for
        // them on screen.
        host.findViewById<View>(R.id.btn_map_lang).performClick()
        val map = host.findViewById<TextureMapView>(R.id.mapView).map
        waitUntil { map.mapScreenMarkers.isNotEmpty() }
        assertTrue(map.mapScreenMarkers.any { it.title == "بازار ئاشخانىسى" })
    }

    @Test
    fun aPlaceChosenWhileTheNextPageLoadsLeavesTheListReadyForANewSearch() {
        val host = startHost()
        waitUntil { host.findViewById<View>(R.id.btn_search).isShown }
        host.findViewById<View>(R.id.btn_search).performClick()
        host.findViewById<TextView>(R.id.etSearch).text = "دۇكان"
        val results = host.findViewById<RecyclerView>(R.id.rvSearchResults)
        // Twenty is one full page from the stub server for this keyword.
        waitUntil { (results.adapter?.itemCount ?: 0) == 20 }
        // At the end of the list the next page starts loading; a place is chosen before it comes.
        results.scrollBy(0, 100000)
        // Runs main-looper tasks one at a time, at most 100, only while the count is still 20. It
        // stops as soon as the loading row is added, so the next page's answer is not handled yet.
        repeat(100) { if (results.adapter!!.itemCount == 20) shadowOf(Looper.getMainLooper()).runOneTask() }
        // A small scroll lays out the new row, so its holder exists at position 20.
        results.scrollBy(0, 100)
        assertTrue(results.findViewHolderForAdapterPosition(20) is SearchResultAdapter.LoadingViewHolder)
        // Position 19 is chosen while the page is still loading. The search that follows then has
        // to list and choose results again, and its waitUntil times out if the list never does.
        results.findViewHolderForAdapterPosition(19)!!.itemView.performClick()
        chooseFirstResult(host, "مېھمانخا")
    }

    @Test
    fun anEarlierSlowerSearchDoesNotReplaceTheResultsOfTheLaterOne() {
        val host = startHost()
        waitUntil { host.findViewById<View>(R.id.btn_search).isShown }
        host.findViewById<View>(R.id.btn_search).performClick()
        // The slow server answers the first keyword a second late with a single place named x.
        val slow = slowServer("""{"code":0,"msg":"ok","data":{"pois":[{"i":"x","n":"x","l":0,"g":0,"s":"","d":0}]}}""")
        HttpClient.instance.baseUrl = "http://localhost:${slow.address.port}/"
        host.findViewById<TextView>(R.id.etSearch).text = "ئاش"
        // Idling lets the first search send its request while the slow URL is set. Only after that
        // is the URL switched back.
        shadowOf(Looper.getMainLooper()).idle()
        HttpClient.instance.baseUrl = server.url
        host.findViewById<TextView>(R.id.etSearch).text = "ئاشخان"
        val results = host.findViewById<RecyclerView>(R.id.rvSearchResults)
        // Two is the stub server's count for the later keyword; one would mean the slow answer had
        // replaced it.
        waitUntil { (results.adapter?.itemCount ?: 0) == 2 }
        // Gives the slow answer time to arrive, so the final count shows that it was dropped.
        runAWhile()
        // stop(0) waits no time for exchanges still open.
        slow.stop(0)
        assertEquals(2, results.adapter!!.itemCount)
    }

    @Test
    fun theMapConfigAnsweredAfterTheMapIsLeftDoesNotCrash() {
        val host = startHost()
        waitUntil { host.findViewById<View>(R.id.weather).isShown }
        leaveTheMap(host)
        // A late error reply: code 1 with null data.
        val slow = slowServer("""{"code":1,"msg":"busy","data":null}""")
        HttpClient.instance.baseUrl = "http://localhost:${slow.address.port}/"
        // Back on the map, its config is asked again; the map is left before the answer comes.
        host.supportFragmentManager.popBackStackImmediate()
        HttpClient.instance.baseUrl = server.url
        // Leaving again before the answer and running for two seconds must leave no uncaught
        // exception. Comparing with an empty list prints any exception that does occur.
        assertEquals(emptyList<Throwable>(), crashesOf { leaveTheMap(host); runAWhile() })
        slow.stop(0)
    }

    @Test
    fun aWeatherAnswerAfterTheMapIsLeftDoesNotCrash() {
        val host = startHost()
        waitUntil { host.findViewById<View>(R.id.weather).isShown }
        val map = host.supportFragmentManager.fragments.first { it is MapFragment } as MapFragment
        // The user is now in Kashgar and asks for the location; its weather is asked as the map is left.
        System.setProperty("amap.location", "39.489,76.048")
        try {
            host.findViewById<View>(R.id.btn_locate).performClick()
            // Runs one main-looper task at a time, at most 100, stopping once the city changes, so
            // the weather request for the new city is still out when the map is left.
            repeat(100) { if (map.userLocation?.city != "喀什市") shadowOf(Looper.getMainLooper()).runOneTask() }
        } finally {
            System.clearProperty("amap.location")
        }
        assertEquals("喀什市", map.userLocation?.city)
        leaveTheMap(host)
        // Idling handles the late weather answer after the map's view is destroyed; an exception
        // thrown here fails the test.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theLocationGoesOnWhenTheAppComesBack() {
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        waitUntil { controller.get().findViewById<View>(R.id.weather).isShown }
        val map = controller.get().supportFragmentManager.fragments.first { it is MapFragment } as MapFragment
        // The user leaves the app, travels to Kashgar and comes back.
        controller.pause().stop()
        System.setProperty("amap.location", "39.489,76.048")
        try {
            controller.restart().resume()
            waitUntil { map.userLocation?.city == "喀什市" }
        } finally {
            System.clearProperty("amap.location")
        }
    }

    @Test
    fun approximateLocationAloneIsEnoughToLocate() {
        // Both permissions are denied at start, so the host has to ask for them.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val host = startHost()
        // In the system prompt the user allows approximate location only.
        val request = shadowOf(host).lastRequestedPermission
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        // Calling the callback directly stands in for the system prompt's answer. The app's
        // granted state was set just before to match it.
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED))
        waitUntil { host.findViewById<View>(R.id.weather).isShown }
    }

    @Test
    fun tappingTheMarkerOfAChosenPlaceShowsThePlaceAgain() {
        val host = startHost()
        waitUntil { host.findViewById<View>(R.id.weather).isShown }
        chooseFirstResult(host, "بازار")
        val map = host.findViewById<TextureMapView>(R.id.mapView).map
        // The chosen place's marker is found by its title on screen.
        val marker = map.mapScreenMarkers.first { it.title == "بازار ئاشخانىسى" }
        // Calls each registered marker listener with that marker, as a tap on it would.
        map.onMarkerClickListeners.forEach { it.onMarkerClick(marker) }
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        // The sheet shown again must carry the place's snippet.
        assertEquals("تەڭرىتاغ رايونى", sheet.findViewById<TextView>(R.id.tv_poi_snippet).text.toString())
    }

    @Test
    fun aNameMarkerMarkedFavouriteIsSavedUnderItsPlaceId() {
        val host = startHost()
        waitUntil { host.findViewById<View>(R.id.weather).isShown }
        host.findViewById<View>(R.id.btn_map_lang).performClick()
        val map = host.findViewById<TextureMapView>(R.id.mapView).map
        waitUntil { map.mapScreenMarkers.any { it.title == "بازار ئاشخانىسى" } }
        map.onMarkerClickListeners.forEach { it.onMarkerClick(map.mapScreenMarkers.first { it.title == "بازار ئاشخانىسى" }) }
        val star = ShadowDialog.getLatestDialog().window!!.decorView.findViewById<View>(R.id.iv_fav_star)
        star.performClick()
        waitUntil { star.isSelected }
        // The favourite stored on the stub server must carry the place id p1, not the marker's
        // title.
        assertEquals(listOf("p1"), runBlocking { UserAssetsRepository().getFavPois() }.map { it.id })
    }

    @Test
    fun aFavouritePlaceFromTheServerIsListed() {
        // Stored on the server before the host starts, so the listed favourite can only come from
        // there.
        runBlocking { UserAssetsRepository().favPoi(PlaceResp("p1", "بازار ئاشخانىسى", 43.795, 87.63, "تەڭرىتاغ رايونى", 0)) }
        val host = startHost()
        waitUntil { host.findViewById<View>(R.id.btn_fav_poi_list).isShown }
        host.findViewById<View>(R.id.btn_fav_poi_list).performClick()
        val list = host.findViewById<RecyclerView>(R.id.rv_fav_poi_list)
        // Waits until the list both has items and is on screen.
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 && list.isShown }
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun aChineseSearchAnswersFromTheMapSearchAndABlankOneIsRefused() {
        val results = mutableListOf<PlaceResp>()
        val errors = mutableListOf<String>()
        val repository = MapRepository(app)
        // Both requests are made before the main looper is idled, and both callbacks are checked
        // after that.
        repository.getZhPois("人民", 43.7969, 87.632, 1, { results.addAll(it) }, { errors.add(it) })
        // A keyword of spaces only must reach the error callback with the message checked below,
        // and add no results.
        repository.getZhPois("  ", 43.7969, 87.632, 1, { results.addAll(it) }, { errors.add(it) })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("人民广场", "人民公园"), results.map { it.name })
        assertEquals(listOf("关键词不能为空"), errors)
        // Every result's reported distance must be under 2000.
        assertTrue(results.all { it.distance < 2000 })
    }
}
