/*
 * Runs a map screen on an AMap TextureMapView, joining device location, POI search, custom text
 * markers, POI detail sheets, favourites, weather and server-driven page config. onCreate builds
 * the repositories, onCreateView wires the map, search overlay and saved state, and onViewCreated
 * starts the first location request through the permission flow. Location fixes arrive through a
 * weakly held static listener that updates userLocationInfo, refreshes weather on a city change
 * and may move the camera. Every tap on a POI, marker, search result or favourite ends in
 * showPoiDetailBottomSheet, which drops a marker, queues a driving-distance query and loads
 * favourite state. The MapView must be forwarded onCreate, onResume, onPause, onSaveInstanceState
 * and onDestroy.
 */
package com.valvitec.yolbaxlax.ui.map

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.animation.ScaleAnimation
import com.amap.api.navi.model.NaviPoi
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.DistanceResult
import com.amap.api.services.route.DistanceSearch
import com.amap.api.services.weather.LocalWeatherForecastResult
import com.amap.api.services.weather.LocalWeatherLive
import com.amap.api.services.weather.LocalWeatherLiveResult
import com.amap.api.services.weather.WeatherSearch
import com.amap.api.services.weather.WeatherSearchQuery
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valvitec.yolbaxlax.HostActivity
import com.valvitec.yolbaxlax.R
import com.valvitec.yolbaxlax.WebViewActivity
import com.valvitec.yolbaxlax.data.AppLanguage
import com.valvitec.yolbaxlax.data.GlobalVars
import com.valvitec.yolbaxlax.data.PopupFrequencyManager
import com.valvitec.yolbaxlax.data.model.MapConfigData
import com.valvitec.yolbaxlax.data.model.PlaceListResp
import com.valvitec.yolbaxlax.data.model.PlaceResp
import com.valvitec.yolbaxlax.data.model.UgPoiResp
import com.valvitec.yolbaxlax.data.model.UserFavPoiResp
import com.valvitec.yolbaxlax.data.weatherType
import com.valvitec.yolbaxlax.databinding.FragmentMapBinding
import com.valvitec.yolbaxlax.databinding.LayoutFavPoiOverlayBinding
import com.valvitec.yolbaxlax.databinding.LayoutSearchOverlayBinding
import com.valvitec.yolbaxlax.repository.MapRepository
import com.valvitec.yolbaxlax.repository.PageConfigRepository
import com.valvitec.yolbaxlax.repository.UserAssetsRepository
import com.valvitec.yolbaxlax.ui.dialogs.YolbaxlaxDialog
import com.valvitec.yolbaxlax.ui.map.routePlan.RoutePlanFragment
import com.valvitec.yolbaxlax.utils.TextBitmapRenderer
import com.valvitec.yolbaxlax.utils.formatDistance
import com.valvitec.yolbaxlax.utils.formatDuration
import com.valvitec.yolbaxlax.utils.setTopMarginFromStatusBar
import com.valvitec.yolbaxlax.utils.shareToWeChat
import java.lang.ref.WeakReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The route-plan path replaces R.id.nav_host_fragment in parentFragmentManager, so the host layout
 * must contain that container; internal page navigation only happens when the host activity is a
 * HostActivity and is skipped otherwise.
 */
class MapFragment : Fragment() {
    /**
     * Assigned in onCreateView and set back to null in onDestroyView; every view access goes
     * through the binding getter below, which relies on this field being non-null.
     */
    private var _binding: FragmentMapBinding? = null
    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var userAssetsRepository: UserAssetsRepository

    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView. Coroutines
     * launched in the fragment's lifecycleScope, rather than the view's, can still be running
     * outside that window.
     */
    private val binding get() = _binding!!
    /**
     * Created on first use and needs an attached context. It stores the persisted location-denial
     * count and the date the VIP banner was last dismissed.
     */
    private val sharedPrefs by lazy {
        requireContext().getSharedPreferences("YOLBAXLAX", Context.MODE_PRIVATE)
    }

    // ========== 定位相关 ==========
    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        dismissLocationRationale()
        // An empty result means the system prompt was dismissed without a choice. Approximate
        // location alone (coarse granted, fine refused) counts as a grant.
        val allGranted = result.isNotEmpty() && result.values.any { it }
        Timber.tag(LOC_PERM_TAG).d("ActivityResult: granted=%s, result=%s, denialCount=%d", allGranted, result.toString(), permissionDenialCount)
        // A grant clears both the in-memory and the persisted denial count, then asks for location
        // with moveToLocation = true so any cached fix also recentres the map.
        if (allGranted) {
            permissionDenialCount = 0
            clearDenialCount()
            getCurrentLocation(moveToLocation = true)
        } else {
            // 区分显式拒绝和取消（点击空白处dismiss，result为空）
            if (result.isNotEmpty()) {
                // The count only grows on an explicit denial. It is persisted so it survives
                // restarts, and loadDenialCount caps the stored value at 2 when it reads it back.
                permissionDenialCount++
                saveDenialCount(permissionDenialCount)
                Timber.tag(LOC_PERM_TAG).d("Explicit denial, denialCount=%d", permissionDenialCount)
            } else {
                // 取消：不增加计数，由getCurrentLocation()中永久拒绝检测处理
                Timber.tag(LOC_PERM_TAG).d("Cancelled (tap scrim/back), denialCount unchanged=%d", permissionDenialCount)
            }
            // Example: the first explicit denial makes the count 1, so the toast below is shown;
            // the second makes it 2, so this returns silently. The next getCurrentLocation call
            // then opens the settings guide dialog instead of the system prompt.
            if (permissionDenialCount >= 2) {
                // 已永久拒绝，静默，引导弹窗由getCurrentLocation()下次调用时显示
                Timber.tag(LOC_PERM_TAG).d("Permission denied %d times, guide dialog will show on next user action", permissionDenialCount)
                return@registerForActivityResult
            }
            // 非永久拒绝：只显示 toast，允许重试
            // 但取消（result为空）时不显示toast
            if (result.isNotEmpty()) {
                // The toast is skipped for a cancelled prompt, so dismissing the prompt gives no
                // feedback.
                showToast(getString(R.string.toast_location_permission_denied))
            }
        }
    }
    /**
     * A one-shot flag. It is set before a location request, and MainLocationListener consumes it
     * on the next successful fix by moving the camera and resetting it to false.
     */
    private var shouldMoveMapOnLocationSuccess = false
    /**
     * An in-memory mirror of the persisted count. It is loaded in the block posted from
     * onViewCreated and compared against 2 by getCurrentLocation and the permission callback.
     */
    private var permissionDenialCount = 0
    /**
     * Set when the user taps OK in either settings dialog. onResume consumes it to retry location
     * after returning from settings, and getCurrentLocation consumes it to show the guide dialog
     * if permission is still missing.
     */
    private var pendingRelocate = false

    /**
     * The top-anchored explanation dialog shown while the system permission prompt is open. The
     * permission callback, onResume and onDestroyView dismiss it.
     */
    private var rationaleDialog: Dialog? = null

    companion object {
        private const val LOC_PERM_TAG = "LocationPermission"
        private const val KEY_MAP_TYPE = "map_type"
        private const val KEY_LANGUAGE = "language"
        private const val KEY_ZOOM_LEVEL = "zoom_level"
        private const val KEY_CAMERA_POSITION = "camera_position"
        /**
         * The zoom the camera moves to for a place or the user's location, and the zoom restored
         * when a saved bundle has none; a fresh start uses the field currentZoomLevel, which
         * starts at 18.
         */
        private const val DEFAULT_ZOOM_LEVEL = 15f
        /**
         * Passed to the location option as httpTimeOut, in milliseconds (30 seconds).
         */
        private const val HTTP_TIMEOUT = 30_000L

        /** zoom → minSpacing（米） */
        private fun minSpacing(zoom: Float) = when {
            // Thresholds are checked top-down and the first match wins. For example, zoom 16.4
            // fails the 17 check and matches the 15 check, giving 20 m, while zoom 10 falls
            // through to 1000 m. Spacing grows as the map zooms out, so collide keeps fewer
            // markers.
            zoom >= 19f -> 5.0
            zoom >= 17f -> 10.0
            zoom >= 15f -> 20.0
            zoom >= 13f -> 80.0
            zoom >= 11f -> 300.0
            else -> 1000.0
        }

        /**
         * Keeps only a WeakReference to the fragment, so the location client, which is built with
         * the application context and may outlive the view, does not hold the fragment.
         * startLocationInternal attaches it and onDestroy detaches it.
         */
        private class MainLocationListener():AMapLocationListener{
            private var fragmentRef: WeakReference<MapFragment>? = null

            fun attach(fragment: MapFragment){
                this.fragmentRef = WeakReference<MapFragment>(fragment)
            }

            fun detach(){
                fragmentRef?.clear()
                fragmentRef = null
            }

            override fun onLocationChanged(location: AMapLocation?) {
                // Callbacks that arrive after detach, or after the fragment has been
                // garbage-collected, are dropped here.
                val ref = fragmentRef ?: return
                val instance = ref.get() ?: return
                // errorCode == 0 is taken as success, and the safe-call comparison also
                // smart-casts location to non-null inside the branch. A null location goes to the
                // else branch and logs the fallback text.
                if (location?.errorCode == 0) {
                    // The check runs before userLocationInfo is overwritten. The first fix always
                    // triggers weather (null differs from any city), and later fixes only do so
                    // when the city changes.
                    if(instance.userLocationInfo?.city != location.city){
                        instance.getWeather(location.city, location.district)
                    }
                    instance.userLocationInfo = location

                    // The camera moves only once per request; the flag is cleared right after, so
                    // the 2-second updates that follow do not keep pulling the camera back.
                    if (instance.shouldMoveMapOnLocationSuccess) {
                        instance.moveToUserLocation(location)
                        instance.shouldMoveMapOnLocationSuccess = false
                    }
                } else {
                    Timber.e("主定位回调失败: ${location?.errorInfo ?: "未知错误"}")
                }
            }
        }
    }
    /**
     * A read-only public view of the latest successful fix; it is null until the first one
     * arrives.
     */
    val userLocation get() = this.userLocationInfo
    private var userLocationInfo: AMapLocation? = null
    /**
     * Every client in this map is stopped in onPause, and stopped, stripped of its listener and
     * destroyed in onDestroy.
     */
    private val locationClientPool = mutableMapOf<Long, AMapLocationClient>()
    /**
     * Created once by startLocationInternal from the application context and reused on later
     * requests. It is released in onDestroy, not onDestroyView, so it lives across view
     * recreation.
     */
    private var mainLocationClient: AMapLocationClient? = null

    /**
     * Aliases of the included layouts inside binding. They are set in initSearch and cleared in
     * onDestroyView, and methods that use them return early when they are null.
     */
    private var searchOverlayBinding: LayoutSearchOverlayBinding? = null
    private var favPoiOverlayBinding: LayoutFavPoiOverlayBinding? = null

    // 搜索相关
    private lateinit var searchResultAdapter: SearchResultAdapter
    /**
     * These adapters are only created inside initSearch's searchOverlayBinding block, so later
     * code that touches them assumes that block ran.
     */
    private lateinit var cityCardAdapter: CityCardAdapter
    private lateinit var districtChipAdapter: DistrictChipAdapter
    /**
     * Created inside the search-overlay block but attached to the favourites list in the separate
     * favPoiOverlayBinding block that follows. Initialisation order therefore matters.
     */
    private lateinit var favPoiListAdapter: FavPoiListAdapter

    /**
     * Replaced on every text change after the previous job is cancelled, and cancelled again in
     * onDestroyView.
     */
    private var searchJob: Job? = null // 输入联想搜索任务

    /**
     * Paging state shared by searchUgPoi, searchZhPoiByKeywordFromAmap, loadMoreSearchResults and
     * the two result handlers. A first-page search resets it, and loadMoreSearchResults increments
     * it before requesting the next page.
     */
    private var currentPage: Int = 1
    /**
     * Guards loadMoreSearchResults against overlapping requests. It is set true there and cleared
     * in every completion path of both search methods.
     */
    private var isLoadingMore: Boolean = false
    /**
     * Becomes false when a page returns fewer than 20 items, returns nothing, or fails; the scroll
     * listener then stops asking for more pages.
     */
    private var hasMoreData: Boolean = true
    private var currentSearchBy = MapRepository.PoiSearchType.ZH_POI_KEYWORD
    /**
     * Holds the keyword, or the category id as a string, for loadMoreSearchResults to repeat. When
     * it is null, load-more just clears its loading state.
     */
    private var currentSearchValue: String? = null // 当前搜索的关键词/分类ID等

    // 弹窗相关
    private var poiDetailBottomSheetDialog: BottomSheetDialog? = null
    /**
     * Always points at the most recently inflated sheet content. The asynchronous distance
     * callback writes into this view, unless a newer sheet's request waits in the queue.
     */
    private var poiDetailBottomSheetView: View? = null // 保存弹窗内容视图，用于实时更新距离

    // 地图状态
    private var currentMapType = AMap.MAP_TYPE_NORMAL
    /**
     * Starts at 18 and is used by initMap's first camera move. restoreMapState overwrites it, and
     * the zoom buttons set it to the zoom before their animation. saveMapState stores the live
     * camera zoom, not this field.
     */
    private var currentZoomLevel = 18F
    /**
     * Toggled by the map-language button. While it is true, every finished camera move reloads the
     * custom markers.
     */
    private var isShowingUgMarker = false
    /** The running custom-marker request, cancelled when a newer camera position asks again. */
    private var ugMarkerJob: Job? = null

    // 当前点击的POI标记
    private var clickedPoiMarker: Marker? = null

    /**
     * mapView and aMap are assigned in onCreateView, and the repositories, renderer and view model
     * in onCreate.
     */
    private lateinit var mapView: TextureMapView
    private lateinit var aMap: AMap
    private lateinit var mapRepository: MapRepository
    private lateinit var pageConfigRepository: PageConfigRepository
    private lateinit var renderer: TextBitmapRenderer
    private lateinit var navigationSharedViewModel: NavigationSharedViewModel
    /**
     * Null until loadMapConfigs succeeds. setProviderInfo, the text watcher and showSearchOverlay
     * read it to decide on the provider prefix and hot-keyword visibility.
     */
    private var mapConfigData: MapConfigData? = null

    /**
     * 读取定位权限被拒次数（最多记为 2）
     */
    private fun loadDenialCount(): Int {
        // Values above 2 are read back as 2, which matches the >= 2 checks elsewhere.
        return sharedPrefs.getInt("location_denial_count", 0).coerceAtMost(2)
    }

    private fun saveDenialCount(count: Int) {
        sharedPrefs.edit {
            putInt("location_denial_count", count)
        }
    }

    private fun clearDenialCount() {
        sharedPrefs.edit {
            remove("location_denial_count")
        }
    }

    internal fun showToast(message: String) {
        // requireContext throws if the fragment is detached, so this must only run while it is
        // attached.
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    // ========== 地图生命周期 ==========

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The privacy show and agree flags are set before onCreateView creates any map, location
        // or search object, since those are all built afterwards.
        MapsInitializer.updatePrivacyShow(requireContext(), true, true)
        MapsInitializer.updatePrivacyAgree(requireContext(), true)

        // 初始化Repository
        mapRepository = MapRepository(requireContext())
        pageConfigRepository = PageConfigRepository()
        userAssetsRepository = UserAssetsRepository()
        // 初始化渲染器
        renderer = TextBitmapRenderer(requireContext())
        // Uses the shared getInstance object, so the route-plan fragment opened later reads the
        // same start, end and city data set here.
        navigationSharedViewModel = NavigationSharedViewModel.getInstance()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentMapBinding.inflate(inflater, container, false).also { _binding = it }.root.apply {
        // Order matters: mapView.onCreate must run before initMap reads mapView.map, and
        // restoreMapState needs aMap from initMap. loadMapConfigs renders into the search overlay
        // that initSearch prepares.
        mapView = binding.mapView
        mapView.onCreate(savedInstanceState)
        initMap()
        initSearch()
        restoreMapState(savedInstanceState)
        loadMapConfigs()
        setTopMarginFromStatusBar(binding.weather)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted so the first request runs after the view is laid out. The denial count is loaded
        // first because getCurrentLocation branches on it, and the move flag is set so the first
        // fix centres the map.
        view.post {
            permissionDenialCount = loadDenialCount()
            shouldMoveMapOnLocationSuccess = true
            getCurrentLocation()
        }
    }

    /**
     * 加载地图页配置（热招分类、热门关键词、弹窗广告、VIP横幅）
     */
    private fun loadMapConfigs() {
        // Launched in the view's lifecycleScope, so a request still running when the view is
        // destroyed is cancelled; onCreateView asks again for the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val config = pageConfigRepository.getMapConfigs()
                mapConfigData = config
                // The category grid and hot keywords are rendered, then the popup ad is shown, and
                // the VIP banner is considered only for users the config marks as non-VIP.
                renderNearbyCat(config.nearbyCat)
                renderHotKeywords(config.hotKeywords ?: emptyList())
                showPopUpAd(config.pageConfig.popup)
                if (!config.isUserVip) showVipBannerIfNeeded()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e("configs/map请求失败：${e.message}")
                binding.mapCopyRight.text = GlobalVars.mapContentApprovalNumber
                showToast("获取配置数据失败：${e.message}")
            }
        }
    }

    /**
     * 动态渲染热招分类 Grid（4列）
     */
    private fun renderNearbyCat(nearbyCats: List<MapConfigData.NearbyCat>) {
        // Nothing is rendered when the search overlay binding is absent.
        val searchBinding = searchOverlayBinding ?: return
        val nearbyCatAdapter = NearbyCatAdapter(
            context = requireContext(),
            nearbyCats = nearbyCats
        ) { nearbyCat ->
            searchBinding.rvHotKeywords.visibility = View.GONE
            searchBinding.rvNearbyCat.visibility = View.GONE
            // Kept in searchJob too, so a keystroke that follows cancels it.
            searchJob = searchUgPoi(
                by = MapRepository.PoiSearchType.UG_POI_CATEGORY,
                value = nearbyCat.cid.toString(),
            )
        }
        searchBinding.rvNearbyCat.adapter = nearbyCatAdapter
        searchBinding.rvNearbyCat.layoutManager = GridLayoutManager(requireContext(), 4)
        // If the user has already typed by the time the config arrives, the grid stays hidden so
        // it does not cover live results.
        val hasSearchText = !searchBinding.etSearch.text.isNullOrEmpty()
        // 设置可见性
        searchBinding.rvNearbyCat.visibility = if (hasSearchText) View.GONE else View.VISIBLE
    }

    /**
     * 动态渲染热门关键词，按可用宽度自动换行
     */
    private fun renderHotKeywords(hotKeywords: List<String>) {
        // Lays chips out by greedy line-wrapping into horizontal rows instead of using a flow
        // layout; it returns early when the overlay binding is missing.
        val searchBinding = searchOverlayBinding ?: return
        val container = searchBinding.rvHotKeywords
        // Earlier chips are removed first, so calling this again rebuilds the rows rather than
        // appending to them.
        container.removeAllViews()

        if (hotKeywords.isEmpty()) {
            container.visibility = View.GONE
            return
        }

        // Spacing is 8dp both between chips and between rows. The usable row width is the screen
        // width minus 28dp, which assumes that much horizontal padding around the container.
        val chipSpacingPx = getDp(8)
        val availableWidth = resources.displayMetrics.widthPixels - getDp(28)
        // ===== 构建行 =====
        data class Chip(val view: TextView, val measuredWidth: Int)

        val rows = mutableListOf<List<Chip>>()
        var currentRow = mutableListOf<Chip>()
        var currentRowWidth = 0

        hotKeywords.forEach { keyword ->
            val chipView = LayoutInflater.from(requireContext()).inflate(
                R.layout.item_hot_keyword_chip, container, false
            ) as TextView
            chipView.text = keyword
            chipView.setOnClickListener {
                searchBinding.etSearch.setText(keyword)
                searchBinding.etSearch.setSelection(keyword.length)
            }

            // Measured with an unspecified width and an exact 32dp height, so each chip's natural
            // width is known before it is placed in a row.
            chipView.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.makeMeasureSpec(getDp(32), View.MeasureSpec.EXACTLY)
            )
            val itemWidth = chipView.measuredWidth
            // The gap is counted only when the chip is not the first in its row.
            val needWidth = itemWidth + if (currentRow.isEmpty()) 0 else chipSpacingPx

            // A chip wraps only if the row already has chips, so a chip wider than the row still
            // gets a row of its own. Example, width 1000 and gap 20: chips of 400, 400 and 300
            // give 400, then 820, then 1140 > 1000, so the third starts a new row whose running
            // width is 320 (its gap was counted before the reset).
            if (currentRow.isNotEmpty() && currentRowWidth + needWidth > availableWidth) {
                rows.add(currentRow.toList())
                currentRow = mutableListOf()
                currentRowWidth = 0
            }

            currentRow.add(Chip(chipView, itemWidth))
            currentRowWidth += needWidth
        }
        // 添加最后一行
        if (currentRow.isNotEmpty()) {
            // The last row is never closed inside the loop, so it is added here.
            rows.add(currentRow.toList())
        }
        // 渲染每一行
        rows.forEachIndexed { rowIndex, rowChips ->
            val row = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.HORIZONTAL
                // With RTL direction the first chip in each row sits at the right edge, and
                // marginEnd falls on each chip's left side.
                layoutDirection = View.LAYOUT_DIRECTION_RTL  // 行内RTL排列
                gravity = Gravity.RIGHT  // 整行靠右
            }

            rowChips.forEachIndexed { index, chip ->
                val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    getDp(32)
                ).apply {
                    // 【Chip间距】
                    marginEnd = if (index < rowChips.lastIndex) chipSpacingPx else 0
                }
                row.addView(chip.view, lp)
            }

            val rowLp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // 【行间距】
                topMargin = if (rowIndex == 0) 0 else chipSpacingPx
            }
            container.addView(row, rowLp)
        }

        // 设置可见性
        val hasSearchText = !searchBinding.etSearch.text.isNullOrEmpty()
        // Hot keywords stay hidden while the search box has text, matching the rule in
        // renderNearbyCat.
        container.visibility = if (hasSearchText) View.GONE else View.VISIBLE
    }


    private fun getDp(value: Int): Int {
        // Falls back to a density of 1 if resources are unavailable, and truncates the result: 8dp
        // at density 2.75 is 22px, not 22.0 rounded.
        val density = resources?.displayMetrics?.density ?: 1f
        return (value * density).toInt()
    }

    /**
     * 设置地图版权/审图号信息
     */
    private fun setProviderInfo() {
        Timber.i("setProviderInfo")
        val copyRight = binding.mapCopyRight
        // The branch picks both the text colour and the approval text. Any map type other than
        // normal or satellite gives an empty string and leaves the colour unchanged.
        var content = when (currentMapType) {
            AMap.MAP_TYPE_NORMAL -> {
                copyRight.setTextColor(Color.BLACK)
                GlobalVars.mapContentApprovalNumber
            }

            AMap.MAP_TYPE_SATELLITE -> {
                copyRight.setTextColor(Color.WHITE)
                GlobalVars.satelliteImageApprovalNumber
            }

            else -> ""
        }
        // The config's provider name is prefixed only after the config has loaded and the name is
        // non-empty; otherwise the bare approval text is shown.
        content = mapConfigData?.let {
            if (it.pageConfig.mapProvider.isNotEmpty()) "${it.pageConfig.mapProvider}${content}" else content
        } ?: content

        copyRight.text = content
    }

    // ========== 地图控制 ==========

    private fun initMap() {
        // mapView.map is only valid after mapView.onCreate has run in onCreateView.
        aMap = mapView.map

        aMap.uiSettings.apply {
            isZoomControlsEnabled = false
            isCompassEnabled = false
            isMyLocationButtonEnabled = false
            isScaleControlsEnabled = true
            isZoomGesturesEnabled = true
            isScrollGesturesEnabled = true
            isRotateGesturesEnabled = false
            isTiltGesturesEnabled = false
            logoPosition = 2
        }

        // At this point currentZoomLevel is still its initial 18; restoreMapState later moves the
        // camera again when there is saved state.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(currentZoomLevel))
        // The map starts with the navigation type, but onResume replaces it with currentMapType
        // before the map is shown.
        aMap.mapType = AMap.MAP_TYPE_NAVI

        aMap.showIndoorMap(false)
        // A tap on a base-map POI becomes a PlaceResp with an empty snippet and 0 as its last
        // field. Its poiId becomes the id that showPoiDetailBottomSheet requires to be non-empty.
        aMap.setOnPOIClickListener { poi ->
            val place = PlaceResp(
                poi.poiId,
                poi.name,
                poi.coordinate.latitude,
                poi.coordinate.longitude,
                "",
                0
            )
            Timber.i("initMap: poi clicked $poi")
            // 创建新的信息展示
            showPoiDetailBottomSheet(place)
        }

        // The approval numbers are read only after the map has loaded, then stored in GlobalVars
        // so the config-failure path and setProviderInfo can use them.
        aMap.setOnMapLoadedListener {
            Timber.i("satelliteImageApprovalNumber%s", aMap.satelliteImageApprovalNumber)
            GlobalVars.mapContentApprovalNumber = aMap.mapContentApprovalNumber
            GlobalVars.satelliteImageApprovalNumber = aMap.satelliteImageApprovalNumber
            GlobalVars.terrainApprovalNumber = aMap.terrainApprovalNumber

            setProviderInfo()
        }
        // The style refreshes every 1000 ms with the custom north icon. The style is set up here,
        // but the layer only appears once moveToUserLocation enables my-location.
        val locationStyle = MyLocationStyle().apply {
            myLocationType(5)
            interval(1000L)
            strokeColor(Color.WHITE)
            radiusFillColor(Color.parseColor("#55007AFF"))
            strokeWidth(3f)
            myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_north))
            showMyLocation(true)
        }
        aMap.myLocationStyle = locationStyle
        // The listeners are fields, not lambdas, so onDestroyView can remove these exact
        // instances.
        aMap.addOnCameraChangeListener(cameraChangeListener)
        aMap.addOnMarkerClickListener(markerClickListener)

        // 设置控制按钮
        setupMapControls()
    }

    /**
     * 清除地图上的所有覆盖物，保留地图本身
     */
    private fun clearMapOverlay() {
        // Removes the markers, including the tapped-POI marker; the reference is dropped so
        // showPoiDetailBottomSheet creates a new one instead of moving a removed marker.
        aMap.clear(true)
        clickedPoiMarker = null
    }

    private val cameraChangeListener = object : AMap.OnCameraChangeListener {
        // Each finished pan or zoom triggers a fresh viewport query while custom markers are on,
        // which replaces every marker on the map.
        override fun onCameraChangeFinish(p0: CameraPosition?) {
            // 地图拖动/缩放结束后，若POI开关开启则重新加载
            if (isShowingUgMarker) loadUgMarkers()
        }

        override fun onCameraChange(p0: CameraPosition?) {}
    }

    /**
     * High-accuracy mode with an address, because the callback uses city and district for weather.
     * The interval is 2000 ms, and the HTTP timeout comes from HTTP_TIMEOUT.
     */
    private val locationOption = AMapLocationClientOption().apply {
        locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        isNeedAddress = true
        isMockEnable = true
        interval = 2000
        isSensorEnable = false
        httpTimeOut = HTTP_TIMEOUT
    }
    /**
     * A single listener instance for the fragment's whole life; startLocationInternal attaches it
     * and onDestroy detaches it.
     */
    private val mainLocationClientListener = MainLocationListener()

    /**
     * Custom and tapped markers go to the same detail sheet, using the POI id that the marker keeps
     * and the snippet as the address. Returning true marks the click as handled.
     */
    private val markerClickListener = AMap.OnMarkerClickListener { marker ->
        Timber.i("marker clicked $marker")
        val place = PlaceResp(
            marker.`object` as? String ?: marker.id,
            marker.title,
            marker.position.latitude,
            marker.position.longitude,
            marker.snippet,
            0
        )
        showPoiDetailBottomSheet(place)
        true
    }

    /**
     * 碰撞避免：对POI按score降序排列，
     * 逐个与已接受列表比较距离，距离 < minSpacing 则跳过
     */
    private fun collide(pois: List<UgPoiResp>, zoom: Float): List<UgPoiResp> {
        // Greedy thinning: higher-score POIs win, and each candidate is compared with all accepted
        // ones. Example at zoom 16 (20 m): A (score 9) is kept, B (score 5) 12 m from A is
        // dropped, C (score 3) 40 m from A is kept. Equal scores keep their input order because
        // the sort is stable.
        val sorted = pois.sortedByDescending { it.score }
        val minSpacing = minSpacing(zoom)
        val accepted = mutableListOf<UgPoiResp>()

        for (poi in sorted) {
            val pos = LatLng(poi.lat, poi.lng)
            val clashed = accepted.any { existing ->
                AMapUtils.calculateLineDistance(
                    LatLng(existing.lat, existing.lng), pos
                ) < minSpacing
            }
            if (!clashed) accepted.add(poi)
        }
        return accepted
    }

    private fun loadUgMarkers() {
        // Bounds and zoom are captured before the coroutine starts, so the request matches the
        // camera at call time even if it moves while the request is running.
        val bounds = aMap.projection.visibleRegion.latLngBounds
        val zoom = aMap.cameraPosition.zoom

        ugMarkerJob?.cancel()
        ugMarkerJob = lifecycleScope.launch {
            try {
                // Old overlays are cleared only after the response arrives, so the previous
                // markers stay visible during the request; a failed request leaves them in place.
                val pois = mapRepository.loadUgMarkers(
                    sw = bounds.southwest,
                    ne = bounds.northeast,
                    zoom = zoom
                )
                // 清除旧POI
                clearMapOverlay()
                // 碰撞避免后再绘制
                val filtered = collide(pois, zoom)
                Timber.i("碰撞避免: ${pois.size} → ${filtered.size}")
                filtered.forEach { poi ->
                    val parts = poi.style.split("|")
                    // The style string is split on "|": part 0 is a hex colour without "#" and
                    // part 2 is the zIndex. A missing or unparsable zIndex becomes 2f, and an
                    // empty colour becomes black. For example, "FF0000||5" gives red at zIndex 5.
                    val zIndex = parts.getOrNull(2)?.toFloatOrNull() ?: 2f
                    val color = parts.getOrNull(0)?.let { parts[0] }?.takeIf { it.isNotEmpty() }
                        ?.let { Color.parseColor("#$it") } ?: Color.BLACK
                    // An invalid colour makes parseColor throw, which the outer catch logs, and
                    // any markers after it in the loop are not added. Each icon is a bitmap of the
                    // POI name from the renderer.
                    aMap.addMarker(
                        MarkerOptions()
                            .position(LatLng(poi.lat, poi.lng))
                            .infoWindowEnable(false)
                            .period(60)
                            .title(poi.name)
                            .snippet("")
                            .icon(renderer.render(poi.name, color))
                            .zIndex(zIndex)
                    ).`object` = poi.id
                }
            } catch (e: Exception) {
                Timber.e("获取POI失败: ${e.message}")
            }
        }
    }

    private fun shareLocation(
        type: Int,
        lat: Double,
        lng: Double,
        name: String,
    ) {
        // Type 1 is used for the user's own location and type 2 for a POI. The repository builds
        // the share content, and the share helper gets the view's lifecycleScope for its own work.
        lifecycleScope.launch {
            try {
                val content = mapRepository.shareThisLocation(type, name, lat, lng)
                shareToWeChat(viewLifecycleOwner.lifecycleScope, requireContext(), content)
            } catch (e: Exception) {
                Toast.makeText(
                    requireContext(),
                    "分享失败: ${e.message}", Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun setupMapControls() {
        // 放大
        binding.btnBigger.setOnClickListener {
            // The zoom is recorded before the animation starts, so the field holds the level from
            // before the button press.
            currentZoomLevel = aMap.cameraPosition.zoom
            aMap.animateCamera(CameraUpdateFactory.zoomIn())
        }
        // 缩小
        binding.btnSmaller.setOnClickListener {
            currentZoomLevel = aMap.cameraPosition.zoom
            aMap.animateCamera(CameraUpdateFactory.zoomOut())
        }
        // 地图类型
        binding.btnMapStyle.setOnClickListener {
            // Only toggles between normal and satellite. With any other type nothing changes, but
            // the type and provider text are still reapplied.
            when (currentMapType) {
                AMap.MAP_TYPE_NORMAL -> {
                    currentMapType = AMap.MAP_TYPE_SATELLITE
                    binding.btnMapStyle.setIconResource(R.drawable.icon_map_control_globe_fill)
                }

                AMap.MAP_TYPE_SATELLITE -> {
                    currentMapType = AMap.MAP_TYPE_NORMAL
                    binding.btnMapStyle.setIconResource(R.drawable.icon_map_control_globe)
                }
            }
            aMap.mapType = currentMapType
            setProviderInfo()
        }
        // 定位
        binding.btnLocate.setOnClickListener {
            // Sets the one-shot move flag and asks without moveToLocation, so the camera moves on
            // the next fix rather than to any cached one.
            shouldMoveMapOnLocationSuccess = true
            getCurrentLocation(false)
        }
        // 发送用户位置
        binding.btnShareMyLocation.setOnClickListener {
            // With no fix yet the tap only starts a location request, and the user has to tap
            // again to share.
            if (userLocationInfo == null) {
                getCurrentLocation(false)
            } else {
                shareLocation(1, userLocationInfo!!.latitude, userLocationInfo!!.longitude, "userLocation")
            }
        }
        // 地图内容切换
        binding.btnMapLang.setOnClickListener {
            // Both directions clear all overlays, including the tapped-POI marker. Turning it on
            // hides the base map's text labels and loads the custom name markers; turning it off
            // restores the labels.
            isShowingUgMarker = !isShowingUgMarker
            clearMapOverlay()
            if (isShowingUgMarker) {
                aMap.showMapText(false)
                binding.btnMapLang.text = "ئۇ"
                loadUgMarkers()
            } else {
                aMap.showMapText(true)
                binding.btnMapLang.text = "中"
            }
        }
        // 搜索按钮
        binding.btnSearch.setOnClickListener {
            showSearchOverlay()
        }
        // 收藏点位列表
        binding.btnFavPoiList.setOnClickListener {
            toggleFavPoiList(true)
        }
        // Stores today's ISO date; showVipBannerIfNeeded hides the banner for the rest of the day
        // by comparing against it.
        binding.vipBannerClose.setOnClickListener {
            binding.vipBanner.visibility = View.GONE
            // 记录"今天已关闭"的日期
            sharedPrefs.edit {
                putString(
                    "vip_banner_dismissed_date",
                    java.time.LocalDate.now().toString()
                )
            }
        }
        binding.vipBanner.setOnClickListener {
            navigateToPage("vip")
        }
    }

    private fun initSearch() {
        // 初始化 type-safe view binding
        searchOverlayBinding = binding.searchContent
        favPoiOverlayBinding = binding.favPoiContent

        // Everything that depends on the search layout is wired here, including the adapter that
        // the favourites block below also uses.
        searchOverlayBinding?.let { searchBinding ->
            // 初始化适配器
            searchResultAdapter = SearchResultAdapter(
                onItemClick = { placeResp -> onSearchResultClick(placeResp) },
                onClearInput = { searchBinding.etSearch.setText("") },
            )
            cityCardAdapter = CityCardAdapter { placeResp -> onSearchResultClick(placeResp) }
            districtChipAdapter = DistrictChipAdapter { placeResp ->
                onSearchResultClick(placeResp)
            }

            // 收藏点位列表适配器
            favPoiListAdapter = FavPoiListAdapter(
                onItemClick = { poi ->
                    // 点击收藏点位 -> 关闭收藏列表 -> 定位地图到POI位置 -> 弹底部信息卡
                    toggleFavPoiList(false)
                    aMap.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(poi.lat, poi.lng), DEFAULT_ZOOM_LEVEL
                        )
                    )
                    showPoiDetailBottomSheet(PlaceResp(poi.id, poi.name, poi.lat, poi.lng, poi.snippet, 0))
                },
                getUserLocation = { userLocationInfo },
            )

            // 设置 RecyclerView
            searchBinding.rvSearchResults.layoutManager =
                LinearLayoutManager(requireContext())
            searchBinding.rvSearchResults.adapter = searchResultAdapter
            searchBinding.rvSearchResults.addItemDecoration(
                androidx.recyclerview.widget.DividerItemDecoration(
                    requireContext(),
                    androidx.recyclerview.widget.DividerItemDecoration.VERTICAL
                )
            )
            searchBinding.rvCities.adapter = cityCardAdapter
            searchBinding.rvDistricts.adapter = districtChipAdapter

            // 搜索结果滚动时自动隐藏键盘
            searchBinding.rvSearchResults.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The keyboard is hidden as soon as a drag starts, which frees room for the
                    // list.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        hideKeyboard(searchBinding.etSearch)
                    }
                }

                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int,
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager =
                        recyclerView.layoutManager as? LinearLayoutManager ?: return
                    val totalItemCount = layoutManager.itemCount
                    val lastVisible =
                        layoutManager.findLastCompletelyVisibleItemPosition()
                    // Example: with 20 items, loading starts once item 17 is fully visible (17 >=
                    // 20 - 3). The call is posted so the adapter change happens outside the scroll
                    // callback; the flags stop repeated triggers while a page is loading.
                    if (!isLoadingMore && hasMoreData && lastVisible >= totalItemCount - 3) {
                        recyclerView.post { loadMoreSearchResults() }
                    }
                }
            })

            setupSearchEditText(searchBinding)

            // 清除按钮
            searchBinding.btnClear.setOnClickListener {
                // With text present the first tap clears it, and with an empty or blank box the
                // tap closes the overlay.
                val text = searchBinding.etSearch.text
                if (!text.isBlank()) {
                    searchBinding.etSearch.setText("")
                } else {
                    hideSearchOverlay()
                }
            }

            // 点击背景关闭
            searchBinding.searchOverlayRoot.setOnClickListener {
                hideSearchOverlay()
            }

            // 点击白色卡片内部拦截，阻止事件穿透
            searchBinding.searchContainerWrapper.setOnClickListener {
                // 拦截点击，不做任何操作
            }
        }

        // 初始化收藏点位列表控件
        favPoiOverlayBinding?.let { favBinding ->
            favBinding.rvFavPoiList.layoutManager = LinearLayoutManager(requireContext())
            favBinding.rvFavPoiList.adapter = favPoiListAdapter
            favBinding.rvFavPoiList.addItemDecoration(
                androidx.recyclerview.widget.DividerItemDecoration(
                    requireContext(),
                    androidx.recyclerview.widget.DividerItemDecoration.VERTICAL
                )
            )
            // 关闭按钮
            favBinding.btnCloseFavPoiList.setOnClickListener {
                toggleFavPoiList(false)
            }
        }
    }

    /**
     * 设置 EditText 文本变化监听（输入即搜索）
     */
    private fun setupSearchEditText(searchBinding: LayoutSearchOverlayBinding) {
        val etSearch = searchBinding.etSearch

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // 取消上一次的搜索任务
                searchJob?.cancel()
                // The text is captured here, but the non-blank branch below reads the box again
                // when it runs, so it searches whatever the box holds at that moment.
                val text = s?.toString() ?: ""
                // Posted so the visibility changes and the search start run after the current text
                // change has finished.
                etSearch.post {
                    // A blank box restores the suggestion view and resets all paging state, so a
                    // later load-more has nothing to repeat.
                    if (text.isBlank()) {
                        searchResultAdapter.clearItems()
                        cityCardAdapter.clearItems()
                        districtChipAdapter.clearItems()
                        searchBinding.rvNearbyCat.visibility = View.VISIBLE
                        // Hot keywords come back only if the loaded config has a non-empty list.
                        searchBinding.rvHotKeywords.visibility = if (mapConfigData?.hotKeywords?.isNotEmpty() == true) View.VISIBLE else View.GONE
                        searchBinding.rvCities.visibility = View.GONE
                        searchBinding.rvDistricts.visibility = View.GONE
                        searchBinding.rvSearchResults.visibility = View.GONE
                        searchBinding.emptySearchContainer.visibility = View.GONE
                        // 重置分页状态
                        currentPage = 1
                        currentSearchBy = MapRepository.PoiSearchType.ZH_POI_KEYWORD
                        currentSearchValue = null
                        hasMoreData = true
                        isLoadingMore = false
                        searchResultAdapter.hideLoading()
                    } else {
                        searchBinding.rvNearbyCat.visibility = View.GONE
                        searchBinding.rvHotKeywords.visibility = View.GONE
                        searchBinding.rvCities.visibility = View.GONE
                        searchBinding.rvDistricts.visibility = View.GONE
                        searchBinding.rvSearchResults.visibility = View.VISIBLE
                        // Each keystroke starts a first-page keyword search; searchJob keeps the
                        // coroutine that searchUgPoi runs its request in, so the next keystroke
                        // cancels that request.
                        val keyword = searchBinding.etSearch.text.toString()
                        searchJob = searchUgPoi(MapRepository.PoiSearchType.UG_POI_KEYWORD, keyword)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // 回车搜索（调高德API获取当前位置周边的POI点位）
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchZhPoiByKeywordFromAmap(etSearch.text.toString())
                hideKeyboard(etSearch)
                true
            } else {
                false
            }
        }
    }

    /**
     * 显示搜索覆盖层
     */
    private fun showSearchOverlay() {
        // The overlay is shared with the favourites list, so the favourites content is hidden and
        // the search content shown before the overlay appears.
        binding.favPoiContent.root.visibility = View.GONE
        binding.searchContent.root.visibility = View.VISIBLE
        binding.searchOverlay.isVisible = true

        val searchBinding = searchOverlayBinding ?: return
        // 清空搜索框
        searchBinding.etSearch.setText("")
        // 清空列表
        searchResultAdapter.clearItems()
        cityCardAdapter.clearItems()
        districtChipAdapter.clearItems()
        // 重置分页状态
        currentPage = 1
        currentSearchBy = MapRepository.PoiSearchType.ZH_POI_KEYWORD
        currentSearchValue = null
        hasMoreData = true
        isLoadingMore = false
        // 重置可见性
        searchBinding.rvNearbyCat.visibility = View.VISIBLE
        searchBinding.rvHotKeywords.visibility = if (!mapConfigData?.hotKeywords.isNullOrEmpty()) View.VISIBLE else View.GONE
        searchBinding.rvCities.visibility = View.GONE
        searchBinding.rvDistricts.visibility = View.GONE
        searchBinding.rvSearchResults.visibility = View.GONE
        searchBinding.emptySearchContainer.visibility = View.GONE
        // 延迟弹出输入法，等待布局完成
        searchBinding.etSearch.post {
            if (isAdded && view != null) {
                searchBinding.etSearch.requestFocus()
                val imm =
                    requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(searchBinding.etSearch, 0)
            }
        }
    }

    /**
     * 隐藏搜索覆盖层
     */
    private fun hideSearchOverlay() {
        searchOverlayBinding?.let { searchBinding ->
            hideKeyboard(searchBinding.etSearch)
            searchBinding.etSearch.clearFocus()
        }
        binding.searchOverlay.isVisible = false
    }

    /**
     * 隐藏键盘
     */
    private fun hideKeyboard(view: View) {
        val imm =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * 处理搜索成功的统一逻辑。
     *
     * @param resp 搜索结果
     * @param page 当前页码
     * @param emptyMessage 结果为空时显示的提示文案
     */
    private fun handleSearchSuccess(
        resp: PlaceListResp,
        page: Int,
        emptyMessage: String? = null,
    ) {
        // A full page is taken to be 20 items: 20 results keep paging on, while 13 mark the end.
        hasMoreData = resp.pois.size >= 20
        val searchBinding = searchOverlayBinding ?: return

        // Reattaches the results adapter if another adapter was set on the list.
        if (searchBinding.rvSearchResults.adapter != searchResultAdapter) {
            searchBinding.rvSearchResults.adapter = searchResultAdapter
        }

        // Cities and districts are refreshed only from the first page; later pages leave them as
        // they are.
        if (page == 1) {
            if (resp.cities.isNotEmpty()) {
                cityCardAdapter.updateItems(resp.cities)
                searchBinding.rvCities.visibility = View.VISIBLE
            } else {
                searchBinding.rvCities.visibility = View.GONE
            }
            if (resp.districts.isNotEmpty()) {
                districtChipAdapter.updateItems(resp.districts)
                searchBinding.rvDistricts.visibility = View.VISIBLE
            } else {
                searchBinding.rvDistricts.visibility = View.GONE
            }
        }

        if (resp.pois.isNotEmpty()) {
            if (page == 1) {
                searchResultAdapter.updateItems(resp.pois, currentSearchBy)
                searchBinding.rvSearchResults.visibility = View.VISIBLE
                searchBinding.emptySearchContainer.visibility = View.GONE
                // After a new first page the list scrolls back to the top, posted so it runs after
                // the adapter update is laid out.
                searchBinding.rvSearchResults.post {
                    searchBinding.rvSearchResults.scrollToPosition(0)
                }
            } else {
                searchResultAdapter.appendItems(resp.pois)
                searchResultAdapter.hideLoading()
            }
        } else {
            // An empty first page shows the empty view only when there are no cities or districts
            // either. The toast appears only when a message is passed, which only the Chinese
            // search does.
            if (page == 1) {
                searchResultAdapter.clearItems()
                if (resp.cities.isEmpty() && resp.districts.isEmpty()) {
                    searchBinding.rvSearchResults.visibility = View.GONE
                    searchBinding.emptySearchContainer.visibility = View.VISIBLE
                    emptyMessage?.let { showToast(it) }
                } else {
                    searchBinding.rvSearchResults.visibility = View.GONE
                    searchBinding.emptySearchContainer.visibility = View.GONE
                }
                hasMoreData = false
            } else {
                searchResultAdapter.hideLoading()
                hasMoreData = false
            }
        }
    }

    /**
     * 处理搜索失败的统一逻辑。
     *
     * @param page 当前页码
     * @param message 错误提示文案
     */
    private fun handleSearchError(page: Int, message: String) {
        // A first-page error clears the results and shows the empty state with a toast; a
        // later-page error only removes the loading footer. Both stop further paging.
        searchOverlayBinding?.let { searchBinding ->
            if (page == 1) {
                searchResultAdapter.clearItems()
                searchBinding.rvCities.visibility = View.GONE
                searchBinding.rvDistricts.visibility = View.GONE
                searchBinding.rvSearchResults.visibility = View.GONE
                searchBinding.emptySearchContainer.visibility = View.VISIBLE
                showToast(message)
            } else {
                searchResultAdapter.hideLoading()
            }
        }
        hasMoreData = false
    }

    /**
     * 使用ug地址API搜索
     */
    internal fun searchUgPoi(
        by: MapRepository.PoiSearchType,
        value: String,
        page: Int = 1,
    ): Job {
        // 第一页时重置分页状态
        if (page == 1) {
            // Only a first-page search replaces the search type and value; later pages keep what
            // load-more is repeating.
            currentPage = 1
            currentSearchBy = by
            currentSearchValue = value
            hasMoreData = true
        }

        // With no fix yet, null coordinates are passed to the repository.
        val lat = userLocationInfo?.latitude
        val lng = userLocationInfo?.longitude

        return lifecycleScope.launch {
            try {
                val resp = mapRepository.getUgPois(by, value, lat, lng, page)
                Timber.i("收到ug搜索结果: cities=${resp.cities.size}, districts=${resp.districts.size}, pois=${resp.pois.size}")

                // 成功获取到POI数据后立即隐藏热招分类
                if (page == 1 && (resp.cities.isNotEmpty() || resp.districts.isNotEmpty() || resp.pois.isNotEmpty())) {
                    searchOverlayBinding?.rvNearbyCat?.visibility = View.GONE
                }
                handleSearchSuccess(resp, page)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e("searchUgPoi error: ${e.message}")
                handleSearchError(page, "搜索失败：${e.message}")
            } finally {
                // The finally block clears the loading guard on success, failure and cancellation.
                isLoadingMore = false
            }
        }
    }

    /**
     * 使用高德关键词搜索
     */
    internal fun searchZhPoiByKeywordFromAmap(
        keyword: String,
        page: Int = 1,
    ) {
        if (keyword.isBlank()) return

        // 第一页时重置分页状态
        if (page == 1) {
            currentPage = 1
            currentSearchBy = MapRepository.PoiSearchType.ZH_POI_KEYWORD
            currentSearchValue = keyword
            hasMoreData = true
        }

        val lat = userLocationInfo?.latitude
        val lng = userLocationInfo?.longitude

        // This search uses success and failure callbacks rather than a coroutine, so each callback
        // clears isLoadingMore itself.
        mapRepository.getZhPois(keyword, lat, lng, page, { results ->
            Timber.i("收到中文POI搜索结果: ${results.size}条")
            handleSearchSuccess(PlaceListResp(pois = results), page, getString(R.string.search_no_results))
            isLoadingMore = false
        }, { error ->
            Timber.e("searchZhPoiByKeywordFromAmap error: $error")
            handleSearchError(page, getString(R.string.search_error))
            isLoadingMore = false
        })
    }

    /**
     * 加载更多搜索结果（上拉加载）
     */
    private fun loadMoreSearchResults() {
        // The page number goes up before the request is made and is not rolled back if the request
        // fails.
        if (isLoadingMore || !hasMoreData) return

        isLoadingMore = true
        currentPage++
        searchResultAdapter.showLoading()

        // Repeats whichever search produced the current list. Any other search type, or a missing
        // value, just removes the loading footer.
        when (currentSearchBy) {
            MapRepository.PoiSearchType.UG_POI_KEYWORD,
            MapRepository.PoiSearchType.UG_POI_CATEGORY,
                -> {
                currentSearchValue?.let { value ->
                    searchUgPoi(currentSearchBy, value, currentPage)
                } ?: run {
                    isLoadingMore = false
                    searchResultAdapter.hideLoading()
                }
            }

            MapRepository.PoiSearchType.ZH_POI_KEYWORD -> {
                currentSearchValue?.let { value ->
                    searchZhPoiByKeywordFromAmap(value, currentPage)
                } ?: run {
                    isLoadingMore = false
                    searchResultAdapter.hideLoading()
                }
            }

            else -> {
                isLoadingMore = false
                searchResultAdapter.hideLoading()
            }
        }
    }

    /**
     * 搜索结果点击。
     */
    private fun onSearchResultClick(placeResp: PlaceResp) {
        Timber.i("onSearchResultClick$placeResp")
        hideSearchOverlay()

        // 将地图移动到该POI位置
        aMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(placeResp.lat, placeResp.lng),
                DEFAULT_ZOOM_LEVEL
            )
        )
        // 弹一个POI详情信息卡
        showPoiDetailBottomSheet(placeResp)
    }

    // ========== 距离计算（DistanceSearch 批量队列）==========

    private var distanceSearch: DistanceSearch? = null

    // 队列：下一个待计算的起终点
    private var pendingDistanceFrom: LatLonPoint? = null
    /**
     * A one-slot queue: a newer request overwrites an older waiting one. Example: if sheets for A,
     * B and C open while A's query is running, only C waits, and it runs after A's callback; B is
     * never calculated.
     */
    private var pendingDistanceTo: LatLonPoint? = null

    // 是否有 distanceSearch 请求正在进行
    private var distanceRequestInFlight = false

    // 当前正在计算的起终点（请求失败时用于计算直线距离）
    private var currentDistanceFrom: LatLonPoint? = null
    /**
     * Kept so the error branch can fall back to a straight-line distance between the same two
     * points.
     */
    private var currentDistanceTo: LatLonPoint? = null
    /**
     * A single query object reused for every request; its origin, destination and type are
     * overwritten each time.
     */
    private var distanceQuery = DistanceSearch.DistanceQuery()

    private val distanceSearchListener = object : DistanceSearch.OnDistanceSearchListener {
        override fun onDistanceSearched(result: DistanceResult, errCode: Int) {
            // Cleared first so processPendingDistanceRequest can start the queued request from
            // inside this callback. A queued request means a newer sheet has opened since.
            distanceRequestInFlight = false
            val isLatest = pendingDistanceTo == null
            // These are null after onDestroy, so late callbacks end here.
            if (currentDistanceFrom == null || currentDistanceTo == null) return
            if (!isAdded) {
                // Fragment已销毁，跳过本次回调但继续处理队列
                processPendingDistanceRequest()
                return
            }

            // On any error code the sheet shows the straight-line distance; the duration text and
            // icon keep their layout defaults.
            if (errCode != AMapException.CODE_AMAP_SUCCESS) {
                // 错误/失败 → 降级直线距离，继续队列
                val distance = AMapUtils.calculateLineDistance(
                    LatLng(currentDistanceFrom!!.latitude, currentDistanceFrom!!.longitude),
                    LatLng(currentDistanceTo!!.latitude, currentDistanceTo!!.longitude)
                ).toInt()
                // The UI update runs on the main thread, and isAdded is checked again inside
                // because the fragment can detach before the block runs.
                requireActivity().runOnUiThread {
                    if (isAdded && isLatest) {
                        poiDetailBottomSheetView?.findViewById<TextView>(R.id.tv_poi_distance)?.apply {
                            text = distance.formatDistance()
                            visibility = View.VISIBLE
                        }
                    }
                }
                processPendingDistanceRequest()
                return
            }

            // The query has exactly one origin, so the first result is the only one; its distance
            // is in metres and its duration is formatted by formatDuration.
            val distanceItem = result.distanceResults[0]
            requireActivity().runOnUiThread {
                if (isAdded && isLatest) {
                    poiDetailBottomSheetView?.findViewById<TextView>(R.id.tv_poi_distance)?.apply {
                        text = distanceItem.distance.toInt().formatDistance()
                        visibility = View.VISIBLE
                    }
                    poiDetailBottomSheetView?.findViewById<TextView>(R.id.tv_path_calc)?.apply {
                        text = distanceItem.duration.toInt().formatDuration()
                    }
                    poiDetailBottomSheetView?.findViewById<ImageView>(R.id.iv_path_calc)?.run {
                        setImageResource(R.drawable.icon_car)
                    }
                }
            }
            // 处理队列中的下一个请求
            processPendingDistanceRequest()
        }
    }

    /**
     * Runs only when both points are queued. They are cleared before the request so it is not
     * repeated, and if the fragment is detached the queued request is dropped.
     */
    private fun processPendingDistanceRequest() {
        val from = pendingDistanceFrom
        val to = pendingDistanceTo
        if (from != null && to != null) {
            pendingDistanceFrom = null
            pendingDistanceTo = null
            if (isAdded) {
                calculateDriveDistance(from, to)
            }
        }
    }

    private fun showPoiDetailBottomSheet(poi: PlaceResp) {
        // A POI without an id is ignored completely: no marker and no sheet.
        if (poi.id.isEmpty()) {   // 接口没有POI ID信息
            return
        }
        val pos = LatLng(poi.lat, poi.lng)
        // A new marker is created when none exists or the old one was removed by a clear; it grows
        // from zero to full scale over 500 ms.
        if (clickedPoiMarker == null || clickedPoiMarker!!.isRemoved) {
            Timber.i("需要新加POI")
            // 创建新的信息展示
            clickedPoiMarker = aMap.addMarker(
                MarkerOptions()
                    .zIndex(10F).position(pos).title(poi.name).snippet(poi.snippet)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.current_location))
            )
            clickedPoiMarker?.run {
                val scaleAnimation = ScaleAnimation(
                    0.0f,
                    1.0f,
                    0.0f,
                    1.0f
                )
                scaleAnimation.duration = 500
                //设置动画
                setAnimation(scaleAnimation)
                //开启动画
                startAnimation()
            }
        } else {
            Timber.i("POI还在${clickedPoiMarker!!.id}")
            // An existing marker is moved to the new POI instead of being recreated, and takes its
            // name and address.
            clickedPoiMarker!!.position = LatLng(poi.lat, poi.lng)
            clickedPoiMarker!!.title = poi.name
            clickedPoiMarker!!.snippet = poi.snippet
        }
        // The marker keeps the POI's id, which a tap on it hands back to the sheet.
        clickedPoiMarker?.`object` = poi.id
        // 展示详情卡
        requireActivity().runOnUiThread {
            // The dialog is reused while it is showing and recreated otherwise, but its content
            // view is replaced on every call.
            if (poiDetailBottomSheetDialog == null || !poiDetailBottomSheetDialog!!.isShowing) {
                // 不会重复创建BottomSheetDialog
                poiDetailBottomSheetDialog =
                    BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme).apply {
                        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    }
            }
            val dialog = poiDetailBottomSheetDialog!!
            val bottomSheetView = layoutInflater.inflate(
                R.layout.bottom_sheet_poi_detail, null, false
            )
            // 名称显示
            bottomSheetView.findViewById<TextView>(R.id.tv_poi_name).text = poi.name
            // 地址信息
            if (poi.snippet.isNotBlank()) {
                bottomSheetView.findViewById<TextView>(R.id.tv_poi_snippet).apply {
                    visibility = View.VISIBLE
                    text = poi.snippet
                }
            }
            // 计算距离
            userLocationInfo?.let {
                calculateDriveDistance(
                    LatLonPoint(it.latitude, it.longitude),
                    LatLonPoint(poi.lat, poi.lng),
                )
            }

            // 是否是收藏点位，默认否
            var isFavPoi = false

            // 是否处于数据操作中，等待数据取回响应
            var isLoadingFavPoi = false

            // 收藏图标，点击切换收藏
            val favStar = bottomSheetView.findViewById<ImageButton>(R.id.iv_fav_star)

            // 从API判断是否收藏
            lifecycleScope.launch {
                // Loads the whole favourites list and matches by id. A failed lookup counts as not
                // favourite.
                isFavPoi = try {
                    userAssetsRepository.getFavPois().any { it.id == poi.id }
                } catch (e: Exception) {
                    Timber.e("查询收藏状态失败: ${e.message}")
                    false
                }
                favStar.isSelected = isFavPoi
            }

            // 收藏交互响应
            favStar.setOnClickListener {
                // Ignores taps while a toggle request is still running, so double taps cannot send
                // two requests.
                if (isLoadingFavPoi) {
                    return@setOnClickListener
                }
                isLoadingFavPoi = true
                lifecycleScope.launch {
                    try {
                        if (isFavPoi) {
                            userAssetsRepository.unFavPoi(poi.id)
                        } else {
                            userAssetsRepository.favPoi(poi)
                        }
                        // The state flips only after the repository call succeeds; on an exception
                        // the star keeps its previous state.
                        isFavPoi = !isFavPoi
                        favStar.isSelected = isFavPoi
                    } catch (e: Exception) {
                        Timber.e("切换收藏失败: ${e.message}")
                    } finally {
                        isLoadingFavPoi = false
                    }
                }
            }
            // 发送按钮
            bottomSheetView.findViewById<Button>(R.id.btn_share).setOnClickListener {
                shareLocation(2, poi.lat, poi.lng, poi.name)
            }

            // 路径规划按钮：关闭底部 Sheet → 弹出路线规划 Fragment
            bottomSheetView.findViewById<LinearLayout>(R.id.ll_path_calc).setOnClickListener {
                // The sheet is dismissed before the route-plan screen opens over this fragment.
                dialog.dismiss()
                showRoutePlanFragment(poi)
            }

            // The shared view reference is updated together with the content, so queued distance
            // results update this sheet.
            dialog.setContentView(bottomSheetView)
            poiDetailBottomSheetView = bottomSheetView
            dialog.show()
        }
    }

    /**
     * 计算用户位置到 POI 的驾车距离（支持批量队列）
     * 多目标连续请求时，在 in-flight 期间排队，回调处理完后自动轮询
     */
    private fun calculateDriveDistance(from: LatLonPoint, to: LatLonPoint) {
        // While a query is running, only the latest request is kept; the listener picks it up when
        // the running query finishes.
        if (distanceRequestInFlight) {
            // in-flight 中：新目标入队（多目标批量场景）
            pendingDistanceFrom = from
            pendingDistanceTo = to
            return
        }

        distanceRequestInFlight = true
        currentDistanceFrom = from
        currentDistanceTo = to

        if (distanceSearch == null) {
            distanceSearch = DistanceSearch(requireContext())
        }
        distanceSearch!!.setDistanceSearchListener(distanceSearchListener)
        distanceQuery.setOrigins(listOf(from))
        distanceQuery.setDestination(to)
        distanceQuery.setType(DistanceSearch.TYPE_DRIVING_DISTANCE)
        distanceSearch!!.calculateRouteDistanceAsyn(distanceQuery)
    }

    /**
     * 弹出路线规划 Fragment
     */
    private fun showRoutePlanFragment(poi: PlaceResp) {
        // Without a fix the route screen is not opened; a location request starts and the user has
        // to tap the button again.
        val userLoc = userLocationInfo
        if (userLoc == null) {
            // 当前位置还没获取到，先触发一次定位
            Timber.e("还没获取定位")
            getCurrentLocation(moveToLocation = false)
            return
        }

        // 更新 ViewModel
        val start = NaviPoi("from", LatLng(userLoc.latitude, userLoc.longitude), "userLocation")
        val end = NaviPoi(poi.name, LatLng(poi.lat, poi.lng), poi.id)
        // The start point uses fixed labels and the end point uses the POI name and id. The user's
        // city code goes along as a string, and RoutePlanFragment replaces the nav host content
        // with a back-stack entry named route_plan.
        navigationSharedViewModel.setRoutePlanData(
            start,
            end,
            poi.name,
            userLoc.cityCode.toString(),
        )

        // 打开 RoutePlanFragment
        parentFragmentManager.beginTransaction()
            .replace(R.id.nav_host_fragment, RoutePlanFragment())
            .addToBackStack("route_plan")
            .commit()
    }

    /**
     * 显示/隐藏收藏点位列表
     */
    private fun toggleFavPoiList(show: Boolean) {
        // The overlay is shared with search: showing favourites hides the search content and
        // reloads the list each time, and hiding it restores the search content so the next
        // overlay opens on search.
        if (show) {
            binding.searchContent.root.visibility = View.GONE
            binding.favPoiContent.root.visibility = View.VISIBLE
            binding.searchOverlay.isVisible = true
            loadFavPois()
        } else {
            binding.favPoiContent.root.visibility = View.GONE
            binding.searchContent.root.visibility = View.VISIBLE
            binding.searchOverlay.isVisible = false
        }
    }

    /**
     * 加载收藏点位数据
     */
    private fun loadFavPois() {
        // Returns early without the favourites layout; otherwise the list is fetched again every
        // time the panel opens.
        val favBinding = favPoiOverlayBinding ?: return
        lifecycleScope.launch {
            try {
                val favPois = userAssetsRepository.getFavPois()
                favPoiListAdapter.updateItems(favPois)
                if (favPois.isEmpty()) {
                    favBinding.rvFavPoiList.visibility = View.GONE
                    favBinding.tvEmptyFavPoi.visibility = View.VISIBLE
                } else {
                    favBinding.rvFavPoiList.visibility = View.VISIBLE
                    favBinding.tvEmptyFavPoi.visibility = View.GONE
                }
                Timber.i("加载收藏POI成功，数量: ${favPois.size}")
            } catch (e: Exception) {
                Timber.e("加载收藏POI失败: ${e.message}")
                showToast("获取收藏失败: ${e.message}")
            }
        }
    }

    /**
     * 收藏点位列表适配器（复用 item_place_poi 布局）
     */
    private class FavPoiListAdapter(
        private val onItemClick: (UserFavPoiResp) -> Unit,
        private val getUserLocation: () -> AMapLocation?,
    ) : RecyclerView.Adapter<FavPoiListAdapter.FavPoiViewHolder>() {

        /**
         * The adapter's own copy of the list, replaced wholesale by updateItems.
         */
        private val items = mutableListOf<UserFavPoiResp>()

        inner class FavPoiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val tvName: TextView = itemView.findViewById(R.id.tvPoiName)
            private val tvDistance: TextView = itemView.findViewById(R.id.tvDistance)
            private val tvAddress: TextView = itemView.findViewById(R.id.tvPoiAddress)

            // Distance is the straight line from the latest fix, worked out at bind time.
            // INVISIBLE is used instead of GONE so rows keep the same layout with or without a fix
            // or snippet.
            fun bind(item: UserFavPoiResp) {
                // 计算距离
                val location = getUserLocation()
                if (location != null) {
                    val distance = AMapUtils.calculateLineDistance(
                        LatLng(location.latitude, location.longitude),
                        LatLng(item.lat, item.lng)
                    ).toInt()
                    tvDistance.text = distance.formatDistance()
                    tvDistance.visibility = View.VISIBLE
                } else {
                    tvDistance.visibility = View.INVISIBLE
                }
                tvName.text = item.name
                if (item.snippet.isNotEmpty()) {
                    tvAddress.text = item.snippet
                    tvAddress.visibility = View.VISIBLE
                } else {
                    tvAddress.visibility = View.INVISIBLE
                }
                // The click listener is set again on each bind, so a recycled row always opens its
                // current item.
                itemView.setOnClickListener { onItemClick(item) }
            }
        }

        fun updateItems(newItems: List<UserFavPoiResp>) {
            // Rows are matched by id; contents are compared with == on UserFavPoiResp.
            val diffCallback = object : DiffUtil.Callback() {
                override fun getOldListSize(): Int = items.size
                override fun getNewListSize(): Int = newItems.size
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return items[oldItemPosition].id == newItems[newItemPosition].id
                }

                override fun areContentsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int,
                ): Boolean {
                    return items[oldItemPosition] == newItems[newItemPosition]
                }
            }

            // The diff must be computed before items is replaced, because the callback reads the
            // old list.
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            items.clear()
            items.addAll(newItems)
            diffResult.dispatchUpdatesTo(this)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavPoiViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_place_poi, parent, false)
            return FavPoiViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: FavPoiViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int = items.size
    }

    /**
     * 热招分类适配器
     */
    private class NearbyCatAdapter(
        private val context: Context,
        private val nearbyCats: List<MapConfigData.NearbyCat>,
        private val onItemClick: (MapConfigData.NearbyCat) -> Unit,
    ) : RecyclerView.Adapter<NearbyCatAdapter.ViewHolder>() {

        /**
         * Holds the icon and name views of a category cell.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivCatIcon: ImageView = itemView.findViewById(R.id.ivCatIcon)
            val tvCatName: TextView = itemView.findViewById(R.id.tvCatName)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_nearby_cat, parent, false)
            return ViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val cat = nearbyCats[position]
            // Chinese names are shown only when the global language is ZH; every other language
            // uses the Uyghur name.
            holder.tvCatName.text =
                if (GlobalVars.LANGUAGE == AppLanguage.ZH) cat.nameZh else cat.nameUg
            // Icons load from URL with a cross-fade, full disk caching, and a fallback drawable on
            // error.
            Glide.with(context)
                .load(cat.iconUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.icon_search_location_error)
                .into(holder.ivCatIcon)
            holder.itemView.setOnClickListener { onItemClick(cat) }
        }

        /**
         * The list is fixed at construction; new config data means a new adapter.
         */
        override fun getItemCount(): Int = nearbyCats.size
    }

    // ========== 地图状态恢复 ==========

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The MapView's own state is saved alongside the custom keys that restoreMapState reads
        // back. A fragment kept on the back stack has no view, and its map view is destroyed.
        if (_binding != null) {
            mapView.onSaveInstanceState(outState)
            saveMapState(outState)
        }
        Timber.i("onSaveInstanceState: 页面状态保存了")
    }

    /**
     * 检查定位权限
     */
    private fun hasLocationPermission(): Boolean {
        // Either fine or coarse location is enough; with only coarse (approximate) granted the
        // location is less precise.
        return ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 关闭自定义权限说明弹窗。
     */
    private fun dismissLocationRationale() {
        rationaleDialog?.dismiss()
        rationaleDialog = null
    }

    /**
     * 请求系统定位权限
     */
    private fun requestSystemLocationPermission() {
        // Shows an explanation at the top without dimming. FLAG_NOT_TOUCH_MODAL lets touches
        // outside it pass through, and the system prompt launches immediately after. The
        // permission callback or onResume dismisses it.
        rationaleDialog?.dismiss()
        val dialog = Dialog(requireContext(), R.style.RationaleDialogTheme)
        dialog.setContentView(R.layout.dialog_location_rationale)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.apply {
            setGravity(Gravity.TOP)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        }
        rationaleDialog = dialog
        dialog.show()
        val permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        locationPermissionLauncher.launch(permissions)
    }

    /**
     * 权限永久拒绝引导弹窗。
     */
    private fun showLocationPermissionPermanentlyDeniedDialog() {
        YolbaxlaxDialog.Builder(requireContext()).apply {
            setTitle(getString(R.string.dialog_title_no_permission))
            setMessage(getString(R.string.dialog_message_permit_location_service))
            setIcon(R.drawable.icon_map_control_location_slash)
            setPositiveButton(
                getString(R.string.ok),
            ) {
                // The flag is set before leaving so onResume retries location on return. If the
                // app-details settings screen cannot be opened, the general settings screen is
                // used instead.
                pendingRelocate = true
                try {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.fromParts("package", requireActivity().packageName, null)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    startActivity(intent)
                } catch (_: Exception) {
                    startActivity(Intent(Settings.ACTION_SETTINGS))
                }
            }
            setNegativeButton(
                getString(R.string.cancel),
            ) {
                // Cancelling only shows a toast; the denial count and flags stay the same.
                showToast(getString(R.string.toast_location_permission_denied))
            }
            setCancelable(false)
        }.show()
    }

    /**
     * 系统定位服务未开启引导弹窗。
     */
    private fun showLocationServiceDialog() {
        YolbaxlaxDialog.Builder(requireContext()).apply {
            setTitle(getString(R.string.dialog_title_open_location_service))
            setMessage(getString(R.string.dialog_message_open_location_service))
            setIcon(R.drawable.icon_map_control_location_slash)
            setPositiveButton(
                getString(R.string.ok),
            ) {
                // Sets the flag before opening location settings, so onResume retries once the
                // user returns.
                pendingRelocate = true
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            setNegativeButton(
                getString(R.string.cancel),
            )
        }.show()
    }

    private fun isLocationServiceEnabled(): Boolean {
        val locationManager =
            requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Location counts as enabled if either the GPS or the network provider is on.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * 获取当前定位。
     *
     * @return 当前定位 | null
     */
    private fun getCurrentLocation(moveToLocation: Boolean = false): AMapLocation? {
        // 1. 有权限 → 直接定位
        if (hasLocationPermission()) {
            // Having permission clears the denial count in memory and in storage, so an earlier
            // denial does not trigger the guide dialog later.
            permissionDenialCount = 0
            clearDenialCount()
            return startLocationInternal(moveToLocation)
        }

        // 2. 无权限：自动请求系统权限，拒绝后弹自定义引导
        Timber.tag(LOC_PERM_TAG).d("getCurrentLocation: denialCount=%d, pendingRelocate=%s", permissionDenialCount, pendingRelocate)
        // The denial count is checked before pendingRelocate. Either case shows the settings guide
        // instead of the system prompt, and only the remaining case asks the system again.
        if (permissionDenialCount >= 2) {
            Timber.tag(LOC_PERM_TAG).d("Permanent denial detected, show guide dialog directly")
            showLocationPermissionPermanentlyDeniedDialog()
            return null
        }
        // Reached when the user returns from settings still without permission and this runs
        // before onResume consumes the flag; the guide is shown once and the flag is cleared.
        if (pendingRelocate) {
            pendingRelocate = false
            Timber.tag(LOC_PERM_TAG).d("Just returned from settings, permission still denied, show guide dialog")
            showLocationPermissionPermanentlyDeniedDialog()
            return null
        }
        // Returns null here; any fix arrives later through MainLocationListener.
        requestSystemLocationPermission()
        return null
    }

    /**
     * 内部方法：启动高德定位
     */
    @Suppress("InlinedApi")
    private fun startLocationInternal(moveToLocation: Boolean): AMapLocation? {
        // 检查定位服务是否开启
        if (!isLocationServiceEnabled()) {
            // With location services off, a dialog appears and no client is started.
            showLocationServiceDialog()
            return null
        }
        // 停止之前的定位
        mainLocationClient?.stopLocation()
        // The client is created once with the application context, and the weak listener is
        // attached to this fragment at the same time.
        mainLocationClient ?: run {
            mainLocationClient = AMapLocationClient(requireContext().applicationContext).apply {
                setLocationOption(locationOption)
                setLocationListener(mainLocationClientListener)
            }.also {
                mainLocationClientListener.attach(this)
            }
        }
        // 使用当前Client
        mainLocationClient?.startLocation()
        // Returns the previous fix, if any, right away. The new fix arrives asynchronously, and
        // moveToLocation only moves the camera to this cached value.
        userLocationInfo?.let {
            if (moveToLocation) {
                moveToUserLocation(it)
            }
            return userLocationInfo
        }
        return null
    }

    private fun getWeather(cityName: String, district: String) {
        // The live-weather query uses the district name; cityName is kept for the Uyghur
        // translation request.
        val query = WeatherSearchQuery(district, WeatherSearchQuery.WEATHER_TYPE_LIVE)
        val weatherSearch = WeatherSearch(requireContext())
        weatherSearch.setOnWeatherSearchListener(object :
            WeatherSearch.OnWeatherSearchListener {
            override fun onWeatherLiveSearched(
                weatherLiveResult: LocalWeatherLiveResult?,
                rCode: Int
            ) {
                // Results are shown only when rCode equals 1000 and a live result exists;
                // otherwise the weather view stays as it was. A result that arrives after the view
                // is destroyed has nowhere to show.
                if (_binding == null) return
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (weatherLiveResult?.liveResult != null) {
                        val liveResult = weatherLiveResult.liveResult
                        // Uyghur mode translates the place name and weather text; other languages
                        // show the values returned by the weather search.
                        if (GlobalVars.LANGUAGE == AppLanguage.UG) {
                            setUgWeather(liveResult, cityName)
                        } else {
                            binding.weatherCity.text = liveResult.city
                            binding.weatherDesc.text = liveResult.weather
                        }
                        // The temperature is shown in degrees Celsius, and the weather view is
                        // made visible only after a successful result.
                        binding.weatherTemp.text = "${liveResult.temperature}°C"
                        binding.weather.isVisible = true
                    }
                }
            }

            override fun onWeatherForecastSearched(
                localWeatherForecastResult: LocalWeatherForecastResult?,
                rCode: Int
            ) {
                TODO("Not yet implemented")
            }
        })
        weatherSearch.query = query
        weatherSearch.searchWeatherAsyn()
    }

    private fun setUgWeather(weatherRes: LocalWeatherLive, cityNameZh: String) {
        // The weather text is mapped through weatherType first; if the key is missing the lookup
        // returns null and the text is cleared.
        binding.weatherDesc.text =
            weatherType[weatherRes.weather]
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // adCode.toInt() throws for a non-numeric code, which the catch handles the same
                // way as a failed translation, by showing the original city and weather text.
                val translateDistrict = mapRepository.translateDistrict(
                    weatherRes.province,
                    cityNameZh,
                    weatherRes.city,
                    weatherRes.adCode.toInt(),
                )
                binding.weatherCity.text = translateDistrict
                binding.weatherDesc.text = weatherType[weatherRes.weather]
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                binding.weatherCity.text = weatherRes.city
                binding.weatherDesc.text = weatherRes.weather
            }
        }
    }

    /**
     * 移动地图到用户位置
     */
    private fun moveToUserLocation(location: AMapLocation) {
        val latLng = LatLng(location.latitude, location.longitude)
        // Centres at zoom 15 without animation and turns on the my-location layer using the style
        // from initMap.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM_LEVEL))
        aMap.isMyLocationEnabled = true
    }

    /**
     * 弹窗广告。
     */
    private fun showPopUpAd(popup: MapConfigData.Popup?) {
        // The ad is skipped when there is no popup, its id is blank, or the frequency manager
        // refuses it for this id.
        if (popup == null) return
        val popupId = popup.id
        if (popupId.isNullOrBlank()) return
        // 频率控制：检查是否允许显示
        if (!PopupFrequencyManager.canShow(requireContext(), popupId)) return
        Timber.d("showPopUpAd: $popup")
        // 图片宽度 = 屏幕宽度 70%
        val imgWidth = (resources.displayMetrics.widthPixels * 0.7).toInt()
        binding.ivPopupImg.layoutParams = binding.ivPopupImg.layoutParams.apply {
            width = imgWidth
        }
        binding.llPopupLayout.visibility = View.VISIBLE
        Glide.with(requireContext())
            .load(popup.image)
            .into(binding.ivPopupImg)
        // Only a tap on the image marks the popup as shown; the close button hides it without
        // marking, so closing does not count toward the frequency limit.
        binding.ivPopupImg.setOnClickListener {
            handlePopupTarget(popup.target)
            binding.llPopupLayout.visibility = View.GONE
            // 标记已显示
            PopupFrequencyManager.markShown(requireContext(), popupId)
        }
        binding.btnPopupClose.setOnClickListener {
            binding.llPopupLayout.visibility = View.GONE
        }
    }

    /**
     * target跳转路由
     * 格式：
     *   "web:https://example.com" — 在 WebViewActivity 中打开网页
     *   "page:news" — 导航到内部页面
     */
    private fun handlePopupTarget(target: String) {
        val scheme = target.substringBefore(":")
        val value = target.substringAfter(":")

        when (scheme) {
            "web" -> {
                startActivity(
                    Intent(requireContext(), WebViewActivity::class.java).apply {
                        putExtra("extra_url", value)
                    }
                )
            }

            "page" -> {
                navigateToPage(value)
            }

            else -> {
                Timber.w("Unknown popup target scheme: $scheme")
            }
        }
    }

    /**
     * 导航到内部页面
     */
    private fun navigateToPage(pageName: String) {
        (activity as? HostActivity)?.openInternalPage(pageName)
    }

    private fun showVipBannerIfNeeded() {
        // A missing date reads as "", which never equals today, so the banner is shown.
        val lastDismissDate = sharedPrefs.getString("vip_banner_dismissed_date", "")
        val today = java.time.LocalDate.now().toString()
        if (lastDismissDate != today) {
            setTopMarginFromStatusBar(binding.vipBanner)
            binding.vipBanner.visibility = View.VISIBLE
        }
    }

    private fun saveMapState(outState: Bundle) {
        // The live camera zoom and centre are saved, not currentZoomLevel. Last-known user
        // position and bearing are also stored when a fix exists.
        outState.putInt(KEY_MAP_TYPE, currentMapType)
        outState.putBoolean(KEY_LANGUAGE, isShowingUgMarker)
        outState.putFloat(KEY_ZOOM_LEVEL, aMap.cameraPosition.zoom)
        outState.putParcelable(KEY_CAMERA_POSITION, aMap.cameraPosition.target)

        // 保存用户位置信息
        userLocationInfo?.let {
            outState.putParcelable("user_location", LatLng(it.latitude, it.longitude))
            outState.putFloat("user_bearing", it.bearing)
        }
    }

    private fun restoreMapState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // Restoring runs after initMap, so a saved centre and zoom replace the initial zoom-18
            // camera; without a saved centre only the fields change.
            currentMapType = savedInstanceState.getInt(KEY_MAP_TYPE, AMap.MAP_TYPE_NORMAL)
            isShowingUgMarker = savedInstanceState.getBoolean(KEY_LANGUAGE, false)
            currentZoomLevel = savedInstanceState.getFloat(KEY_ZOOM_LEVEL, DEFAULT_ZOOM_LEVEL)

            val cameraPosition =
                savedInstanceState.getParcelable<LatLng>(KEY_CAMERA_POSITION)
            if (cameraPosition != null) {
                aMap.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(cameraPosition, currentZoomLevel)
                )
            }
        }
        // A new view made while custom markers are on hides the base map's labels again.
        if (isShowingUgMarker) {
            aMap.showMapText(false)
            binding.btnMapLang.text = "ئۇ"
        }
    }

    // ========== 生命周期 ==========

    override fun onResume() {
        super.onResume()
        mapView.onResume()
        // Reapplying currentMapType here replaces the navigation type set in initMap, and restores
        // the user's choice after pauses.
        aMap.mapType = currentMapType

        // 关闭权限说明弹窗
        dismissLocationRationale()

        // Handles the return from either settings screen. With permission granted it starts
        // location using the current move flag; otherwise it ends quietly, without another prompt.
        // Any other resume starts again the location that onPause stopped.
        if (pendingRelocate) {
            pendingRelocate = false
            Timber.i("onResume: 检测到待定位请求，检查权限状态")
            if (hasLocationPermission()) {
                permissionDenialCount = 0
                clearDenialCount()
                Timber.i("onResume: 从设置页返回后已有定位权限，直接开始定位")
                startLocationInternal(shouldMoveMapOnLocationSuccess)
            } else {
                Timber.i("onResume: 从设置页返回后仍无定位权限，静默结束")
            }
        } else {
            mainLocationClient?.startLocation()
        }

        Timber.i("onResume: 页面恢复了")
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()

        // 停止主定位客户端
        mainLocationClient?.stopLocation()
        // All location updates stop while paused; onResume starts the main client again.
        locationClientPool.forEach { (_, client) -> client.stopLocation() }

        Timber.i("onPause: 页面暂停了")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // The map view is hidden while the fragment is hidden and shown again when it becomes
            // visible.
            mapView.visibility = View.INVISIBLE
        } else {
            mapView.visibility = View.VISIBLE
        }
        Timber.i("onHiddenChanged: hidden=$hidden")
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // 取消搜索任务
        searchJob?.cancel()
        searchJob = null

        // 关闭 dialog，防止持有 Fragment 引用导致泄漏
        rationaleDialog?.dismiss()
        rationaleDialog = null
        poiDetailBottomSheetDialog?.dismiss()
        poiDetailBottomSheetDialog = null
        poiDetailBottomSheetView = null

        // 先断开地图回调，防止回调执行时持有已销毁的 binding 引用
        if (::aMap.isInitialized) {
            aMap.setOnPOIClickListener(null)
            aMap.setOnMapLoadedListener(null)
            aMap.removeOnCameraChangeListener(cameraChangeListener)
            aMap.removeOnMarkerClickListener(markerClickListener)
            aMap.isMyLocationEnabled = false
            aMap.clear(true)
        }
        clickedPoiMarker = null

        // 销毁 MapView
        if (::mapView.isInitialized) {
            binding.root.removeView(mapView)
            mapView.onDestroy()
        }

        // The overlay aliases are cleared with the main binding, so any later renderNearbyCat,
        // renderHotKeywords or search handler returns early.
        searchOverlayBinding = null
        favPoiOverlayBinding = null
        _binding = null
        Timber.i("onDestroyView: 页面视图销毁了")
    }

    override fun onDestroy() {
        super.onDestroy()
        // 销毁主定位客户端，防止回调持有Fragment实例
        mainLocationClient?.let {
            // The listener is removed before stopping and destroying the client, and the weak
            // reference is cleared too, so no late fix reaches this fragment.
            it.setLocationListener(null)
            it.stopLocation()
            it.onDestroy()
        }
        mainLocationClient = null
        mainLocationClientListener.detach()
        // 释放定位客户端池
        locationClientPool.forEach { (_, client) ->
            client.setLocationListener(null)
            client.stopLocation()
            client.onDestroy()
        }
        locationClientPool.clear()
        // 释放距离计算客户端
        distanceSearch?.let {
            // Only the listener is removed from the distance client; the reference is then dropped
            // so a new view would create a fresh client.
            it.setDistanceSearchListener(null)
        }
        distanceSearch = null

        // 清空距离计算队列
        pendingDistanceFrom = null
        pendingDistanceTo = null
        currentDistanceFrom = null
        currentDistanceTo = null

        Timber.i("onDestroy: 页面销毁了")
    }
}
