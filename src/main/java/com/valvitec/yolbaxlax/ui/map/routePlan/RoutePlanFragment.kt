/*
 * Plans routes between a start and a destination read from the shared NavigationSharedViewModel,
 * and shows them over a static AMap preview. Car, truck, ride and walk requests go to the AMapNavi
 * singleton. Its success callback draws one overlay per returned path and adds one route card per
 * path. Bus requests go to RouteSearch, whose callback stores the bus paths, adds cards and draws
 * the first path with its step list. Page configuration loads in a coroutine and supplies the
 * truck button, the vehicle plates, VIP status and the audio URL used when navigation starts. Both
 * listeners are registered in onCreateView and removed in onDestroyView, and clearRoute wipes
 * overlays, cards and limit panels before every new calculation.
 */
package com.valvitec.yolbaxlax.ui.map.routePlan

import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapException
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.LatLng
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviListener
import com.amap.api.navi.enums.TravelStrategy
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapCarInfo
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapModelCross
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.model.AMapNaviCross
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.AMapNaviPath
import com.amap.api.navi.model.AMapNaviRouteNotifyData
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo
import com.amap.api.navi.model.AMapServiceAreaInfo
import com.amap.api.navi.model.AimLessModeCongestionInfo
import com.amap.api.navi.model.AimLessModeStat
import com.amap.api.navi.model.NaviInfo
import com.amap.api.navi.model.NaviPoi
import com.amap.api.navi.model.RouteOverlayOptions
import com.amap.api.navi.view.RouteOverLay
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusPath
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.valvitec.yolbaxlax.R
import com.valvitec.yolbaxlax.data.AppLanguage
import com.valvitec.yolbaxlax.data.GlobalVars
import com.valvitec.yolbaxlax.data.TransType
import com.valvitec.yolbaxlax.data.model.RoutePlanResult
import com.valvitec.yolbaxlax.data.model.Vehicle
import com.valvitec.yolbaxlax.data.pathPlanningErrCodeMap
import com.valvitec.yolbaxlax.databinding.FragmentRoutePlanBinding
import com.valvitec.yolbaxlax.repository.PageConfigRepository
import com.valvitec.yolbaxlax.ui.dialogs.YolbaxlaxDialog
import com.valvitec.yolbaxlax.ui.map.NavigationActivity
import com.valvitec.yolbaxlax.ui.map.NavigationSharedViewModel
import com.valvitec.yolbaxlax.ui.map.routePlan.overlays.BusRouteOverlay
import com.valvitec.yolbaxlax.ui.me.vehicle.MyVehiclesFragment
import com.valvitec.yolbaxlax.ui.me.vip.VipFragment
import com.valvitec.yolbaxlax.utils.formatDistance
import com.valvitec.yolbaxlax.utils.formatDuration
import com.valvitec.yolbaxlax.utils.printBuspath
import com.valvitec.yolbaxlax.utils.setTopMarginFromStatusBar
import com.valvitec.yolbaxlax.utils.setTopPaddingFromStatusBar
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Receives the callbacks of both route engines, so results arrive here asynchronously and may land
 * after the view is gone; most handlers therefore read _binding rather than binding.
 */
class RoutePlanFragment : Fragment(), AMapNaviListener, RouteSearch.OnRouteSearchListener {

    private val TAG = "RoutePlanFragment"
    private var _binding: FragmentRoutePlanBinding? = null
    /**
     * Throws outside the window between inflation in onCreateView and nulling in onDestroyView;
     * delayed or callback code checks _binding first.
     */
    private val binding get() = _binding!!

    // 高德地图相关
    private lateinit var aMap: AMap
    /**
     * Kept nullable so the lifecycle forwards in onResume and onPause do nothing once
     * onDestroyView has destroyed and nulled it.
     */
    private var mapView: TextureMapView? = null


    /**
     * These lateinit values are assigned only in onCreate, and only when all four view model
     * values are present; otherwise any read throws UninitializedPropertyAccessException.
     */
    lateinit var startLocation: NaviPoi
    lateinit var destinationPoi: NaviPoi
    private lateinit var navigationSharedViewModel: NavigationSharedViewModel
    private lateinit var destinationName: String
    /**
     * Latest bus plans; when a bus card is tapped, its list position indexes this list.
     */
    private var busPaths: List<BusPath> = emptyList()
    /**
     * Unknown until the first mode is selected. The field outlives the view, so a non-Unknown
     * value in onCreateView means the view is being rebuilt and the earlier mode should be
     * restored.
     */
    private var currentTransportType: TransType = TransType.Unknown
    lateinit var startLocationCitycode: String


    private lateinit var routeAdapter: RouteAdapter
    private var busStepDetailAdapter: BusStepDetailAdapter? = null
    private lateinit var pageConfigRepository: PageConfigRepository

    // 用户车辆相关
    private var userTrucks: List<Vehicle> = emptyList()
    /**
     * Truck profile built from the selected vehicle; null when the user has no vehicles or loading
     * them failed.
     */
    private var userCurrentTruck: AMapCarInfo? = null
    /**
     * Gates the start-navigation button; stays false until the page configuration reports VIP.
     */
    private var userIsVip: Boolean = false
    private var naviAudioUrl: String = ""



    // 车牌选择相关
    private var selectedVehicleIndex: Int = -1
    private var vehiclePlateAdapter: VehiclePlateAdapter? = null

    // 高德导航相关
    lateinit var aMapNavi: AMapNavi
    lateinit var routeSearch : RouteSearch
    /**
     * Z-index counter for the highlighted overlay: clearRoute resets it to 1 and each
     * highlightPath call uses it and then increments it.
     */
    private var highlightZIndex = 1
    /**
     * Strategy code passed to every calculateDriveRoute call; the strategy radio group replaces
     * it, and 10 is both the start value and the fallback.
     */
    var driveStrategy = 10

    //地图相关状态封装
    private val routeOverlays = SparseArray<RouteOverLay>()
    /**
     * Shared by every overlay; the route camera-show flag is turned off because highlightPath
     * moves the camera itself.
     */
    private val routeOverlayOptions = RouteOverlayOptions().apply {
        setLineWidth(80f)
        setOnRouteCameShow(false)
    }

    //默认车辆状态封装
    private val defaultCarInfo = AMapCarInfo().apply {
        setCarType("0")
        setRestriction(true)
    }

    //路线数据
    private val routeResults = mutableListOf<RoutePlanResult>()

    /**
     * Runs once per fragment instance, unlike onCreateView, so the route endpoints survive view
     * recreation when returning from the back stack.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        navigationSharedViewModel = NavigationSharedViewModel.getInstance()
        val startLocation = navigationSharedViewModel.startLocation.value
        val destinationPoi = navigationSharedViewModel.destinationPoi.value
        val destinationName = navigationSharedViewModel.destinationName.value
        val cityCode = navigationSharedViewModel.cityCode.value

        // All four values must be non-null; if any is missing, only an error is logged and the
        // lateinit fields stay unset.
        if (startLocation != null && destinationPoi != null && destinationName != null && cityCode != null) {
            this.startLocation = startLocation
            this.destinationPoi = destinationPoi
            this.destinationName = destinationName
            this.startLocationCitycode = cityCode

            Timber.i("=================== 从 ViewModel 读取参数 ===================")
            Timber.i("start_location: $startLocation")
            Timber.i("destination_poi: $destinationPoi")
            Timber.i("destination_name: $destinationName")
            Timber.i("===============================================")
        } else {
            Timber.e("从 ViewModel 读取路线规划数据失败，数据为空")
        }

        // Uses the application context so that the SDK singleton does not keep a reference to the
        // Activity.
        aMapNavi = AMapNavi.getInstance(requireContext().applicationContext)
        routeSearch = RouteSearch(requireContext())
        pageConfigRepository = PageConfigRepository()

    }

    /**
     * Listener registration here is paired with removal in onDestroyView, so callbacks are only
     * delivered while a view exists.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Both listeners are registered before any calculation is started below, so no result is
        // missed.
        aMapNavi.addAMapNaviListener(this)
        routeSearch.setRouteSearchListener(this)

        _binding = FragmentRoutePlanBinding.inflate(inflater, container, false)
        // The map view must receive onCreate with the saved state before its map object is read on
        // the next line.
        binding.routePlanMap.onCreate(savedInstanceState)
        aMap = binding.routePlanMap.map
        mapView = binding.routePlanMap

        // 关闭 AMap 内置控件与手势
        aMap.uiSettings.apply {
            isZoomControlsEnabled = false
            isCompassEnabled = false
            isMyLocationButtonEnabled = false
            isScaleControlsEnabled = false
            isTiltGesturesEnabled = false
            logoPosition = 2
            isScrollGesturesEnabled = false
            isZoomGesturesEnabled = false
            isRotateGesturesEnabled = false
        }

        // 初始化地图中心点并移动到起始位置
        try {
            // Starts at zoom 15 on the origin. The try also catches the case where onCreate left
            // startLocation unset.
            val startLatLng = startLocation.coordinate
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(startLatLng, 15f))
            Timber.i("地图中心已移动到起始位置: $startLatLng")
        } catch (e: Exception) {
            Timber.e(e, "移动地图中心失败: ${e.message}")
        }

        // 界面初始化与加载页配置和车辆信息数据
        val isRestoringFromNavigation = currentTransportType != TransType.Unknown
        getPageConfigs(isRestoringFromNavigation)
        initRoutePlanningUI()

        // 如果没有缓存的出行方式，默认选择驾车；否则在回调中恢复用户选择
        if (!isRestoringFromNavigation) {
            selectTransportType(TransType.Car)
        }

        Timber.i("onCreateView完成")
        return binding.root
    }

    /**
     * 将 Vehicle 转换为 AMapCarInfo
     * 用于调用高德地图导航 SDK
     */
    private fun convertVehicleToCarInfo(vehicle: Vehicle) = AMapCarInfo().apply {
        setRestriction(true)
        carNumber = vehicle.carNumber
        carType = vehicle.carType.toString()
        vehicleAxis = vehicle.vehicleAxis.toString()
        vehicleHeight = vehicle.vehicleHeight.toString()
        vehicleLength = vehicle.vehicleLength.toString()
        vehicleWidth = vehicle.vehicleWidth.toString()
        vehicleSize = vehicle.vehicleSize.toString()
        vehicleLoad = vehicle.vehicleLoad.toString()
        vehicleWeight = vehicle.vehicleWeight.toString()
        setVehicleLoadSwitch(vehicle.isVehicleLoadSwitch == 1)
    }

    /**
     * 获取页面配置数据
     * @param restoreTransportType 是否在初始化完成后恢复出行方式选择
     */
    private fun getPageConfigs(restoreTransportType: Boolean = false) {
        lifecycleScope.launch {
            try {

                val routePlanConfig = pageConfigRepository.getRoutePlanConfig()
                val userTrucks = routePlanConfig.trucks
                val checkUserIsVip = routePlanConfig.isVip
                val naviAudioUrl = routePlanConfig.pageConfig.naviAudioUrl


                // This only ever makes the button visible; when the flag is false, the layout's
                // own visibility remains.
                if (routePlanConfig.pageConfig.enableTruckNavi){
                    binding.btnTruck.visibility = View.VISIBLE
                }

                binding.mapInfo.text = routePlanConfig.pageConfig.mapInfo

                Timber.i("trucks" + userTrucks)
                Timber.i("isVip:" + checkUserIsVip)

                // 更新数据
                this@RoutePlanFragment.userTrucks = userTrucks
                this@RoutePlanFragment.userIsVip = checkUserIsVip
                this@RoutePlanFragment.naviAudioUrl = naviAudioUrl

                // 更新车牌适配器并设置用户当前车辆
                vehiclePlateAdapter?.updateVehicles(userTrucks)
                // With, for example, three trucks, index 0 becomes selected, its profile becomes
                // current and plate 0 is highlighted; with none, the selection is cleared.
                if (userTrucks.isNotEmpty()) {
                    selectedVehicleIndex = 0
                    userCurrentTruck = convertVehicleToCarInfo(userTrucks[0])
                    vehiclePlateAdapter?.setSelectedPosition(0)

                } else {
                    selectedVehicleIndex = -1
                    userCurrentTruck = null
                }

                // 如果需要恢复出行方式且View还存在，重新触发出行方式选择
                if (restoreTransportType && _binding != null) {
                    selectTransportType(currentTransportType)
                }
            } catch (e: Exception) {
                Timber.e("获取车辆信息失败: ${e.message}")
                userCurrentTruck = null
                selectedVehicleIndex = -1
                vehiclePlateAdapter?.updateVehicles(emptyList())

                // 即使获取车辆失败，也尝试恢复出行方式
                if (restoreTransportType && _binding != null) {
                    selectTransportType(currentTransportType)
                }
            }
        }
    }

    /**
     * 显示添加车辆提示对话框
     */
    private fun showAddVehicleDialog() {
        val builder = YolbaxlaxDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.notify))
        builder.setMessage(getString(R.string.add_vehicle_hint))
        builder.setPositiveButton(getString(R.string.ok)) {
            // 跳转到车辆管理页面
            showVehicleManageFragment()
        }
        builder.setNegativeButton(getString(R.string.cancel)) {
            Timber.i("用户取消添加车辆")
        }
        builder.show()
    }

    /**
     * 显示车辆管理Fragment
     */
    private fun showVehicleManageFragment() {
        // Replace removes this fragment's view. Coming back through the back stack runs
        // onCreateView again with currentTransportType kept, which takes the restore path.
        val vehicleFragment = MyVehiclesFragment()
        parentFragmentManager.beginTransaction()
            .replace(R.id.nav_host_fragment, vehicleFragment)
            .addToBackStack("VehicleManage")
            .commit()
    }

    /**
     * 显示vip页面
     */
    private fun showVipFragment() {
        // Add, unlike replace, keeps this fragment and its view underneath the VIP page.
        val vipFragment = VipFragment()
        parentFragmentManager.beginTransaction()
            .add(R.id.nav_host_fragment, vipFragment)
            .addToBackStack("Vip")
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .commit()
    }

    /**
     * 切换路线规划View的加载状态
     */
    private fun calculateLoading(loading: Boolean) {
        // 检查binding是否可用
        _binding?.let { binding ->
            binding.loadingOverlay.visibility = if (loading) View.VISIBLE else View.INVISIBLE
            binding.rvRoutes.visibility = if (loading) View.INVISIBLE else View.VISIBLE
            binding.btnStartNavigation.isEnabled = !loading
            binding.btnBusStepDetailShow.isEnabled = !loading
        }

    }

    /**
     * 选择出行方式
     * 并动态切换显示不同的选项
     */
    private fun selectTransportType(transportType: TransType) {
        // 控制驾车选项的面板显示
        binding.driveStrategyOptions.visibility =
            if (transportType == TransType.Car || transportType == TransType.Truck) View.VISIBLE else View.GONE

        showBusPathDetailButton(transportType == TransType.Bus)

        if (transportType == TransType.Truck) {
            if (userTrucks.isEmpty()) {
                showAddVehicleDialog()
                return
            }
            // Clamps a stale or unset index; for example -1, or 3 with two vehicles, both become
            // 0.
            if (selectedVehicleIndex < 0 || selectedVehicleIndex >= userTrucks.size) {
                selectedVehicleIndex = 0
            }
            userCurrentTruck = convertVehicleToCarInfo(userTrucks[selectedVehicleIndex])
            // The truck profile is set on the engine before calculateDriveRoute runs, so the plan
            // is computed for that vehicle.
            aMapNavi.setCarInfo(userCurrentTruck)
            binding.rvVehiclePlates.visibility = View.VISIBLE
            vehiclePlateAdapter?.setSelectedPosition(selectedVehicleIndex)

        } else {
            aMapNavi.setCarInfo(defaultCarInfo)
            binding.rvVehiclePlates.visibility = View.GONE
        }
        // Recorded before launching the request, because card clicks, limit info and the
        // navigation handoff all read it.
        currentTransportType = transportType


        // Loading is turned on and old overlays and cards are cleared before the new request; the
        // success or failure callbacks turn loading off.
        calculateLoading(true)
        clearRoute()

        binding.apply {
            this.btnDriving.isSelected = (transportType == TransType.Car)
            this.btnTruck.isSelected = (transportType == TransType.Truck)
            this.btnCycling.isSelected = (transportType == TransType.Ride)
            this.btnWalking.isSelected = (transportType == TransType.Walk)
            this.btnBus.isSelected = (transportType == TransType.Bus)

        }

        // Calls only start asynchronous calculations; results come back through
        // onCalculateRouteSuccess, onCalculateRouteFailure or onBusRouteSearched.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                when (transportType) {
                    TransType.Car, TransType.Truck -> {
                        aMapNavi.calculateDriveRoute(startLocation, destinationPoi, null, driveStrategy)
                        // calculateLoading(true) 已在上面调用，此处不再重复调用
                    }
                    TransType.Ride -> {
                        aMapNavi.calculateRideRoute(startLocation, destinationPoi, TravelStrategy.SINGLE)
                    }
                    TransType.Walk -> {
                        aMapNavi.calculateWalkRoute(startLocation, destinationPoi, TravelStrategy.SINGLE)
                    }
                    TransType.Bus -> {
                        val fromAndTo = RouteSearch.FromAndTo(
                            LatLonPoint(startLocation.coordinate.latitude, startLocation.coordinate.longitude),
                            LatLonPoint(destinationPoi.coordinate.latitude, destinationPoi.coordinate.longitude)
                        )
                        // The bus query uses the start point's city code and both coordinates
                        // converted to LatLonPoint; extensions is set to "all" before the
                        // asynchronous search starts.
                        val routeQuery = RouteSearch.BusRouteQuery(fromAndTo, 0, startLocationCitycode, 0)
                        routeQuery.extensions = "all"
                        routeSearch.calculateBusRouteAsyn(routeQuery)
                    }
                    TransType.Unknown -> {
                        Timber.e("selectTransportType: 未知出行类型")
                    }
                }
            } catch (e: AMapException) {
                Timber.tag("RoutePlanningActivity").e(e,"设置出行方式或计算${transportType}路线失败: ${e.message}")
            } catch (e: Exception) {
                Timber.tag("RoutePlanningActivity").e(e, "计算${transportType}路线失败: ${e.message}")
            }
        }

    }

    /**
     * 初始化路线规划UI组件和逻辑
     */
    private fun initRoutePlanningUI() {

        // 获取view引用
        val ivClose = binding.ivClose
        val tvDestinationName = binding.tvDestinationName
        val rvRoutes = binding.rvRoutes
        val btnStartNavigation = binding.btnStartNavigation


        // 设置顶部边距和关闭按钮点击事件
        setTopMarginFromStatusBar(ivClose)
        // Closing pops this fragment off the back stack; onDestroyView then releases the map and
        // the listeners.
        ivClose.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        // 设置车牌列表
        binding.rvVehiclePlates.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // A plate tap resolves the vehicle with indexOf, which relies on equality. Tapping the
        // plate that is already selected does nothing.
        vehiclePlateAdapter = VehiclePlateAdapter(
            vehicles = mutableListOf(),
            onPlateClick = { vehicle ->
                // 找到点击的车辆在列表中的位置
                val position = userTrucks.indexOf(vehicle)
                if (position != -1 && position != selectedVehicleIndex) {
                    selectedVehicleIndex = position
                    userCurrentTruck = convertVehicleToCarInfo(vehicle)
                    vehiclePlateAdapter?.setSelectedPosition(position)

                    // 如果限行信息面板已展示，刷新限行信息
                    if (binding.clLimitInfo.visibility == View.VISIBLE) {
                        // The open limit panel is refreshed for the card currently flagged as
                        // selected, using the new vehicle's plate.
                        val currentRoute = routeResults.find { it.isSelected }
                        if (currentRoute != null) {
                            routeAdapter.updateLimitInfoDisplay(currentRoute, userCurrentTruck?.carNumber ?: "")
                        }
                    }

                    // 如果当前是货车模式，更新车辆信息并重新计算路线
                    if (currentTransportType == TransType.Truck) {
                        // This follows the same order as selectTransportType: show loading, clear,
                        // set the new truck profile, then recalculate. A thrown error turns
                        // loading off again.
                        calculateLoading(true)
                        clearRoute()
                        aMapNavi.setCarInfo(userCurrentTruck)
                        viewLifecycleOwner.lifecycleScope.launch {
                            try {
                                aMapNavi.calculateDriveRoute(startLocation, destinationPoi, null, driveStrategy)
                            } catch (e: AMapException) {
                                Timber.e(e, "重新计算货车路线失败: ${e.message}")
                                calculateLoading(false)
                            } catch (e: Exception) {
                                Timber.e(e, "重新计算货车路线失败: ${e.message}")
                                calculateLoading(false)
                            }
                        }
                    }
                }
            },
            onAddClick = {
                showVehicleManageFragment()
            }
        )
        binding.rvVehiclePlates.adapter = vehiclePlateAdapter
        binding.rvVehiclePlates.visibility = View.GONE

        // 设置目的地名称
        tvDestinationName.text = destinationName

        // 设置路线规划结果列表
        rvRoutes.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

        val tvLimitInfo = binding.limitInfo
        val tvForbiddenInfo = binding.forbiddenInfo

        // Bus cards all share route id 0, so bus mode picks the plan by card position. Other modes
        // use the route id to highlight the overlay and refresh limit info.
        routeAdapter = RouteAdapter(
            routeResults,
            { route, position ->

                Timber.i("position:%s initRoutePlanningUI: 路线卡片被点击，routeid:%s", route.routeId, position)

                // 更新选中状态
                routeAdapter.setSelectedPosition(position)

                if (currentTransportType == TransType.Bus) {
                    if (busPaths.isNotEmpty() && busPaths.size > highlightZIndex) {
                        drawBusPathPolyline(busPaths[position])
                        renderBusStep(busPaths[position])
                    }
                } else {
                    highLightPath(route.routeId)
                    updateLimitInfo(route)
                }

            },
            tvLimitInfo,
            tvForbiddenInfo,
            binding.tvLimitCarPlate,
            binding.llForbiddenInfo
        )

        // 设置适配器
        rvRoutes.adapter = routeAdapter

        // 限行信息点击事件
        binding.btnShowLimitInfo.setOnClickListener {
            binding.clLimitInfo.setTopPaddingFromStatusBar()
            binding.clLimitInfo.visibility = View.VISIBLE
        }

        binding.btnLimitInfoCancelButton.setOnClickListener {
            binding.clLimitInfo.visibility = View.GONE
        }

        binding.btnBusStepDetailShow.setOnClickListener {
            binding.clBusStepDetail.visibility = View.VISIBLE
        }

        binding.btnBusStepDetailCancel.setOnClickListener {
            binding.clBusStepDetail.visibility = View.GONE
        }

        // 出行方式按钮点击事件
        binding.btnDriving.setOnClickListener { selectTransportType(TransType.Car) }
        binding.btnCycling.setOnClickListener { selectTransportType(TransType.Ride) }
        binding.btnWalking.setOnClickListener { selectTransportType(TransType.Walk) }
        binding.btnTruck.setOnClickListener { selectTransportType(TransType.Truck) }
        binding.btnBus.setOnClickListener { selectTransportType(TransType.Bus) }

        // 驾车策略选项监听
        binding.driveStrategyOptions.setOnCheckedChangeListener { _, checkedId ->

            clearRoute()

            driveStrategy = when (checkedId) {
                R.id.drive_strategy_options_default -> 10
                R.id.drive_strategy_options_priority_high_speed -> 19 // 优先选择高速
                R.id.drive_strategy_options_save_money -> 1
                else -> 10
            }

            aMapNavi.calculateDriveRoute(startLocation, destinationPoi, null, driveStrategy)

            calculateLoading(true)

        }

        // 开始导航按钮
        btnStartNavigation.setOnClickListener {

            //检查用户是否开通vip
            if (userIsVip) {
                navigationSharedViewModel.setNavigationData(currentTransportType, naviAudioUrl)
                // 启动导航Activity
                val intent = Intent(requireContext(), NavigationActivity::class.java)
                startActivity(intent)
                parentFragmentManager.popBackStack()
            } else {
                val builder = YolbaxlaxDialog.Builder(requireContext())
                builder.setTitle(requireContext().getString(R.string.dialog_title_not_vip))
                builder.setIcon(R.drawable.icon_crown_fill)
                builder.setMessage(requireContext().getString(R.string.dialog_msg_buy_vip_continue))
                builder.setPositiveButton(requireContext().getString(R.string.ok)) {
                    showVipFragment()
                }
                builder.setNegativeButton(requireContext().getString(R.string.cancel)) {
                    Timber.i("用户取消购买VIP")
                }
                builder.show()
            }
        }
    }

    /**
     * 在地图上绘制路线
     */
    private fun drawRouteOnMap(routeId: Int, path: AMapNaviPath , index: Int) {
        // 检查Fragment是否仍然附加到Activity
        context?.let { ctx ->
            val routeOverlay = RouteOverLay(aMap, path, ctx).apply {
                setTrafficLine(true)
                setZindex(10 - index)
                setLightsVisible(false)
                setRouteOverlayOptions(routeOverlayOptions)
                addToMap()
            }
            routeOverlays.put(routeId, routeOverlay)
        }
    }

    /**
     * Clears the whole map first, so only the chosen bus plan is shown, with markers at the
     * original start and destination coordinates.
     */
    private fun drawBusPathPolyline(path: BusPath) {
        context?.let { ctx ->
            aMap.clear()
            val startLatLng = LatLng( startLocation.coordinate.latitude , startLocation.coordinate.longitude )
            val endLatLng = LatLng(destinationPoi.coordinate.latitude, destinationPoi.coordinate.longitude)

            val busRouteOverlay = BusRouteOverlay(ctx, aMap, path, startLatLng, endLatLng)
            Timber.i("drawBusRouteOnMap: 绘制公交线路")
            busRouteOverlay.addToMap()

            printBuspath(path)
        }
    }



    /**
     * 清除地图上的所有路线
     */
    private fun clearRoute(){
        for (i in 0 until routeOverlays.size()) {
            routeOverlays.valueAt(i).apply {
                removeFromMap()
                destroy()
            }
        }
        routeOverlays.clear()
        aMap.clear()

        routeAdapter.clearData()
        routeAdapter.setSelectedPosition(-1)

        highlightZIndex = 1
        binding.calculateErrorMsg.visibility = View.GONE

        // 隐藏限行信息展示和面板
        binding.btnShowLimitInfo.visibility = View.GONE
        binding.clLimitInfo.visibility = View.GONE
        routeAdapter.clearLimitInfoDisplay()
    }



    /**
     * The limit button appears only when the route has limit entries. The plate is passed only in
     * Truck mode, and every other mode passes an empty string.
     */
    private fun updateLimitInfo(route: RoutePlanResult){
        if (route.limitInfos.isNotEmpty()) {
            binding.btnShowLimitInfo.visibility = View.VISIBLE
            val carPlate = if (currentTransportType == TransType.Truck) {
                userCurrentTruck?.carNumber ?: ""
            } else ""
            routeAdapter.updateLimitInfoDisplay(route, carPlate)
        } else {
            binding.btnShowLimitInfo.visibility = View.GONE
            binding.clLimitInfo.visibility = View.GONE
        }
    }

    /**
     * The map view needs the host's resume and pause forwarded to it to run its rendering
     * lifecycle.
     */
    override fun onResume() {
        Timber.i("RoutePlanFragment onResume")
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        Timber.i("RoutePlanFragment onPause")
        super.onPause()
        mapView?.onPause()
    }


    /**
     * Destroys the map, clears its container and unregisters both listeners while _binding is
     * still set, then nulls it last. Late callbacks afterwards see null and return early.
     */
    override fun onDestroyView() {
        Timber.i("RoutePlanFragment onDestroyView")
        super.onDestroyView()

        // 销毁地图视图，释放所有地图相关资源
        mapView?.onDestroy()
        mapView = null

        // 同时手动清理 flRoutePlanMapContainer 容器
        _binding?.flRoutePlanMapContainer?.removeAllViews()

        // 移除事件监听，避免内存泄漏
        aMapNavi.removeAMapNaviListener(this)
        routeSearch.setRouteSearchListener(null)
        _binding = null
    }




    /**
     * Dims every overlay to 0.4, restores the chosen one to full opacity, raises it with the
     * counter value, and tells the engine which route is selected. After clearRoute, the first
     * highlight gets z-index 1 and the next gets 2.
     */
    private fun highLightPath(routeID: Int) {
        // 检查 binding 是否可用，避免在 Fragment detach 状态下访问
        _binding?.let { binding ->
            // 将所有路线设为半透明
            for (i in 0 until routeOverlays.size()) {
                val key = routeOverlays.keyAt(i)
                // SparseArray's get operator, using each stored key in turn.
                routeOverlays[key].setTransparency(0.4f)
            }

            // 获取选中的路线叠加层
            val selectedOverlay = routeOverlays[routeID]
            selectedOverlay?.apply {
                // 设置选中路线的透明度和层级
                setTransparency(1f)
                // Post-increment: the current counter value is used and then the counter is raised
                // for the next highlight.
                setZindex(highlightZIndex++)

                // 选择路线
                aMapNavi.selectRouteId(routeID)

                // 延迟移动相机
                binding.root.postDelayed({
                    // 再次检查 binding 是否可用
                    if (_binding != null) {
                        // 移动相机到路线范围
                        aMap.animateCamera(
                            CameraUpdateFactory.newLatLngBounds(
                                aMapNaviPath.boundsForPath,   //路线边界上的所有点都会被包含在地图视野内
                                200
                            ),
                            object : AMap.CancelableCallback {
                                override fun onFinish() {
                                    Timber.i("相机移动结束")
                                }

                                override fun onCancel() {
                                    Timber.i("相机移动中断。。。。。")
                                }
                            }
                        )
                    }
                }, 100) // 延迟100ms
            }
        }
    }

    /**
     * 添加路线选择器
     */
    private fun addRouteSelector(routeID: Int, path: AMapNaviPath, index: Int) {
        val distance = formatDistance(path.allLength)
        val time = formatDuration(path.allTime)
        val limitInfos = path.limitInfos ?: emptyList()
        val forbiddenInfos = path.forbiddenInfos ?: emptyList()

        val routeItem = RoutePlanResult(
            routeId = routeID,
            strategyLabel = path.labels,
            distance = distance,
            duration = time,
            trafficLights = path.trafficLightCount,
            trafficCost = path.tollCost,
            isSelected = (index == 0),
            limitInfos = limitInfos,
            forbiddenInfos = forbiddenInfos
        )

        routeAdapter.addItem(routeItem)
    }

    /**
     * Bus distance, duration and cost are truncated with toInt, so a cost of 3.9 shows as 3. No
     * labels, traffic lights or limits are included.
     */
    private fun addBusRouteSelector(busPath: BusPath,index: Int){
        val distance = formatDistance(busPath.distance.toInt())
        val time = formatDuration(busPath.duration.toInt())
        val routeItem = RoutePlanResult(
            routeId = 0,
            strategyLabel = "",
            distance = distance,
            duration = time,
            trafficLights = 0,
            trafficCost = busPath.cost.toInt(),
            isSelected = (index == 0),
            limitInfos = emptyList(),
            forbiddenInfos = emptyList()
        )

        routeAdapter.addItem(routeItem)
    }

    /**
     * 显示路线规划错误
     */
    private fun showRouteCalculateError(errorCode: Int, errorDescription: String?) {
        // 检查 binding 是否可用，避免在 Fragment detach 状态下访问
        val binding = _binding ?: return

        if (errorCode == 0) {
            binding.calculateErrorMsg.visibility = View.GONE
            return
        }

        Timber.e("路线规划失败,errorCode:$errorCode,errorDescription:$errorDescription")

        // 获取错误描述，兼顾不同语言环境
        val errorMsg = if (errorDescription.isNullOrBlank()) {
            if (GlobalVars.LANGUAGE == AppLanguage.UG) {
                pathPlanningErrCodeMap[errorCode] ?: "ناملۇم خاتالىق"
            } else {
                "未知错误"
            }
        } else {
            errorDescription
        }

        binding.calculateErrorMsg.text = errorMsg

        binding.calculateErrorMsg.visibility = View.VISIBLE

        //出错，按钮禁用
        binding.btnStartNavigation.isEnabled = false
        binding.btnBusStepDetailShow.isEnabled = false


    }

    /**
     * 路线计算失败回调
     */
    override fun onCalculateRouteFailure(aMapCalcRouteResult: AMapCalcRouteResult) {
        // 检查 binding 是否可用，避免在 Fragment detach 状态下访问
        if (_binding == null) return

        calculateLoading(false)
        showRouteCalculateError(aMapCalcRouteResult.errorCode, "")   //未执行，或者执行出错

        Timber.i("路线规划失败,errorCode:%s", aMapCalcRouteResult.errorCode)
    }

    /**
     * 路线计算结果回调（新 API）
     */
    override fun onCalculateRouteSuccess(aMapCalcRouteResult: AMapCalcRouteResult) {

        // 检查 binding 是否可用，避免在 Fragment detach 状态下访问
        if (_binding == null) return

        Timber.i("路线规划成功,errorCode:%s", aMapCalcRouteResult.errorCode)

        calculateLoading(false)
        showRouteCalculateError(aMapCalcRouteResult.errorCode,"")  //0.规划成功

        val pathMap = aMapNavi.getNaviPaths()
        if (pathMap.isEmpty()) {
            Timber.e("路线集合为空")
            return
        }

        // A local counter, used only for draw order and initial card selection.
        var index = 0
        for ((routeId, path) in pathMap) {
            Timber.i("路线ID：$routeId label：${path.labels}，路径长度：${path.allLength}米，路径时间：${path.allTime}秒")
            drawRouteOnMap(routeId, path, index)
            addRouteSelector(routeId, path, index++)
        }

        // 显示路线卡片，高亮第一条路线
        if (routeResults.isNotEmpty()) {
            pathMap.keys.firstOrNull()?.let { firstRouteId ->
                highLightPath(firstRouteId)
            }

            val firstRoute = routeResults.first()
            updateLimitInfo(firstRoute)

            Timber.i("路线卡片已显示，共 ${routeResults.size} 条路线")
        } else {
            Timber.e("路线列表为空，无法显示卡片")
        }
    }


    /**
     * Only error code 1000 with at least one plan counts as success: all plans become cards and
     * the first is drawn with its steps. Any other code shows the localized not-found text.
     */
    override fun onBusRouteSearched(busRouteResult: BusRouteResult, errorCode: Int) {
        calculateLoading(false)
        Timber.tag("onBusRouteSearched").i("==================== 公交路线回调 ================")
        Timber.tag("onBusRouteSearched").i("错误码：$errorCode")

        // 检查返回结果是否有效
        if (errorCode == com.amap.api.services.core.AMapException.CODE_AMAP_SUCCESS && busRouteResult.paths.isNotEmpty()) {
            Timber.tag("onBusRouteSearched").i("方案数量%s", busRouteResult.paths.size)
            Timber.tag("onBusRouteSearched").i("预估打车费用：${busRouteResult.taxiCost} 元")

            // 保存 BusPaths 引用
            busPaths = busRouteResult.paths

            var index = 0
            // 遍历所有公交路线方案
            for (busPath in busRouteResult.paths) {

                addBusRouteSelector(busPath, index)
                // 绘制第一条公交路线
                if (index == 0) {

                    drawBusPathPolyline(busPath)
                    renderBusStep(busPath)

                }
                index++
            }
        } else {
            Timber.e("onBusRouteSearched: ")
            showRouteCalculateError(errorCode, getString(R.string.bus_route_not_found))
        }
    }

    /**
     * 显示/隐藏公交详细路线按钮
     */
    private fun showBusPathDetailButton(show: Boolean) {
        binding.btnStartNavigation.visibility = if (show) View.GONE else View.VISIBLE
        binding.btnBusStepDetailShow.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * 渲染公交路线详细步骤
     */
    private fun renderBusStep(busPath: BusPath) {
        // 初始化适配器（仅一次）
        if (busStepDetailAdapter == null) {
            busStepDetailAdapter = BusStepDetailAdapter()
            binding.rvBusStepDetail.layoutManager = LinearLayoutManager(requireContext())
            binding.rvBusStepDetail.adapter = busStepDetailAdapter
        }

        // 更新总时间信息
        binding.tvBusStepTotalTime.text =
            "${formatDistance(busPath.distance.toInt())}\n${formatDuration(busPath.duration.toInt())}"

        // 更新数据
        busPath.steps?.let { steps ->
            busStepDetailAdapter?.updateData(steps)
        }

        binding.tvBusStepTotalTime.setTopPaddingFromStatusBar()
    }

    /**
     * 导航初始化成功回调
     */
    override fun onInitNaviSuccess() {
        Timber.i("onInitNaviSuccess: 导航初始化成功")

    }

    /**
     * The remaining listener methods have empty bodies; the fragment reacts only to the route
     * calculation callbacks above.
     */
    override fun onInitNaviFailure() {}

    override fun onStartNavi(p0: Int) {}

    override fun onTrafficStatusUpdate() {}

    override fun onLocationChange(p0: AMapNaviLocation?) {}

    override fun onGetNavigationText(p0: Int, p1: String?) {}

    @Deprecated("Deprecated in Java")
    override fun onGetNavigationText(p0: String?) {}

    override fun onEndEmulatorNavi() {}

    override fun onArriveDestination() {}

    @Deprecated("Deprecated in Java")
    override fun onCalculateRouteSuccess(p0: IntArray?) {}

    @Deprecated("Deprecated in Java")
    override fun onCalculateRouteFailure(p0: Int) {}

    override fun onReCalculateRouteForYaw() {}

    override fun onReCalculateRouteForTrafficJam() {}

    override fun onArrivedWayPoint(p0: Int) {}

    override fun onGpsOpenStatus(p0: Boolean) {}

    override fun onNaviInfoUpdate(p0: NaviInfo?) {}

    override fun updateCameraInfo(p0: Array<out AMapNaviCameraInfo>?) {}

    override fun onServiceAreaUpdate(p0: Array<out AMapServiceAreaInfo>?) {}

    override fun showCross(p0: AMapNaviCross?) {}

    override fun hideCross() {}

    override fun showModeCross(p0: AMapModelCross?) {}

    override fun hideModeCross() {}

    @Deprecated("Deprecated in Java")
    override fun showLaneInfo(p0: Array<out AMapLaneInfo>?, p1: ByteArray?, p2: ByteArray?) {}

    override fun showLaneInfo(p0: AMapLaneInfo?) {}

    override fun hideLaneInfo() {}

    override fun onGpsSignalWeak(p0: Boolean) {}

    @Deprecated("Deprecated in Java")
    override fun notifyParallelRoad(p0: Int) {}

    @Deprecated("Deprecated in Java")
    override fun OnUpdateTrafficFacility(p0: Array<out AMapNaviTrafficFacilityInfo>?) {}

    @Deprecated("Deprecated in Java")
    override fun OnUpdateTrafficFacility(p0: AMapNaviTrafficFacilityInfo?) {}

    @Deprecated("Deprecated in Java")
    override fun updateAimlessModeStatistics(p0: AimLessModeStat?) {}

    @Deprecated("Deprecated in Java")
    override fun updateAimlessModeCongestionInfo(p0: AimLessModeCongestionInfo?) {}

    override fun onPlayRing(p0: Int) {}

    override fun onNaviRouteNotify(p0: AMapNaviRouteNotifyData?) {}

    override fun updateIntervalCameraInfo(p0: AMapNaviCameraInfo?, p1: AMapNaviCameraInfo?, p2: Int) {}
    override fun onWalkRouteSearched(p0: WalkRouteResult?, p1: Int) {
        TODO("Not yet implemented")
    }
    override fun onRideRouteSearched(p0: RideRouteResult?, p1: Int) {
        TODO("Not yet implemented")
    }
    override fun onDriveRouteSearched(p0: DriveRouteResult?, p1: Int) {
        TODO("Not yet implemented")
    }

}
