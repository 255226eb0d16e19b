/*
 * Tests the route-plan page reached from a chosen place. It checks the app's cards and texts
 * against the AMap navigation instance's computed paths and the stub server's VIP list and voice
 * clips. planRouteTo searches, chooses the first result and taps the route entry of its sheet.
 * navigateTo first adds the signed-in phone to the server's VIP list, then builds
 * NavigationActivity from the intent the host started. The last two tests put RouteAdapter alone
 * in a bare RecyclerView to check card recycling and selection without the map.
 */
package com.valvitec.yolbaxlax.ui.map

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.TextureMapView
import com.amap.api.navi.AMapNavi
import com.valvitec.yolbaxlax.HostActivity
import com.valvitec.yolbaxlax.R
import com.valvitec.yolbaxlax.SignedInTest
import com.valvitec.yolbaxlax.waitUntil
import com.valvitec.yolbaxlax.data.model.RoutePlanResult
import com.valvitec.yolbaxlax.data.pathPlanningErrCodeMap
import com.valvitec.yolbaxlax.ui.map.routePlan.RouteAdapter
import com.valvitec.yolbaxlax.ui.map.routePlan.RoutePlanFragment
import com.valvitec.yolbaxlax.utils.formatDistance
import com.valvitec.yolbaxlax.utils.formatDuration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap

@RunWith(RobolectricTestRunner::class)
class RoutePlanTest : SignedInTest() {
    /** Searches the place, chooses it and taps the route button of its detail sheet. */
    private fun planRouteTo(place: String): HostActivity {
        // A fresh host for each call, so each test plans from a new activity.
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        waitUntil { host.findViewById<View>(R.id.weather).isShown }
        host.findViewById<View>(R.id.btn_search).performClick()
        host.findViewById<TextView>(R.id.etSearch).text = place
        val results = host.findViewById<RecyclerView>(R.id.rvSearchResults)
        waitUntil { (results.adapter?.itemCount ?: 0) > 0 }
        results.measure(0, 0)
        results.layout(0, 0, 1000, 2000)
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The sheet is a dialog; the test waits until it is showing before tapping its route
        // entry.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_path_calc).performClick()
        waitUntil { host.supportFragmentManager.fragments.any { it is RoutePlanFragment && it.isVisible } }
        return host
    }

    private fun routeCards(host: HostActivity): RecyclerView {
        val cards = host.findViewById<RecyclerView>(R.id.rv_routes)
        waitUntil { (cards.adapter?.itemCount ?: 0) > 0 }
        cards.measure(0, 0)
        // Laid out by hand so the cards are bound before the callers read them.
        cards.layout(0, 0, 2000, 1000)
        return cards
    }

    @Test
    fun routesToAPlaceAreComputedAndShownWithTheirDistanceAndTime() {
        val host = planRouteTo("بازار ئاشخانىسى")
        val cards = routeCards(host)
        // The navigation instance keeps its paths by key. The card at position 0 must show the
        // path with the smallest key.
        val paths = AMapNavi.getInstance(app).naviPaths
        assertEquals(2, cards.adapter!!.itemCount)
        val first = paths.getValue(paths.keys.min())
        val card = cards.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(first.allLength.formatDistance(), card.findViewById<TextView>(R.id.tv_distance).text.toString())
        assertEquals(first.allTime.formatDuration(), card.findViewById<TextView>(R.id.tv_duration).text.toString())
        // At least two polylines are drawn on the route map.
        assertTrue(host.findViewById<TextureMapView>(R.id.routePlanMap).map.polylines.size >= 2)

        host.findViewById<View>(R.id.btn_bus).performClick()
        // The bus step button turning enabled marks that the transit result has arrived. It shows
        // a single card.
        waitUntil { host.findViewById<View>(R.id.btn_bus_step_detail_show).isEnabled }
        assertEquals(1, cards.adapter!!.itemCount)
        assertTrue(host.findViewById<TextView>(R.id.tv_bus_step_total_time).text.isNotEmpty())

        // Not a VIP member: starting navigation asks to buy VIP and opens nothing.
        host.findViewById<View>(R.id.btn_driving).performClick()
        waitUntil { host.findViewById<View>(R.id.btn_start_navigation).isEnabled }
        host.findViewById<View>(R.id.btn_start_navigation).performClick()
        // Waits until the latest dialog no longer holds the route entry, that is, until a
        // different dialog has replaced the place sheet.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.ll_path_calc) == null }
        // Not being a VIP member, the user gets no navigation screen started.
        assertNull(shadowOf(host).nextStartedActivity)
    }

    /** As a VIP member, plans a route to the place and starts navigating it. */
    private fun navigateTo(place: String): ActivityController<NavigationActivity> {
        // Added before planning, so every VIP check made from here on includes this phone.
        server.vipPhones.add(phone)
        val host = planRouteTo(place)
        routeCards(host)
        waitUntil { host.findViewById<View>(R.id.btn_start_navigation).isEnabled }
        host.findViewById<View>(R.id.btn_start_navigation).performClick()
        // The intent the host started is passed to a NavigationActivity built and set up by
        // Robolectric.
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(NavigationActivity::class.java, intent).setup()
    }

    @Test
    fun aVipMemberIsGuidedAlongTheRouteUntilArrival() {
        val navigation = navigateTo("بازار ئاشخانىسى").get()
        val remaining = navigation.findViewById<TextView>(R.id.tv_remaining_distance)
        waitUntil { remaining.text.isNotEmpty() }
        // The remaining distance is shown as a plain integer, which is then parsed and compared.
        val start = remaining.text.toString().toInt()
        assertTrue(navigation.findViewById<TextView>(R.id.tv_current_road_name).text.isNotEmpty())
        // Ten seconds of simulated time must shorten the remaining distance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertTrue(remaining.text.toString().toInt() < start)
        // Ten more simulated minutes is enough to reach the end of the route, after which the
        // activity finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10))
        assertTrue(navigation.isFinishing)
    }

    @Test
    fun aGuidanceTextIsSpokenWithTheClipThatTheVoiceServiceGaveForIt() {
        // The device's media player knows every clip: half a second long; the addresses it is given are kept.
        val played = ConcurrentHashMap.newKeySet<DataSource>()
        // Every data source given to the player is recorded and reported as 500 ms long, so
        // playback can finish.
        ShadowMediaPlayer.setMediaInfoProvider { source -> played.add(source); ShadowMediaPlayer.MediaInfo(500, 0) }
        navigateTo("بازار ئاشخانىسى")
        // clipUrls pairs each spoken text with the clip URL the server gave. The test waits until
        // a text starting with 沿 has had its URL passed to the player.
        waitUntil { server.clipUrls.any { (text, url) -> text.startsWith("沿") && DataSource.toDataSource(url) in played } }
    }

    @Test
    fun aPlaceWithNoRoadNearItShowsTheRouteErrorOfItsCode() {
        val host = planRouteTo("ئىدكاھ ئاشخانىسى")
        val error = host.findViewById<TextView>(R.id.calculate_error_msg)
        waitUntil { error.isShown }
        // Error code 11 must be shown through the app's code-to-text map.
        assertEquals(pathPlanningErrCodeMap[11], error.text.toString())
        // With no route, navigation cannot be started.
        assertTrue(!host.findViewById<View>(R.id.btn_start_navigation).isEnabled)
    }

    @Test
    fun guidanceClipsArePlayedOnTheMainThread() {
        val threads = ConcurrentHashMap<DataSource, Thread>()
        // Records the thread that hands each clip to the player.
        ShadowMediaPlayer.setMediaInfoProvider { source -> threads[source] = Thread.currentThread(); ShadowMediaPlayer.MediaInfo(500, 0) }
        navigateTo("بازار ئاشخانىسى")
        waitUntil { server.clipUrls.values.any { threads.containsKey(DataSource.toDataSource(it)) } }
        // Every recorded thread, not only the awaited clip's, must be the main looper's thread.
        assertTrue(threads.values.all { it == Looper.getMainLooper().thread })
    }

    /**
     * Two labelled routes with ids 12 and 13, used by both card tests.
     */
    private val twoRoutes = listOf(RoutePlanResult(12, "推荐", "1km", "1分钟", 3, 0), RoutePlanResult(13, "常规", "2km", "2分钟", 2, 0))

    /** A list of route cards whose taps select the card tapped, as the route page's do. */
    private fun cardList(): Pair<RecyclerView, RouteAdapter> {
        // lateinit lets the click lambda refer to the adapter it is being passed to.
        lateinit var adapter: RouteAdapter
        adapter = RouteAdapter(mutableListOf(), { _, position -> adapter.setSelectedPosition(position) })
        // With no item animator, a change is laid out at once rather than through an animation
        // that would keep old holders around.
        val list = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app); this.adapter = adapter; itemAnimator = null }
        return list to adapter
    }

    /** Lays the list out, which binds its cards, and gives the card at position (if any). */
    private fun RecyclerView.card(position: Int): View? {
        // Exact specs give the cards a real 1000 by 2000 space to bind into.
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 2000)
        return findViewHolderForAdapterPosition(position)?.itemView
    }

    @Test
    fun aCardShowsTheLabelOfItsRouteAfterARouteWithoutOne() {
        val (list, adapter) = cardList()
        // A copy with an empty label, so the first card bound has no label to show.
        adapter.addItem(twoRoutes[0].copy(strategyLabel = ""))
        list.card(0)
        adapter.clearData()
        // Laying out the empty list sends the holder to the recycle pool, and the next card reuses
        // it.
        list.card(0)
        // The label-less card's holder, recycled, shows the next route.
        adapter.addItem(twoRoutes[0])
        assertEquals(View.VISIBLE, list.card(0)!!.findViewById<View>(R.id.tv_strategy_name).visibility)
    }

    @Test
    fun updatedRoutesSelectTheFirstCard() {
        val (list, adapter) = cardList()
        adapter.updateData(twoRoutes)
        list.card(1)!!.performClick()
        assertTrue(list.card(1)!!.isSelected)
        // Updating with the same routes after the second card was selected must reset the
        // selection to the first card.
        adapter.updateData(twoRoutes)
        assertTrue(list.card(0)!!.isSelected)
        assertFalse(list.card(1)!!.isSelected)
    }
}
