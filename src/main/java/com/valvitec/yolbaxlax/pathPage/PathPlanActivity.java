/*
 * Lets the user compare planned routes from a start point to a destination and pick one before
 * starting navigation. onCreate reads the coordinates and flags from the intent, sets up the AMap
 * map view and the AMapNavi singleton with this activity as its listener, and asks for a driving
 * route; the travel-mode tabs and the two driving toggles ask again with another mode or strategy.
 * Each result arrives in onCalculateRouteSuccess, which clears the previous overlays and cards,
 * draws one overlay and one selector card per route id, and highlights the first route.
 * routeOverlays, mNavWayInfoViews, routeType and calculateSuccess are the state these steps share.
 * The start button opens NavigationActivity for VIP users; other users get a dialog that hands a
 * pre-warmed, cached Flutter engine to the VIP page.
 */
package com.valvitec.yolbaxlax.pathPage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.NaviSetting;
import com.amap.api.navi.enums.TravelStrategy;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviPoi;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.view.RouteOverLay;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.roundview.RoundTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.valvitec.yolbaxlax.FlutterChannelHandler;
import com.valvitec.yolbaxlax.R;
import com.valvitec.yolbaxlax.VipFlutterActivity;
import com.valvitec.yolbaxlax.navigationPage.NavigationActivity;
import com.valvitec.yolbaxlax.navigationPage.util.CommonUtils;
import com.valvitec.yolbaxlax.navigationPage.util.Constants;
import com.valvitec.yolbaxlax.pathPage.widget.NaviWayInfoLayout;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 主要功能：
 * 规划并显示多条路线，可以选择不同路线进入导航
 * 导航分为vip模式和免费模式，若已经是vip用户，则随使随用，否则需引导用户购买，购买后跳转Flutter端支付。
 * 高德用来地图显示
 */
public class PathPlanActivity extends Activity implements AMapNaviListener {

    private static final String TAG = "PathPlan";

    /**
     * Strategy toggles shown only for driving, assigned in initNavStrategyLayout; their selected
     * state is what calculateRouteByStrategy reads to pick a strategy.
     */
    LinearLayout avoidHightspeed, costFree;
    /**
     * Check marks for the two toggles, made visible exactly when the matching toggle is selected.
     */
    ImageView avoid_hightspeed_icon, cost_free_icon;
    /**
     * Read once from the intent; decides whether the start button opens navigation and whether a
     * Flutter engine is pre-warmed.
     */
    private boolean isVip = false;
    private boolean isZh;

    /**
     * Mode of the route currently shown, using the same 1/2/3 values as the tab mapping; it is
     * also passed to NavigationActivity and decides whether a highlight selects the route in the
     * navigator.
     */
    private int routeType = Constants.NAVI_WAY_BY_DRIVING;
    private LoadingPopupView mLoadingPopupView;

    private MapView mMapView = null;
    /**
     * Start and end points for every route calculation; both are built once in onCreate from the
     * intent extras.
     */
    private NaviPoi myPos, toPos;
    ConfirmPopupView confirmPopupView;

    private String drivePathStrategy = "";
    /**
     * Overlays keyed by the route id the navigator returned, so a selector card can find its line
     * again through the id it captured.
     */
    private final SparseArray<RouteOverLay> routeOverlays = new SparseArray<>();
    /**
     * Grows with every highlight and is never reset. It starts above the 10 that drawRoutes gives
     * the first line, so a highlighted line is drawn over the others.
     */
    private int zindex = 11;
    /**
     * Selector cards in the order they were added; a click uses this list to deselect every other
     * card.
     */
    private final List<NaviWayInfoLayout> mNavWayInfoViews = new ArrayList<>();


    // 中文路线标签到维语的映射，键为中文，值为维语
    private static final Map<String, String> LABELDICT = Map.ofEntries(
            Map.entry("推荐", "تەۋسىيە"),
            Map.entry("推荐方案", "تەۋسىيەلىك"),
            Map.entry("常规", "ئادەتتىكى"),
            Map.entry("免费", "ھەقسىز"),
            Map.entry("大众常选", "كۆپرەك ماڭىدىغان"),
            Map.entry("距离短", "قىقسا مۇساپە"),
            Map.entry("有小路", "كىچىك يول بار"),
            Map.entry("灯少", "چىراق ئاز"),
            Map.entry("更近", "يېقىنراق"),
            Map.entry("省钱", "ئەرزان"),
            Map.entry("等灯少", "چىراق ئازراق"));

    private AMapNavi mAMapNavi;
    /**
     * Maps a tab's view id to the travel mode that tab requests.
     */
    private SparseArray<Integer> tabToPathType;
    private List<LinearLayout> navTabs;

    private AMap aMap;


    /**
     * Non-null only while this page still owns the engine it cached; set to null once the VIP page
     * takes it over.
     */
    private FlutterEngine flutterEngine;
    /**
     * Set by drawRoutes and cleared by a failed calculation; hightLightRouteLine refuses to run
     * while it is false.
     */
    private boolean calculateSuccess = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The activity requires extras; "myPos" and "toPos" are "longitude,latitude" strings,
        // since index 1 is later used as the latitude, so "87.6,43.8" becomes LatLng(43.8, 87.6).
        Bundle extras = getIntent().getExtras();
        isVip = extras.getBoolean("isVip");
        isZh = extras.getBoolean("isZh");
        String toPosName = extras.getString("toPosName");
        String currentPos = extras.getString("myPos");
        String destinationPos = extras.getString("toPos");
        String[] currents = currentPos.split(",");
        String[] destinations = destinationPos.split(",");

        String languageId = isZh ? "zh" : "ug";

        // Runs before super.onCreate and setContentView, so the layout and string resources
        // inflated below already use the chosen locale.
        setAppLanguage(this, languageId);

        // Android only accepts a window feature request before content is set, hence its place
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.path_page);

        //设置沉浸式透明状态栏
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        window.setStatusBarColor(Color.TRANSPARENT);

        // This call replaces the flags set a few lines above and adds the light status bar, giving
        // dark status icons over the transparent bar.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // The privacy flags are set before mMapView.onCreate creates the map.
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);

        mMapView = findViewById(R.id.map);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);

        myPos = new NaviPoi("myPos", new LatLng(Double.parseDouble(currents[1]), Double.parseDouble(currents[0])), "myPos");

        toPos = new NaviPoi(toPosName, new LatLng(Double.parseDouble(destinations[1]), Double.parseDouble(destinations[0])), toPosName);


        //如果没网络，提示用户没网络，然后退出页面
        if (!NetworkUtils.isConnected()) {
            // Returning here skips the loading popup, the map controller, the navigator and the
            // first calculation; only the popup, whose confirm button finishes the page, is left
            // working.
            showNetworkNotConnectedPopUp();
            return;
        }

        // The loading popup cannot be dismissed by the user; only the success and failure
        // callbacks close it.
        mLoadingPopupView = new XPopup.Builder(this)
                .autoDismiss(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();

        //初始化地图控制器对象
        aMap = mMapView.getMap();
        //设置不可缩放
        aMap.getUiSettings().setZoomGesturesEnabled(false);
        //设置不可拖动
        aMap.getUiSettings().setScrollGesturesEnabled(false);
        //不可旋转
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        //不显示缩放按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //设置logo位置
        aMap.getUiSettings().setLogoPosition(2);

        TextView mapCodeView = findViewById(R.id.map_code);
        mapCodeView.setText("审图号:" + aMap.getMapContentApprovalNumber() + "\n" + "测绘资质:甲测资字11111093" + "\n" + "地图服务由高德软件有限公司提供");


        //隐私合规与获取单例接口
        try {
            NaviSetting.updatePrivacyShow(this, true, true);//隐私合规接口调用
            NaviSetting.updatePrivacyAgree(this, true);
            // AMapNavi is a process-wide singleton; onDestroy removes this listener and destroys
            // the instance again.
            mAMapNavi = AMapNavi.getInstance(getApplicationContext());
            Log.i(TAG, "onCreate: 导航实例创建成功！");
            mAMapNavi.addAMapNaviListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }


        // Starts at zoom 18 centred on the start point; once routes arrive, hightLightRouteLine
        // moves the camera to fit the chosen route.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(myPos.getCoordinate().latitude, myPos.getCoordinate().longitude)));

        TextView tvDestination = findViewById(R.id.tv_destination);
        tvDestination.setText(toPosName);

        if (mLoadingPopupView != null) {
            mLoadingPopupView.show();
        }

        // initView must run before any route arrives, because it registers the tabs and looks up
        // the strategy views that calculateRoute and hideStrategyLayout use.
        this.initView();
        // The first calculation is always driving with strategy 10, which is the value
        // calculateRouteByStrategy also uses when neither toggle is selected, and it matches
        // routeType's initial driving value.
        mAMapNavi.calculateDriveRoute(myPos, toPos, null, 10);

        //非VIP页面加载完毕，开始预加载VIP支付页面
        if (!isVip) {
            // Only non-VIP users can reach showShouldBuyVip, so the engine is built only for them.
            flutterEngine = new FlutterEngine(this);
            //预热引擎，加载dart代码
            MethodChannel channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "yolbaxlax");
            channel.setMethodCallHandler(new FlutterChannelHandler(this));
            // The initial route is set before the Dart entrypoint runs, so the engine starts on
            // the VIP page instead of the default "/".
            flutterEngine.getNavigationChannel().setInitialRoute("vipPage");//引擎预热，默认是"/"
            flutterEngine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
            // The key "vip_engine" must match the one showShouldBuyVip gives
            // CachedEngineIntentBuilder and the one onDestroy removes.
            FlutterEngineCache.getInstance().put("vip_engine", flutterEngine);//设置为缓存
        }

    }

    //设置应用语言
    private void setAppLanguage(Context context, String languageId) {
        // 1. 创建目标语言的 Locale
        Locale locale = new Locale(languageId);

        // 2. 获取当前应用的 Resources 和 Configuration
        Resources resources = context.getResources();
        // The application context's resources are updated too, so resources loaded through it also
        // use the new locale.
        Configuration configuration = resources.getConfiguration();

        // 3. 获取显示度量（用于资源加载）
        DisplayMetrics dm = resources.getDisplayMetrics();

        configuration.setLocale(locale); // 设置语言
        resources.updateConfiguration(configuration, dm); // 更新 Resources 配置

        // 同时更新 ApplicationContext 的配置，确保全局生效
        getApplicationContext()
                .getResources()
                .updateConfiguration(configuration, dm);
    }

    //显示无网络提示弹窗，确认后退出页面
    private void showNetworkNotConnectedPopUp() {

        // The popup is attached to the top activity, and since no dismiss path is open to the
        // user, the confirm button is the only way out; it closes the popup and finishes this
        // page.
        confirmPopupView = new XPopup.Builder(ActivityUtils.getTopActivity())
                .autoDismiss(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asConfirm(
                        isZh ? "提示" : "ئەسكەرتىش",
                        isZh ? "网络未连，请检查网络连接" : "تورغا ئۇلانماپتۇ، تەكشۈرۈپ بېقىڭ",
                        "",
                        isZh ? "好的" : "ماقۇل",
                        () -> {
                            if (confirmPopupView != null) {
                                confirmPopupView.dismiss();
                                finish();
                            }
                        },
                        null,
                        true
                );
        confirmPopupView.show();
    }

    /**
     * Shown only when a non-VIP user presses the start button; the dialog cannot be cancelled, so
     * its OK button is the only way forward.
     */
    private void showShouldBuyVip() {
        final Dialog dialog = new Dialog(this, R.style.CustomDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_vip_tip, null);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // 设置按钮点击事件
        Button btnOk = dialogView.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(v -> {
            dialog.dismiss();
            // The VIP page takes over the cached engine, so onDestroy leaves it alive.
            flutterEngine = null;
            // finish only schedules the destroy, so startActivity below still runs; because
            // flutterEngine is already null, onDestroy will not remove or destroy the cached
            // engine the VIP page needs.
            finish();
            FlutterActivity.CachedEngineIntentBuilder intentBuilder = new FlutterActivity.CachedEngineIntentBuilder(VipFlutterActivity.class, "vip_engine");
            startActivity(intentBuilder.build(this));
        });
        dialog.show();
    }

    /**
     * 出行方式切换后重新规划路线
     *
     * @param routeType 路径规划的方式
     */
    private void calculateRoute(int routeType) {
        // Tapping the tab that is already active does nothing, so no duplicate request or loading
        // popup results.
        if (this.routeType == routeType) return;
        LinearLayout strategyLayout = findViewById(R.id.strategy_layout);
        switch (routeType) {
            // Only driving shows the strategy toggles; leaving driving resets both toggles, so
            // coming back to driving requests strategy 10 with no toggle checked.
            case 1: // 驾车路线
                strategyLayout.setVisibility(View.VISIBLE);
                break;
            default:
                hideStrategyLayout(strategyLayout);
                break;
        }
        if (!NetworkUtils.isConnected()) {
            // 提示用户没网，然后退出页面
            showNetworkNotConnectedPopUp();
            return;
        }
        if (mLoadingPopupView != null) {
            mLoadingPopupView.show();
        }
        // routeType is assigned only after the network check passes, and before the request, so
        // the success callback and addPathSelector see the new mode.
        this.routeType = routeType;

        switch (routeType) {
            case 1: //驾车
                // Same default strategy 10 as onCreate, because the toggles were cleared when
                // driving was last left.
                mAMapNavi.calculateDriveRoute(myPos, toPos, null, 10);
                break;
            case 2: //骑行
                mAMapNavi.calculateRideRoute(myPos, toPos, TravelStrategy.SINGLE);
                Log.i(TAG, "CalculatePath: 骑行路线规划");
                break;
            case 3: //步行
                Log.i(TAG, "CalculatePath: 步行路线规划");
                mAMapNavi.calculateWalkRoute(myPos, toPos, TravelStrategy.SINGLE);
                break;
        }
    }

    private void initView() {
        LinearLayout mNavTypes_driver = findViewById(R.id.navtype_driving);
        // Driving starts selected, matching the default routeType and the driving request onCreate
        // sends.
        mNavTypes_driver.setSelected(true);
        LinearLayout mNavTypes_cycling = findViewById(R.id.navtype_cycling);
        LinearLayout mNavTypes_walking = findViewById(R.id.navtype_walking);
        LinearLayout rtv_action_new = findViewById(R.id.rtv_action_new);

        navTabs = new ArrayList<>();
        tabToPathType = new SparseArray<>();  //键值对 id -》路线类型
        navTabs.add(mNavTypes_driver);
        navTabs.add(mNavTypes_cycling);
        navTabs.add(mNavTypes_walking);
        // These values must match the cases in calculateRoute and addPathSelector: 1 driving, 2
        // riding, 3 walking.
        tabToPathType.put(mNavTypes_driver.getId(), Constants.NAVI_WAY_BY_DRIVING);
        tabToPathType.put(mNavTypes_cycling.getId(), Constants.NAVI_WAY_BY_CYCLING);
        tabToPathType.put(mNavTypes_walking.getId(), Constants.NAVI_WAY_BY_WALKING);
        setNavtypeTabClickListener();

        // The start button is shown only while a route list is displayed; addPathSelector hides it
        // when no route is available.
        rtv_action_new.setOnClickListener(v -> {
            //开始导航
            if (isVip) {
                Intent intent = new Intent(this, NavigationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("autoNavi", false);
                bundle.putBoolean("isZh", isZh);
                // NavigationActivity receives the mode but not a route id; the route picked by
                // hightLightRouteLine is selected in the shared navigator for driving.
                bundle.putInt("routeType", routeType);
                intent.putExtras(bundle);
                ActivityUtils.startActivity(intent);
            } else {
                showShouldBuyVip();
            }
        });

        initNavStrategyLayout();
    }

    /**
     * 隐藏驾车的策略页面
     *
     * @param strategyLayout 策略布局
     */
    private void hideStrategyLayout(LinearLayout strategyLayout) {
        // Uses fields set by initNavStrategyLayout, so initView must have run first.
        avoidHightspeed.setSelected(false);
        costFree.setSelected(false);
        avoid_hightspeed_icon.setVisibility(View.GONE);
        cost_free_icon.setVisibility(View.GONE);
        strategyLayout.setVisibility(View.GONE);
    }


    /**
     * 初始化导航策略布局
     */
    private void initNavStrategyLayout() {

        avoidHightspeed = findViewById(R.id.avoid_hightspeed);
        costFree = findViewById(R.id.cost_free);
        avoid_hightspeed_icon = findViewById(R.id.avoid_hightspeed_icon);
        cost_free_icon = findViewById(R.id.cost_free_icon);

        // Both toggles start unselected, matching the default strategy 10 used by the first
        // driving request.
        avoidHightspeed.setSelected(false);
        costFree.setSelected(false);

        avoidHightspeed.setOnClickListener(v -> {
            // The toggle flips its own state before calculateRouteByStrategy reads both toggles,
            // so the request reflects the click.
            boolean b = !v.isSelected();
            v.setSelected(b);
            avoid_hightspeed_icon.setVisibility(b ? View.VISIBLE : View.GONE);
            calculateRouteByStrategy(avoidHightspeed, costFree);
        });

        costFree.setOnClickListener(v -> {
            boolean b = !v.isSelected();
            v.setSelected(b);
            cost_free_icon.setVisibility(b ? View.VISIBLE : View.GONE);
            calculateRouteByStrategy(avoidHightspeed, costFree);
        });
    }

    /**
     * 根据选择的策略重新计算路线
     *
     * @param avoidHighSpeedLayout 避开高速
     * @param costFreeLayout       避开收费
     */
    private void calculateRouteByStrategy(LinearLayout avoidHighSpeedLayout, LinearLayout costFreeLayout) {

        // The two flags select one of four strategy values; for example, both selected gives 16,
        // only the first gives 13, and neither gives 10.
        boolean avoidHighSpeed = avoidHighSpeedLayout.isSelected();
        boolean isAvoidCost = costFreeLayout.isSelected();

        if (!NetworkUtils.isConnected()) {
            // 提示用户没网，然后退出页面
            showNetworkNotConnectedPopUp();
            return;
        }
        if (mLoadingPopupView != null) {
            mLoadingPopupView.show();
        }

        int drivingStrategy;
        String drivePathStrategy;
        // The combined case must be tested first, otherwise either single-flag branch would catch
        // it.
        if (avoidHighSpeed && isAvoidCost) {
            drivingStrategy = 16;
            drivePathStrategy = "AVOID_HIGHTSPEED_AND_COST";
            Log.i(TAG, "重新计算路线：既躲避高速也躲避收费");
        } else if (avoidHighSpeed) {
            drivingStrategy = 13;
            drivePathStrategy = "AVOID_HIGHSPEED";
            Log.i(TAG, "重新计算路线：躲避高速");
        } else if (isAvoidCost) {
            drivingStrategy = 14;
            drivePathStrategy = "AVOID_COST";
            Log.i(TAG, "重新计算路线：躲避收费");
        } else {
            drivingStrategy = 10;
            drivePathStrategy = "DEFAULT";
            Log.i(TAG, "重新计算路线：默认策略（不躲避高速和收费）");
        }

        mAMapNavi.calculateDriveRoute(myPos, toPos, null, drivingStrategy);
        // The strategy name is kept in the field, not in the local of the same name, once the
        // request has been sent.
        this.drivePathStrategy = drivePathStrategy;
    }


    /**
     * 底部界面切换点击后的效果
     */
    private void setNavtypeTabClickListener() {
        for (LinearLayout tab : navTabs) {
            tab.setOnClickListener(v -> {
                // 遍历 navTabs，逐个设置选中状态
                for (LinearLayout item : navTabs) {
                    // 核心逻辑：如果当前遍历到的 item 是被点击的 v，就选中；否则取消
                    boolean isSelected = (item == v);
                    item.setSelected(isSelected);
                    Log.i(TAG, "切换标签: " + item.getId() + "，状态: " + isSelected);
                }
                // Every tab's id was registered in initView, so the lookup yields a mode;
                // calculateRoute then skips the request if that mode is already shown.
                calculateRoute(tabToPathType.get(v.getId()));
            });
        }
    }

    /**
     * Called once per route, with index being the route's position in the result; the z-index 10 -
     * index puts the first route at 10, the second at 9 and the third at 8, so earlier routes draw
     * above later ones until one is highlighted.
     */
    private void drawRoutes(int routeId, AMapNaviPath path, int index) {
        calculateSuccess = true;
        // Flattens the tilt so the routes are seen from straight above.
        aMap.moveCamera(CameraUpdateFactory.changeTilt(0));
        RouteOverLay routeOverLay = new RouteOverLay(aMap, path, this);
        routeOverLay.setTrafficLine(true);
        routeOverLay.setZindex(10 - index);
        routeOverLay.setLightsVisible(false);
        RouteOverlayOptions options = new RouteOverlayOptions();
        options.setLineWidth(80);
        // Keeps the overlay from moving the camera itself; hightLightRouteLine does that for the
        // chosen route.
        options.setOnRouteCameShow(false);
        options.setNormalRoute(ConvertUtils.drawable2Bitmap(ResourceUtils.getDrawable(R.drawable.custtexture)));
        routeOverLay.setRouteOverlayOptions(options);
        routeOverLay.addToMap();
        // Stored under the navigator's route id, the same id the selector card captures, so a
        // click can find this overlay.
        routeOverlays.put(routeId, routeOverLay);
    }

    /**
     * 突出显示点击的路线，其余的路线透明度降低。
     *
     * @param id 路线id
     */
    public void hightLightRouteLine(int id) {
        // calculateSuccess is false before the first successful draw and after any failure, so no
        // overlay or route is touched in that state.
        if (!calculateSuccess) {
            Toast.makeText(this, "请先算路", Toast.LENGTH_SHORT).show();
            return;
        }

        // The loop index is a position, not a route id; keyAt turns it into the id so every
        // overlay, including the chosen one, is dimmed to 0.4 first.
        for (int routeId = 0; routeId < routeOverlays.size(); routeId++) {
            int key = routeOverlays.keyAt(routeId);
            RouteOverLay overLay = routeOverlays.get(key);
            overLay.setTransparency(0.4f);
        }
        RouteOverLay curOverLay = routeOverlays.get(id);
        if (curOverLay != null) {
            curOverLay.setTransparency(1.0f);
            // Each highlight takes the next value of the counter, starting from 11.
            curOverLay.setZindex(zindex++);
        }
        // Only driving results are selected in the navigator; riding and walking results are only
        // shown on the map.
        if (routeType == Constants.NAVI_WAY_BY_DRIVING) {
            mAMapNavi.selectRouteId(id);//选择一条计算好的路线
        }
        Log.i(TAG, "hightLightRouteLine: routeID" + id);
        Log.i(TAG, "hightLightRouteLine: naviPathID" + mAMapNavi.getNaviPath().getPathid());
        // 移动镜头到当前的路线
        if (curOverLay != null) {
            // Fits the camera to the chosen route's bounding box with 200 pixels of padding on
            // each side.
            aMap.animateCamera(CameraUpdateFactory
                    .newLatLngBounds(curOverLay.getAMapNaviPath().getBoundsForPath(), 200));
        }
    }


    /**
     * Runs before each new result is drawn, on failure and on destroy, so overlays, cards and the
     * container never hold routes from an earlier calculation.
     */
    private void clearRoute() {
        for (int i = 0; i < routeOverlays.size(); i++) {
            RouteOverLay item = routeOverlays.valueAt(i);
            item.removeFromMap();
        }
        // Clearing the map after removing each overlay keeps stale route ids from resolving in
        // hightLightRouteLine.
        routeOverlays.clear();
        mNavWayInfoViews.clear();
        LinearLayout pathSelectorLayout = findViewById(R.id.ll_way_container);
        pathSelectorLayout.removeAllViews();
    }


    /**
     * 算路成功回调
     */
    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        Log.i(TAG, "onCalculateRouteSuccess: 路线规划成功" + aMapCalcRouteResult);
        if (mLoadingPopupView != null) {
            mLoadingPopupView.dismiss();
        }
        // The previous result is cleared first, so a recalculation replaces the routes instead of
        // adding to them.
        clearRoute();
        int[] ids = aMapCalcRouteResult.getRouteid();
        // The ids in the result are looked up in the navigator's path map; an id without a path is
        // skipped, but i still advances, so the z-index and card margin follow the id's position
        // in the result.
        HashMap<Integer, AMapNaviPath> naviPaths = mAMapNavi.getNaviPaths();

        for (int i = 0; i < ids.length; i++) {
            AMapNaviPath path = naviPaths.get(ids[i]);
            if (path != null) {
                Log.i(TAG, "onCalculateRouteSuccess: 路线规划成功，路线ID：" + ids[i] + "label：" + path.getLabels() + "，路径长度：" + path.getAllLength() + "米，路径时间：" + path.getAllTime() + "秒");
                drawRoutes(ids[i], path, i);
                addPathSelector(ids[i], path, i);
            }

        }

        if (ids.length > 0) {
            // The first route id returned is highlighted and selected by default; if no ids
            // arrive, nothing is highlighted and calculateSuccess keeps its previous value.
            hightLightRouteLine(ids[0]);
        }

    }

    /**
     * Adds one card for route id; a null path instead adds a full-width message card for the
     * current mode and hides the start button, which is how a failed calculation is shown.
     */
    public void addPathSelector(int id, AMapNaviPath path, int i) {
        LinearLayout pathSelectorLayout = findViewById(R.id.ll_way_container);
        LinearLayout rtv_action_new = findViewById(R.id.rtv_action_new);
        if (path == null) {
            RoundTextView roundTextView = new RoundTextView(this);
            String show = "";
            String type;
            // The Chinese word goes into type and the Uyghur word into show; for any other mode
            // both stay empty in the message.
            switch (routeType) {
                case 1:
                    type = "驾车";
                    show = "ماشىنا";
                    break;
                case 2:
                    type = "骑行";
                    show = "ۋېلىسپىت";
                    break;
                case 3:
                    type = "步行";
                    show = "پىيادە";
                    break;
                default:
                    type = "";
                    break;
            }
            roundTextView.setText(isZh ? ("无可用" + type + "路线，换个方式再试试") : "مۇۋاپىق " + show + " لىنىيەسى يوق، باشقا يولغا چىقىش ئۇسۇلىنى سىناپ بېقىڭ");
            roundTextView.setTextColor(ColorUtils.getColor(R.color.apple_sub_gray));
            roundTextView.setBackgroundColor(ColorUtils.getColor(R.color.white));
            roundTextView.setGravity(Gravity.CENTER);
            roundTextView.getDelegate().setCornerRadius(ConvertUtils.dp2px(4.0f));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(100.0f));
            roundTextView.setLayoutParams(layoutParams);
            pathSelectorLayout.addView(roundTextView);
            rtv_action_new.setVisibility(View.INVISIBLE);
            return;
        }
        // Shown again here because a previous failure may have hidden it.
        rtv_action_new.setVisibility(View.VISIBLE);

        // True only for the first card added after a clear; it is passed on to setNaviWay.
        boolean isEmpty = CollectionUtils.isEmpty(mNavWayInfoViews);
        NaviWayInfoLayout naviWayInfoLayout = new NaviWayInfoLayout(PathPlanActivity.this);
        // Zero width with weight 1 makes the cards share the row equally; the second card gets 4dp
        // margins on both sides, spacing it from its neighbours.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        if (i == 1) {
            layoutParams.setMargins(ConvertUtils.dp2px(4.0f), 0, ConvertUtils.dp2px(4.0f), 0);
        }
        naviWayInfoLayout.setLayoutParams(layoutParams);
        String labels = path.getLabels();
        if (!isZh) {
            // For Uyghur, a label that exactly matches a key is replaced whole; afterwards any
            // remaining "高速" inside the label is replaced as a substring, so labels not in the
            // dictionary are still partly translated.
            if (LABELDICT.containsKey(labels)) {
                labels = LABELDICT.get(labels);
            }
            if (labels.contains("高速")) {
                labels = labels.replace("高速", "يۇقىرى سۈرئەت");
            }
        }
        int tollCost = path.getTollCost();
        // Only driving routes (type 1) report their traffic light count; riding and walking pass
        // 0.
        if (path.getRouteType() == 1) {
            naviWayInfoLayout.setNaviWay(labels, CommonUtils.getNavTimeLength(path.getAllTime(), isZh),
                    CommonUtils.getNavLength(path.getAllLength()), path.getTrafficLightCount(), isEmpty, tollCost);

        } else if (path.getRouteType() == 2) {
            naviWayInfoLayout.setNaviWay(labels,
                    CommonUtils.getNavTimeLength(path.getAllTime(), isZh),
                    CommonUtils.getNavLength(path.getAllLength()), 0, isEmpty,
                    tollCost);
        } else if (path.getRouteType() == 3) {
            naviWayInfoLayout.setNaviWay(labels,
                    CommonUtils.getNavTimeLength(path.getAllTime(), isZh),
                    CommonUtils.getNavLength(path.getAllLength()), 0, isEmpty,
                    tollCost);
        }


        // The card captures its own route id; on click every card is deselected first, then this
        // one is selected and its overlay highlighted.
        naviWayInfoLayout.setOnClickListener(v -> {
            for (NaviWayInfoLayout item : mNavWayInfoViews) {
                item.setSelect(false);
            }
            naviWayInfoLayout.setSelect(true);
            hightLightRouteLine(id);
        });

        pathSelectorLayout.addView(naviWayInfoLayout);
        // Added to the list after the view, so the isEmpty check above does not count this card.
        mNavWayInfoViews.add(naviWayInfoLayout);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Overlays are removed before the navigator and the map view are destroyed below.
        clearRoute();
        if (mAMapNavi != null) {
            mAMapNavi.removeAMapNaviListener(this);
            mAMapNavi.stopNavi();
            // Destroys the shared navigator instance after this listener is removed and any
            // navigation is stopped, then drops the reference.
            AMapNavi.destroy();
            mAMapNavi = null;
        }
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }

        if (mLoadingPopupView != null) {
            mLoadingPopupView.destroy();
        }
        if (confirmPopupView != null) {
            confirmPopupView.dismiss();
            confirmPopupView.destroy();
            confirmPopupView = null;
        }
        // Still non-null here only if the user left without pressing the VIP dialog's OK button;
        // otherwise the VIP page owns the cached engine and it stays alive.
        if (flutterEngine != null) {
            // Left without opening the VIP page: the engine cached for it goes with this page.
            FlutterEngineCache.getInstance().remove("vip_engine");
            flutterEngine.destroy();
        }
        flutterEngine = null;


        navTabs = null;
        tabToPathType = null;
        mNavWayInfoViews.clear();
        Log.i(TAG, "onDestroy: 销毁了");
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mMapView.onResume();
        // The map view resumes before the activity's own resume work.
        super.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mMapView.onPause();
        // The map view pauses before the activity's own pause work.
        super.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The map view's state is saved into the same bundle that onCreate later passes back to
        // mMapView.onCreate.
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onInitNaviFailure() { // 初始化导航失败回调
        // Only logged; onCreate still sends its first route request regardless of this callback.
        Log.i(TAG, "onInitNaviFailure: 导航初始化失败**************************");
    }

    @Override
    public void onInitNaviSuccess() {  // 初始化导航成功回调
        Log.i(TAG, "onInitNaviSuccess: 导航初始化成功√√√√√√√√√√√√√√√√√√√√√√√√√√√√");
    }

    @Override
    public void onStartNavi(int i) { // 开始导航回调

    }

    @Override
    public void onTrafficStatusUpdate() { //  当前路况流量信息
    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) { // 导航定位点回调
    }

    @Override
    public void onGetNavigationText(int i, String s) { // 播报类型和播报文字回调
    }

    @Override
    public void onGetNavigationText(String s) {
    }

    @Override
    public void onEndEmulatorNavi() { //模拟导航停止回调
    }

    @Override
    public void onArriveDestination() { //到达目的地回调
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) { //路径规划失败回调
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) { //路径规划失败回调
        Log.i(TAG, "onCalculateRouteSuccess: 路线规划失败-------------------------");
        if (mLoadingPopupView != null) {
            mLoadingPopupView.dismiss();
        }
        // Shows the navigator's own error text before clearing the routes.
        ToastUtils.showShort(aMapCalcRouteResult.getErrorDescription());
        // Clearing calculateSuccess makes later highlight calls show a toast instead of touching
        // the removed overlays.
        calculateSuccess = false;
        clearRoute();
        // A null path makes addPathSelector show the "no route" card for the current mode and hide
        // the start button.
        addPathSelector(0, null, 0);
    }

    @Override
    public void onReCalculateRouteForYaw() { //偏航后重新计算路径回调
    }

    @Override
    public void onReCalculateRouteForTrafficJam() { //拥堵后重新计算路径回调
    }

    @Override
    public void onArrivedWayPoint(int i) { // 到达途经点
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {// GPS开关状态通知
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {
    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) { // 电子眼动态播报通知
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfos) { // 服务区和收费站更新信息回调
    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) { // 显示路口放大图回调
        Log.i(TAG, "showCross: 显示模拟路口");
    }

    @Override
    public void hideCross() { // 隐藏路口放大图回调
        Log.i(TAG, "hideCross: 隐藏模拟路口");
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) { //车道信息回调
    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) { //  车道信息回调
    }

    @Override
    public void hideLaneInfo() { // 车道信息隐藏回调
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) { // 路径规划成功回调
    }

    @Override
    public void notifyParallelRoad(int i) {  // 平行道路变化回调
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) { // 交通设施更新回调
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) { // 设施点更新回调
    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) { // 展示路口结果。

        Log.i(TAG, "showModeCross: 显示模拟路口");
    }

    @Override
    public void hideModeCross() { //隐藏路口结果。
        Log.i(TAG, "hideModeCross: 隐藏模拟路口");
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) { // 巡航实时统计信息回调
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) { // 巡航播报信息回调
    }

    @Override
    public void onPlayRing(int i) { // 导航过程中的一些播报信息
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) { // 导航途中路线规划通知回调
    }

    @Override
    public void onGpsSignalWeak(boolean b) { // 弱GPS回调
    }
}
