/*
 * Runs turn-by-turn navigation on an AMap navigation view for the transport type, voice-service
 * address and start point that a shared view model supplies, and closes at once if any of the
 * three is missing. onCreate configures the AMapNavi singleton and the map view, then plays a
 * short raw clip and starts navigation when it finishes, or at once if no player comes back.
 * AMapNavi then drives the screen through listener callbacks: onNaviInfoUpdate fills the distance,
 * time, arrival, road-name and traffic widgets. onGetNavigationText fetches an audio address over
 * HTTP and plays it through the single mediaPlayer field, which every player path releases before
 * reuse. Navigation ends on arrival, when the emulator finishes, or from the end button, and each
 * of these stops navigation and finishes the activity.
 */
package com.valvitec.yolbaxlax.ui.map

import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.LatLng
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviListener
import com.amap.api.navi.AMapNaviView
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapModelCross
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.model.AMapNaviCross
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.AMapNaviRouteNotifyData
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo
import com.amap.api.navi.model.AMapServiceAreaInfo
import com.amap.api.navi.model.AMapTravelInfo
import com.amap.api.navi.model.AimLessModeCongestionInfo
import com.amap.api.navi.model.AimLessModeStat
import com.amap.api.navi.model.NaviInfo
import com.amap.api.navi.model.NaviPoi
import com.amap.api.navi.view.AMapModeCrossOverlay
import com.valvitec.yolbaxlax.R
import com.valvitec.yolbaxlax.base.BaseActivity
import com.valvitec.yolbaxlax.data.RoadNameDict
import com.valvitec.yolbaxlax.data.TransType
import com.valvitec.yolbaxlax.databinding.ActivityNavigationBinding
import com.valvitec.yolbaxlax.repository.NavigationRepository
import com.valvitec.yolbaxlax.ui.view.TrafficProgressBar
import com.valvitec.yolbaxlax.utils.LocaleHelper
import com.valvitec.yolbaxlax.utils.WindowInsetsUtils
import com.valvitec.yolbaxlax.utils.playRawAudio
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

class NavigationActivity : BaseActivity(), AMapNaviListener {
    private val TAG = "NavigationActivity"

    /**
     * Backing field for the view binding; it is set in onCreate and cleared in onDestroy, so
     * binding throws if used before inflation or after destruction.
     */
    private var _binding: ActivityNavigationBinding? = null
    private val binding get() = _binding!!

    private lateinit var naviView: AMapNaviView
    private lateinit var aMapNavi: AMapNavi
    private lateinit var customTrafficProgressBar: TrafficProgressBar

    /**
     * Language code read from the persisted locale in onCreate. "zh" and "ug" choose the voice
     * mode, the icon bitmap, the traffic bar text and whether road names are translated; other
     * codes get no voice setup.
     */
    private var languageCode = "ug"

    /**
     * Starts true, so the back key toggles the end button instead of leaving; endNavigation sets
     * it false.
     */
    private var isNavigating = true

    /**
     * The one player shared by the intro clip and the online prompts; releaseMediaPlayer must run
     * before it is replaced so the old native player is freed.
     */
    private var mediaPlayer: MediaPlayer? = null

    private lateinit var navigationSharedViewModel: NavigationSharedViewModel

    internal var currentTransportType: TransType = TransType.Car

    internal var naviAudioUrl: String = ""

    /**
     * Last current-road and next-road names shown; updateRoadName compares against them to skip
     * redundant text updates and translation requests.
     */
    private var currentRoadName = ""

    private lateinit var startLocation: NaviPoi

    private var nextRoadName = ""

    private val navigationRepository = NavigationRepository()

    /**
     * Client for the voice-service request in getAudioUrl; a 10 second connect and read limit
     * keeps a stalled request from holding a coroutine for long.
     */
    internal val httpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    /**
     * Parser that ignores unknown keys and accepts lenient JSON syntax.
     */
    internal val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with the persisted locale so getString returns the chosen
        // language's units.
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Privacy show and agree flags are set before any AMap object is created in this method.
        MapsInitializer.updatePrivacyShow(this, true, true)
        MapsInitializer.updatePrivacyAgree(this, true)

        languageCode = LocaleHelper.getPersistedLocale(this).language
        navigationSharedViewModel = NavigationSharedViewModel.getInstance()
        val type = navigationSharedViewModel.transportType.value
        val audioUrl = navigationSharedViewModel.naviAudioUrl.value
        val location = navigationSharedViewModel.startLocation.value

        // All three values are required; without them startLocation would stay uninitialized, so
        // the activity finishes and returns before anything is inflated.
        if (type != null && audioUrl != null && location != null) {
            currentTransportType = type
            naviAudioUrl = audioUrl
            startLocation = location
        } else {
            finish()
            return
        }

        Timber.i("从 ViewModel 读取交通方式类型为：$currentTransportType")
        Timber.i("从 ViewModel 读取导航语音地址为：$naviAudioUrl")
        Timber.i("从 ViewModel 读取起始位置为：$startLocation")
        // getInstance is given the application context and returns a shared navigator, so the
        // listener added here must be removed in onDestroy.
        aMapNavi = AMapNavi.getInstance(applicationContext)
        aMapNavi.addAMapNaviListener(this)
        aMapNavi.selectRouteId(0)
        // Only Walk and Ride set a travel info and the travel view; every other type keeps the
        // navigator's default.
        when (currentTransportType) {
            TransType.Walk -> {
                aMapNavi.setTravelInfo(AMapTravelInfo(3))
                aMapNavi.setIsNaviTravelView(true)
            }

            TransType.Ride -> {
                aMapNavi.setTravelInfo(AMapTravelInfo(2))
                aMapNavi.setIsNaviTravelView(true)
            }

            else -> {}
        }
        enableEdgeToEdge()

        _binding = ActivityNavigationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        WindowInsetsUtils.applySystemBarsBottomPadding(binding.llNaviInfoContainer) { true }
        naviView = binding.navigationMap
        naviView.onCreate(savedInstanceState)
        // Centers the map on the start point at zoom 15 before navigation begins, so the view is
        // not blank while the intro clip plays.
        naviView.map.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    startLocation.coordinate.latitude,
                    startLocation.coordinate.longitude
                ), 15F
            )
        )

        // All four gesture types are turned off, so the camera follows navigation and the user
        // cannot pan or zoom it.
        naviView.map.uiSettings.isScrollGesturesEnabled = false
        naviView.map.uiSettings.isZoomGesturesEnabled = false
        naviView.map.uiSettings.isTiltGesturesEnabled = false
        naviView.map.uiSettings.isRotateGesturesEnabled = false

        naviView.viewOptions.apply {
            isLayoutVisible = false
            isLaneInfoShow = true
            tilt = 20
            zoom = 2
            isEyrieCrossDisplay = false
            isShowCameraDistance = true
            isWidgetOverSpeedPulseEffective = true
            isAutoLockCar = true
            isAutoChangeZoom = true
        }

        // Only the "ug" locale replaces the four-corners bitmap with a local drawable.
        if (languageCode == "ug") {
            naviView.viewOptions.apply{
                fourCornersBitmap = BitmapFactory.decodeResource(resources, R.drawable.navi_direction_ug)
            }
        }

        btnBind()

        // Back first shows or hides the end button while navigation runs; only once isNavigating
        // is false does it close the screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isNavigating) {
                    toggleEndNavigationButton(binding.btnEndNavigation.visibility != View.VISIBLE)
                } else {
                    finish()
                }
            }
        })

        controlVoice(true)

        customTrafficProgressBar = binding.myTrafficBarView
        // The flag passed is true only for "zh".
        customTrafficProgressBar.init(languageCode == "zh")
        customTrafficProgressBar.setUnknownTrafficColor(-0xff6e01)
        customTrafficProgressBar.setSmoothTrafficColor(-0xff45e1)
        customTrafficProgressBar.setSlowTrafficColor(-0x4600)
        customTrafficProgressBar.setJamTrafficColor(-0xce2e0)
        customTrafficProgressBar.setVeryJamTrafficColor(-0x57f6f5)

        // Frees any earlier player before the intro clip takes the shared field.
        releaseMediaPlayer()
        // Of the two callbacks, the first releases the player and the second starts navigation, so
        // the route begins after the clip.
        mediaPlayer = playRawAudio(
            this,
            R.raw.before_nav_ug,
            {
                releaseMediaPlayer()
            },
            {
                startNavigation()
            }
        )

        // With no player returned, neither callback fires, so navigation is started here instead.
        if (mediaPlayer == null) {
            Timber.w("音频播放失败，直接启动导航")
            startNavigation()
        }
    }

    /**
     * For "zh" the built-in voice is kept on and play starts or stops its speech. For "ug" play
     * only flips the second setUseInnerVoice flag, with the built-in voice off in both cases. Any
     * other language code is left untouched.
     */
    private fun controlVoice(play: Boolean) {
        Timber.i("controlVoice: languageCode:${languageCode},play:${play}")
        if (languageCode == "zh"){
            aMapNavi.setUseInnerVoice(true, false)
            if (play){
                aMapNavi.startSpeak()
            }else{
                aMapNavi.stopSpeak()
            }
        }else if (languageCode == "ug"){
            if (play){
                aMapNavi.setUseInnerVoice(false, true)
            }else{
                aMapNavi.setUseInnerVoice(false, false)
            }
        }
    }

    private fun btnBind() {
        binding.btnArrowToggle.setOnClickListener {
            toggleEndNavigationButton(binding.btnEndNavigation.visibility != View.VISIBLE)
        }

        binding.btnEndNavigation.setOnClickListener {
            endNavigation()
        }

        // Selected means muted: the first tap selects the icon and calls controlVoice(false).
        binding.ivVoiceSwitch.setOnClickListener { view ->
            view.isSelected = !view.isSelected

            val isPlaying = !view.isSelected
            controlVoice(isPlaying)
        }

        // The mode is chosen from the state before the toggle: unselected sets mode 2 and selects
        // the icon, and the next tap sets mode 1.
        binding.ivOverview.setOnClickListener { view ->
            if (view.isSelected) {
                naviView.showMode = 1
            } else {
                naviView.showMode = 2
            }
            view.isSelected = !view.isSelected
        }
    }

    /**
     * Hides the warning, starts navigation in mode 1 and sets the emulator speed to 10. An
     * exception is only logged, so the screen stays open without a route.
     */
    private fun startNavigation() {
        try {
            binding.navigationWarning.visibility = View.GONE

            aMapNavi.startNavi(1)
            Timber.i("startNavigation: 导航开始。。。")

            aMapNavi.setEmulatorNaviSpeed(10)
            isNavigating = true
        } catch (e: Exception) {
            Timber.e(e, "启动导航时出现异常: ${e.message}")
        }
    }

    /**
     * Shared by the end button, arrival and emulator end. isNavigating is cleared before finish,
     * but if stopNavi throws, the activity stays open and only the error is logged.
     */
    private fun endNavigation() {
        try {
            aMapNavi.stopNavi()
            isNavigating = false
            finish()
        } catch (e: Exception) {
            Timber.e(e, "结束导航时出现异常: ${e.message}")
        }
    }

    private fun toggleEndNavigationButton(showEndButton: Boolean) {
        if (showEndButton) {
            binding.btnEndNavigation.visibility = View.VISIBLE
            // The arrow turns 180 degrees while the end button is visible and returns to 0 when it
            // hides.
            binding.btnArrowToggle.rotation = 180f
        } else {
            binding.btnEndNavigation.visibility = View.GONE
            binding.btnArrowToggle.rotation = 0f
        }
    }

    override fun onResume() {
        super.onResume()
        naviView.onResume()
    }

    override fun onPause() {
        super.onPause()
        naviView.onPause()
    }

    override fun onDestroy() {
        // Each cleanup step has its own try block, so a failure in the view cleanup still lets
        // navigation stop, the listener be removed and the player be released.
        super.onDestroy()
        
        try {
            naviView.onPause()
            naviView.onDestroy()
        } catch (e: Exception) {
            Timber.w(e, "销毁导航视图时出现异常: ${e.message}")
        }
        
        try {
            aMapNavi.stopNavi()
            // Removing the listener keeps the shared navigator from calling back into this
            // destroyed activity.
            aMapNavi.removeAMapNaviListener(this)
        } catch (e: Exception) {
            Timber.w(e, "清理导航资源时出现异常: ${e.message}")
        }
        
        releaseMediaPlayer()
        // Cleared last, because the steps above may still touch views through binding.
        _binding = null
    }

    /**
     * Required by AMapNaviListener and left empty, like the other empty callbacks below.
     */
    @Deprecated("Deprecated in Java")
    override fun notifyParallelRoad(p0: Int) {

    }

    @Deprecated("Deprecated in Java")
    override fun OnUpdateTrafficFacility(p0: AMapNaviTrafficFacilityInfo?) {
    }

    @Deprecated("Deprecated in Java")
    override fun OnUpdateTrafficFacility(p0: Array<out AMapNaviTrafficFacilityInfo>?) {

    }

    override fun updateCameraInfo(p0: Array<out AMapNaviCameraInfo>?) {

    }

    override fun updateIntervalCameraInfo(
        p0: AMapNaviCameraInfo?,
        p1: AMapNaviCameraInfo?,
        p2: Int
    ) {
    }

    @Deprecated("Deprecated in Java")
    override fun onGetNavigationText(p0: String?) {
    }

    override fun onLocationChange(p0: AMapNaviLocation?) {
        p0?.let {
            // The raw speed value from the location is shown with a "km/h" suffix and no rounding.
            binding.tvSpeedValue.text = "${it.speed} km/h"
        }
    }

    override fun onGetNavigationText(
        naviTTSType: Int,
        naviText: String?
    ) {
        Timber.i("TTStype=${naviTTSType}, text=${naviText}")

        // Null or blank prompts make no network request.
        if (naviText.isNullOrBlank()) {
            Timber.w("导航文本为空或空白，跳过音频URL请求")
            return
        }

        // Each prompt starts its own IO coroutine, so prompts close together can overlap. Each
        // address is played on the main thread, where the later playOnlineAudio releases the
        // earlier player; once the screen is destroyed, lifecycleScope starts no player.
        lifecycleScope.launch(Dispatchers.IO) {
            getAudioUrl(
                naviText = naviText,
                onSuccess = { audioUrl ->
                    Timber.i("获取音频URL成功: $audioUrl")
                    lifecycleScope.launch { playOnlineAudio(audioUrl) }
                },
                onError = { error ->
                    Timber.e("获取音频URL失败: $error")
                }
            )
        }
    }

    private suspend fun getAudioUrl(
        naviText: String,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        withContext(Dispatchers.IO) {
            // Asks the voice service for the audio address of the given text
            try {
                val request = Request.Builder()
                    .url(naviAudioUrl.toHttpUrl().newBuilder().addQueryParameter("text", naviText).build())
                    .build()
                httpClient.newCall(request).execute().use { response ->
                    val body = response.body?.string()
                    // A 2xx reply with a non-blank body counts as success, and the whole body text
                    // is used as the audio address. Any other reply reports only the status code,
                    // e.g. "HTTP 500".
                    if (response.isSuccessful && !body.isNullOrBlank()) {
                        onSuccess(body)
                    } else {
                        onError("HTTP ${response.code}")
                    }
                }
            } catch (e: Exception) {
                onError(e.message ?: e.toString())
            }
        }
    }

    private fun playOnlineAudio(audioUrl: String) {
        if (audioUrl.isBlank()) {
            Timber.w("音频URL为空，无法播放")
            return
        }

        try {
            releaseMediaPlayer()

            // The player prepares asynchronously and starts in the prepared listener. Completion
            // and error both release it, and the error listener returns true, marking the error as
            // handled.
            mediaPlayer = MediaPlayer().apply {
                setDataSource(audioUrl)
                prepareAsync()

                setOnPreparedListener { player ->
                    try {
                        player.start()
                        Timber.i("开始播放音频: $audioUrl")
                    } catch (e: Exception) {
                        Timber.e(e, "播放音频失败: ${e.message}")
                    }
                }

                setOnCompletionListener {
                    Timber.i("音频播放完成")
                    releaseMediaPlayer()
                }

                setOnErrorListener { _, what, extra ->
                    Timber.e("音频播放错误: what=$what, extra=$extra")
                    releaseMediaPlayer()
                    true
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "创建MediaPlayer失败: ${e.message}")
            releaseMediaPlayer()
        }
    }

    private fun releaseMediaPlayer() {
        try {
            // Stops the player only if it is playing, then releases it. The field is nulled on
            // both success and exception, so a broken player is never reused.
            mediaPlayer?.let { player ->
                if (player.isPlaying) {
                    player.stop()
                }
                player.release()
                Timber.d("MediaPlayer资源已释放")
            }
            mediaPlayer = null
        } catch (e: Exception) {
            Timber.e(e, "释放MediaPlayer资源时出现异常: ${e.message}")
            mediaPlayer = null
        }
    }

    /**
     * Reaching the destination closes the screen through the same path as the end button.
     */
    override fun onArriveDestination() {
        endNavigation()
    }

    @Deprecated("Deprecated in Java")
    override fun onCalculateRouteSuccess(p0: IntArray?) {

    }

    override fun onCalculateRouteSuccess(p0: AMapCalcRouteResult?) {

    }

    @Deprecated("Deprecated in Java")
    override fun onCalculateRouteFailure(p0: Int) {

    }

    override fun onCalculateRouteFailure(p0: AMapCalcRouteResult?) {

    }

    override fun onReCalculateRouteForYaw() {

    }

    override fun onReCalculateRouteForTrafficJam() {

    }

    override fun onArrivedWayPoint(p0: Int) {

    }

    override fun onGpsOpenStatus(p0: Boolean) {

    }

    override fun onInitNaviFailure() {

    }

    override fun onInitNaviSuccess() {

    }

    override fun onStartNavi(p0: Int) {

    }

    /**
     * When the emulated run ends, the screen closes the same way as on arrival.
     */
    override fun onEndEmulatorNavi() {
        endNavigation()
    }


    override fun onGpsSignalWeak(p0: Boolean) {

    }

    override fun onServiceAreaUpdate(p0: Array<out AMapServiceAreaInfo>?) {

    }

    override fun showCross(p0: AMapNaviCross?) {

    }

    override fun hideCross() {

    }

    @Deprecated("Deprecated in Java")
    override fun showLaneInfo(p0: Array<out AMapLaneInfo>?, p1: ByteArray?, p2: ByteArray?) {

    }

    override fun showLaneInfo(p0: AMapLaneInfo?) {
    }

    override fun hideLaneInfo() {

    }

    /**
     * Type 1 targets the current-road view, and any other type the next-road view. A name equal to
     * the cached one returns early. "zh" shows the name as is; other languages use RoadNameDict
     * first, then translate on lifecycleScope and fall back to the raw name if translation throws.
     */
    private fun updateRoadName(type: Int, roadName: String) {
        val textView = if (type == 1) {
            if (currentRoadName == roadName) {
                return
            }
            currentRoadName = roadName
            binding.tvCurrentRoadName
        } else {
            if (nextRoadName == roadName) {
                return
            }
            nextRoadName = roadName
            binding.naviTopWindowNextRoadName
        }

        if (languageCode == "zh") {
            textView.text = roadName
            return
        }else {
            val dictTranslation = RoadNameDict.map[roadName]
            if (dictTranslation != null) {
                textView.text = dictTranslation
            }else{
                // The coroutine is tied to the activity lifecycle. If the same view gets a newer
                // name, the two requests can finish in either order and set its text.
                lifecycleScope.launch {
                    try {
                        val translation = navigationRepository.translateRoadName(roadName)
                        textView.text = translation
                    } catch (e: Exception) {
                        Timber.e("翻译路名失败: ${e.message}")
                        textView.text = roadName
                    }
                }
            }
        }
    }

    private fun updateNaviInfo(naviInfo: NaviInfo) {
        if (naviInfo.iconBitmap == null) {
            Timber.i("iconBitmap is null,icon type is%s", naviInfo.iconType)
        } else {
            binding.naviTopWindowNextTurn.setImageBitmap(naviInfo.iconBitmap)
        }
        updateRoadName(1, naviInfo.currentRoadName)

        updateRoadName(2, naviInfo.nextRoadName)

        // Distance left in the current step, shown as a bare number.
        binding.naviTopWindowCurrentDistance.text = naviInfo.curStepRetainDistance.toString()

        // Only Car and Truck update the traffic bar from the whole route length, the remaining
        // distance and the route's traffic statuses. An exception there is logged, and the other
        // widgets stay updated.
        if (currentTransportType === TransType.Car || currentTransportType === TransType.Truck) {
            try {
                customTrafficProgressBar.update(
                    aMapNavi.naviPath.allLength,
                    naviInfo.pathRetainDistance,
                    aMapNavi.naviPath.trafficStatuses
                )
            } catch (e: Exception) {
                Timber.e("update traffic bar error $e")
            }
        }
    }

    /**
     * Null updates are ignored. Distances under 1000 m are shown in meters as given, e.g. 850
     * gives "850". Longer ones are shown in kilometers with one decimal, e.g. 12345 gives "12.3".
     */
    override fun onNaviInfoUpdate(naviInfo: NaviInfo?) {
        naviInfo ?: return
        updateNaviInfo(naviInfo)

        val distance = naviInfo.pathRetainDistance
        val time = naviInfo.pathRetainTime

        val formattedDistance: String
        val distanceUnit: String
        if (distance < 1000) {
            formattedDistance = "$distance"
            distanceUnit = getString(R.string.unit_meter)
        } else {
            val kmValue = distance / 1000.0
            formattedDistance = String.format("%.1f", kmValue)
            distanceUnit = getString(R.string.unit_kilometer)
        }

        binding.tvRemainingDistance.text = formattedDistance
        binding.tvRemainingDistanceUnit.text = distanceUnit

        val formattedTime: String
        val timeUnit: String
        // Under an hour the time is shown as rounded minutes, e.g. 2700 s gives "45". From an hour
        // up it is hours with one decimal, e.g. 5400 s gives "1.5".
        if (time < 3600) {
            val minuteValue = time / 60.0
            formattedTime = String.format("%.0f", minuteValue)
            timeUnit = getString(R.string.unit_minute)
        } else {
            val hourValue = time / 3600.0
            formattedTime = String.format("%.1f", hourValue)
            timeUnit = getString(R.string.unit_hour)
        }

        binding.tvRemainingTime.text = formattedTime
        binding.tvRemainingTimeUnit.text = timeUnit

        // Arrival is now plus the remaining seconds, shown as 24-hour HH:mm in the device time
        // zone. For example, 14:50 plus 2700 s shows "15:35".
        val arrivalTimeMillis = System.currentTimeMillis() + (time * 1000L)
        val calendar = Calendar.getInstance().apply {
            timeInMillis = arrivalTimeMillis
        }

        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val formattedArrivalTime = String.format("%02d:%02d", hour, minute)

        binding.tvNavigationInstruction.text = formattedArrivalTime
    }

    /**
     * Traffic changes are not handled here; the bar is refreshed only in updateNaviInfo.
     */
    override fun onTrafficStatusUpdate() {

    }

    @Deprecated("Deprecated in Java")
    override fun updateAimlessModeStatistics(p0: AimLessModeStat?) {

    }

    @Deprecated("Deprecated in Java")
    override fun updateAimlessModeCongestionInfo(p0: AimLessModeCongestionInfo?) {

    }

    /**
     * Renders the first picture buffer of the crossing into a bitmap and shows it in
     * modelCrossPic. hideModeCross hides it again, and a null crossing only logs.
     */
    override fun showModeCross(aMapModelCross: AMapModelCross?) {
        Timber.d("showModeCross: 显示模拟路口")

        if (aMapModelCross == null) {
            Timber.e("showModeCross: 模拟路口数据为空")
            return
        }

        // A new overlay is built for every crossing shown.
        val aMapModeCrossOverlay = AMapModeCrossOverlay(this, naviView.map)
        aMapModeCrossOverlay.createModelCrossBitMap(
            aMapModelCross.picBuf1
        ) { bitmap, _ ->
            binding.modelCrossPic.visibility = View.VISIBLE
            binding.modelCrossPic.setImageBitmap(bitmap)
        }

        Timber.i("showModeCross: 显示模拟路口")
    }

    override fun hideModeCross() {
        binding.modelCrossPic.visibility = View.GONE
    }

    /**
     * Route notifications and ring prompts are left empty, so only the text prompts above produce
     * online audio.
     */
    override fun onNaviRouteNotify(p0: AMapNaviRouteNotifyData?) {

    }

    override fun onPlayRing(p0: Int) {

    }

}
