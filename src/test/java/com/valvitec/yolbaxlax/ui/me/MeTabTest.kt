/*
 * Covers the Me tab behind sign-in: signing out and switching the language in settings, recreating
 * the host, the update check, the about page, vehicles, favourite places, VIP packages and
 * purchase, the help center and the features tab. openFromMe starts a host, waits until the
 * signed-in phone shows, and taps an entry. leaveBeforeTheAnswer pops that page while its request
 * is out and fails on any crash the thread handler collected. Dialog buttons are found by their
 * visible text, and lists are laid out by hand before their holders are read.
 */
package com.valvitec.yolbaxlax.ui.me

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvitec.yolbaxlax.HostActivity
import com.valvitec.yolbaxlax.StartupActivity
import com.valvitec.yolbaxlax.WebViewActivity
import com.valvitec.yolbaxlax.data.GlobalVars
import com.valvitec.yolbaxlax.R
import com.valvitec.yolbaxlax.SignedInTest
import com.valvitec.yolbaxlax.waitUntil
import com.valvitec.yolbaxlax.data.model.PlaceResp
import com.valvitec.yolbaxlax.data.model.Vehicle
import com.valvitec.yolbaxlax.repository.VipPageConfigResponse
import com.valvitec.yolbaxlax.repository.VipRepository
import com.valvitec.yolbaxlax.ui.me.vip.VipBannerAdapter
import com.valvitec.yolbaxlax.ui.me.vip.VipPackageAdapter
import com.valvitec.yolbaxlax.repository.UserAssetsRepository
import com.valvitec.yolbaxlax.ui.map.MapFragment
import com.valvitec.yolbaxlax.utils.LocaleHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MeTabTest : SignedInTest() {
    /** Opens the me tab and taps the entry with the given id. */
    private fun openFromMe(entry: Int, settle: Boolean = true): HostActivity {
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // The tab switch is asynchronous; the phone text showing means the profile has loaded.
        host.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_me
        waitUntil { host.findViewById<TextView>(R.id.tv_user_phone)?.text?.toString() == phone }
        host.findViewById<View>(entry).performClick()
        // With settle false only the pending fragment change runs, so the page is open but its
        // request is not yet answered, as the leave tests need.
        if (settle) shadowOf(Looper.getMainLooper()).idle() else host.supportFragmentManager.executePendingTransactions()
        return host
    }

    /**
     * Lets the page's request be answered, then leaves the page before the answer is handled; a
     * coroutine's crash reaches the thread's handler, not the test, so it is collected there.
     */
    private fun leaveBeforeTheAnswer(host: HostActivity) {
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        // Installed before the sleep, so an exception thrown during the pop or the idle is
        // collected.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        // Half a second of real time lets the request reach the stub server and its answer come
        // back, while the main looper stays paused.
        Thread.sleep(500)
        host.supportFragmentManager.popBackStackImmediate()
        shadowOf(Looper.getMainLooper()).idle()
        // Restored before the assertion, so a failing check does not leave the collecting handler
        // in place.
        Thread.currentThread().uncaughtExceptionHandler = handler
        assertEquals(emptyList<Throwable>(), crashes)
    }

    private fun find(root: View, text: String): View? {
        // Depth-first search for the first clickable TextView whose text matches exactly; buttons
        // match too because Button extends TextView.
        if (root is TextView && root.isClickable && root.text.toString() == text) return root
        // A match found in any child returns at once from find itself.
        if (root is ViewGroup) (0 until root.childCount).forEach { i -> find(root.getChildAt(i), text)?.let { return it } }
        return null
    }

    private fun tapInLatestDialog(text: String) {
        find(ShadowDialog.getLatestDialog().window!!.decorView, text)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun layout(list: RecyclerView) {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
    }

    @Test
    fun signingOutFromSettingsForgetsTheTokenAndReturnsToTheStartScreen() {
        val host = openFromMe(R.id.btn_settings1)
        host.findViewById<View>(R.id.btn_logout).performClick()
        // The button text is read from the string resource, so the match follows the language in
        // use.
        tapInLatestDialog(app.getString(R.string.settings_logout_confirm_btn))
        waitUntil { shadowOf(host).peekNextStartedActivity() != null }
        assertEquals(StartupActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        // The token in memory is cleared.
        assertNull(GlobalVars.GLOBAL_JWT)
    }

    @Test
    fun leavingTheSettingsWhileSigningOutDoesNotCrash() {
        val host = openFromMe(R.id.btn_settings1)
        host.findViewById<View>(R.id.btn_logout).performClick()
        // Taps the confirm button without idling, so the sign-out request is still out when the
        // page is left.
        find(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.settings_logout_confirm_btn))!!.performClick()
        leaveBeforeTheAnswer(host)
    }

    @Test
    fun switchingTheLanguageKeepsChineseAndRestartsTheHostInChinese() {
        val host = openFromMe(R.id.switch_language)
        // The chosen language must be stored as zh.
        assertEquals("zh", LocaleHelper.getPersistedLocale(app).language)
        val restart = shadowOf(host).nextStartedActivity
        assertEquals(HostActivity::class.java.name, restart.component!!.className)
        assertTrue(host.isFinishing)
        val restarted = Robolectric.buildActivity(HostActivity::class.java, restart).setup().get()
        // The restarted host must show the Me tab's title in Chinese.
        assertEquals("我的", restarted.findViewById<BottomNavigationView>(R.id.nav_view).menu.findItem(R.id.navigation_me).title)
    }

    @Test
    fun aRecreatedHostKeepsItsTabsAndShowsOneAtATime() {
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        controller.get().findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_me
        shadowOf(Looper.getMainLooper()).idle()
        val host = controller.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Lists the tab fragments in the nav host that are not hidden; after recreation exactly
        // one must be.
        fun shown() = host.supportFragmentManager.fragments.filter { it.id == R.id.nav_host_fragment && !it.isHidden }.map { it.javaClass }
        assertEquals(listOf(MeFragment::class.java), shown())
        host.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_map
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(MapFragment::class.java), shown())
    }

    @Test
    fun theUpdateCheckSaysTheAppIsTheLatest() {
        openFromMe(R.id.btn_check_update)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.already_latest_version), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theAboutPageShowsTheVersionAndOpensAnAgreementInTheWebView() {
        val host = openFromMe(R.id.btn_about)
        // The version text must contain 1.0.12.
        assertTrue(host.findViewById<TextView>(R.id.tv_version).text.contains("1.0.12"))
        val links = host.findViewById<ViewGroup>(R.id.ll_agreement_links)
        links.getChildAt(0).performClick()
        val web = shadowOf(host).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        // The agreement opens WebViewActivity with a non-blank extra_url extra.
        assertTrue(web.getStringExtra("extra_url")!!.isNotBlank())
    }

    @Test
    fun aVehicleIsAddedAndDeletedAndABadPlateCannotBeSaved() {
        val host = openFromMe(R.id.my_vehicles)
        waitUntil { host.findViewById<View>(R.id.fabAddVehicle)?.isShown == true }
        host.findViewById<View>(R.id.fabAddVehicle).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A truck by default: the plate and every measurement are needed.
        val plate = host.findViewById<TextView>(R.id.tvPlatNo)
        // Five characters while every measurement is still empty leave save disabled.
        plate.text = "A1234"
        assertFalse(host.findViewById<View>(R.id.btnSave).isEnabled)
        mapOf(R.id.etVehicleHeight to "3.5", R.id.etVehicleLength to "10", R.id.etVehicleWidth to "2.5",
            R.id.etVehicleLoad to "10", R.id.etVehicleWeight to "15").forEach { (id, value) -> host.findViewById<TextView>(id).text = value }
        // Four characters with every measurement filled still leave save disabled, so the plate
        // length alone blocks it.
        plate.text = "A123"
        assertFalse(host.findViewById<View>(R.id.btnSave).isEnabled)
        plate.text = "A1234"
        // Five characters with all fields filled enable save.
        assertTrue(host.findViewById<View>(R.id.btnSave).isEnabled)
        host.findViewById<View>(R.id.btnSave).performClick()
        val list = host.findViewById<RecyclerView>(R.id.rvVehicles)
        waitUntil { (list.adapter?.itemCount ?: 0) == 1 }
        // The vehicle must be stored on the server, not only shown in the list.
        assertEquals(1, runBlocking { UserAssetsRepository().getVehicle() }.size)
        layout(list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnDelete).performClick()
        tapInLatestDialog(app.getString(R.string.delete))
        waitUntil { list.adapter!!.itemCount == 0 }
        assertTrue(runBlocking { UserAssetsRepository().getVehicle() }.isEmpty())
    }

    @Test
    fun aVehicleDeleteThatFailsIsNotReportedAsDone() {
        // Saved before the page opens, so the list loads with one vehicle.
        runBlocking { UserAssetsRepository().saveVehicle(Vehicle("A12345", 1, 2, 3.5, 10.0, 2.5, 1, 10.0, 15.0, 0)) }
        val host = openFromMe(R.id.my_vehicles)
        val list = host.findViewById<RecyclerView>(R.id.rvVehicles)
        waitUntil { (list.adapter?.itemCount ?: 0) == 1 }
        // Deleted on the server behind the page's back, so the page's own delete then fails.
        runBlocking { UserAssetsRepository().deleteVehicle("A12345") }
        layout(list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnDelete).performClick()
        val confirm = ShadowDialog.getLatestDialog()
        tapInLatestDialog(app.getString(R.string.delete))
        // Waits until a dialog other than the confirm one is the latest shown.
        waitUntil { ShadowDialog.getLatestDialog() !== confirm }
        assertNotEquals(app.getString(R.string.vehicle_delete_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun leavingFavouritesBeforeTheirListArrivesDoesNotCrash() {
        leaveBeforeTheAnswer(openFromMe(R.id.my_pois, settle = false))
    }

    @Test
    fun leavingTheHelpCenterBeforeItsConfigArrivesDoesNotCrash() {
        leaveBeforeTheAnswer(openFromMe(R.id.btn_help_center, settle = false))
    }

    @Test
    fun aFavouritePlaceIsRemoved() {
        runBlocking { UserAssetsRepository().favPoi(PlaceResp("p1", "بازار ئاشخانىسى", 43.795, 87.63, "تەڭرىتاغ رايونى", 0)) }
        val host = openFromMe(R.id.my_pois)
        val list = host.findViewById<RecyclerView>(R.id.rv_saved_pois)
        waitUntil { (list.adapter?.itemCount ?: 0) == 1 }
        layout(list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_delete).performClick()
        waitUntil { list.adapter!!.itemCount == 0 }
        assertTrue(runBlocking { UserAssetsRepository().getFavPois() }.isEmpty())
    }

    @Test
    fun aVipPurchaseWithoutWeChatStaysUnpaid() {
        val host = openFromMe(R.id.btn_vip_center)
        val packages = host.findViewById<RecyclerView>(R.id.rv_vip_packages)
        waitUntil { (packages.adapter?.itemCount ?: 0) > 0 }
        host.findViewById<View>(R.id.btn_pay).performClick()
        // The test environment has no WeChat client, so paying ends at this exact toast.
        waitUntil { ShadowToast.getTextOfLatestToast() == "请先安装微信客户端" }
        host.supportFragmentManager.popBackStackImmediate()
        // Back on the Me page, the normal-user label is still shown.
        waitUntil { host.findViewById<TextView>(R.id.tv_user_is_vip_expire)?.text?.toString() == app.getString(R.string.normal_user) }
        // No VIP purchase has been recorded on the server.
        assertTrue(server.vipPhones.isEmpty())
    }

    @Test
    fun leavingTheVipPageWhileAnOrderIsOutDoesNotCrash() {
        val host = openFromMe(R.id.btn_vip_center)
        waitUntil { (host.findViewById<RecyclerView>(R.id.rv_vip_packages).adapter?.itemCount ?: 0) > 0 }
        host.findViewById<View>(R.id.btn_pay).performClick()
        leaveBeforeTheAnswer(host)
    }

    @Test
    fun aReloadedPackageListHighlightsTheReselectedPackageOnly() {
        val host = openFromMe(R.id.btn_vip_center)
        val packages = host.findViewById<RecyclerView>(R.id.rv_vip_packages)
        // The stub server lists two packages.
        waitUntil { (packages.adapter?.itemCount ?: 0) == 2 }
        layout(packages)
        packages.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Laying out again binds the second package as selected.
        layout(packages)
        (packages.adapter as VipPackageAdapter).updateData(runBlocking { VipRepository().getPageConfig() }.vipList)
        layout(packages)
        // After the reload only the first package is selected, and the tap on the second no longer
        // shows.
        assertEquals(listOf(true, false), (0..1).map { packages.findViewHolderForAdapterPosition(it)!!.itemView.isSelected })
    }

    @Test
    fun aBannerUpdateAccountsForEveryLoopedPage() {
        val banners = VipBannerAdapter()
        var reported = 0
        // The observer adds up every count the adapter announces as inserted.
        banners.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { reported += itemCount }
        })
        banners.updateData(listOf(VipPageConfigResponse.VipIntroItem("#FF8A00", "a.png", "", "")))
        // With one intro item, the inserted count announced must equal itemCount, whatever number
        // of looped pages that count includes.
        assertEquals(banners.itemCount, reported)
    }

    @Test
    fun theHelpCenterListsTheQuestionsFromTheServer() {
        val host = openFromMe(R.id.btn_help_center)
        val faq = host.findViewById<RecyclerView>(R.id.rv_faq_list)
        waitUntil { (faq.adapter?.itemCount ?: 0) > 0 }
    }

    @Test
    fun theFeaturesTabShowsFuelPricesAndPages() {
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        host.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_feature
        // The two lists load separately, so each is waited for on its own.
        waitUntil { (host.findViewById<RecyclerView>(R.id.rv_gas_prices)?.adapter?.itemCount ?: 0) > 0 }
        waitUntil { (host.findViewById<RecyclerView>(R.id.rv_features)?.adapter?.itemCount ?: 0) > 0 }
    }
}
