package com.valvitec.yolbaxlax.ui.map

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvitec.yolbaxlax.HostActivity
import com.valvitec.yolbaxlax.R
import com.valvitec.yolbaxlax.SignedInTest
import com.valvitec.yolbaxlax.waitUntil
import com.valvitec.yolbaxlax.data.model.PlaceResp
import com.valvitec.yolbaxlax.repository.MapRepository
import com.valvitec.yolbaxlax.repository.UserAssetsRepository
import com.valvitec.yolbaxlax.ui.feature.FeatureFragment
import com.valvitec.yolbaxlax.ui.me.MeFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapTabTest : SignedInTest() {
    private fun startHost() = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    @Test
    fun theMapShowsTheLocatedWeatherAndEachBottomTabOpensItsPage() {
        val host = startHost()
        waitUntil { host.findViewById<View>(R.id.weather).isShown }
        assertEquals("21°C", host.findViewById<TextView>(R.id.weather_temp).text.toString())
        val nav = host.findViewById<BottomNavigationView>(R.id.nav_view)
        nav.selectedItemId = R.id.navigation_me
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
        host.findViewById<TextView>(R.id.etSearch).text = "ئاشخان"
        val results = host.findViewById<RecyclerView>(R.id.rvSearchResults)
        waitUntil { (results.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, results.adapter!!.itemCount)
        results.measure(0, 0)
        results.layout(0, 0, 1000, 2000)
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { !host.findViewById<View>(R.id.searchOverlay).isShown }
    }

    @Test
    fun aFavouritePlaceFromTheServerIsListed() {
        runBlocking { UserAssetsRepository().favPoi(PlaceResp("p1", "بازار ئاشخانىسى", 43.795, 87.63, "تەڭرىتاغ رايونى", 0)) }
        val host = startHost()
        waitUntil { host.findViewById<View>(R.id.btn_fav_poi_list).isShown }
        host.findViewById<View>(R.id.btn_fav_poi_list).performClick()
        val list = host.findViewById<RecyclerView>(R.id.rv_fav_poi_list)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 && list.isShown }
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun aChineseSearchAnswersFromTheMapSearchAndABlankOneIsRefused() {
        val results = mutableListOf<PlaceResp>()
        val errors = mutableListOf<String>()
        val repository = MapRepository(app)
        repository.getZhPois("人民", 43.7969, 87.632, 1, { results.addAll(it) }, { errors.add(it) })
        repository.getZhPois("  ", 43.7969, 87.632, 1, { results.addAll(it) }, { errors.add(it) })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("人民广场", "人民公园"), results.map { it.name })
        assertEquals(listOf("关键词不能为空"), errors)
        assertTrue(results.all { it.distance < 2000 })
    }
}
