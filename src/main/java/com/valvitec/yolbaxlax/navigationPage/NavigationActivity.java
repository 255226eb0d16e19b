/*
 * Runs a turn-by-turn guidance screen on top of the shared AMapNavi navigator, and registers
 * itself as that navigator's listener in onCreate. At start-up it shows a loading dialog and plays
 * an intro clip in the chosen language. When that clip completes or fails, stopPlayAndStartNav
 * sets the labels and starts either emulated or real guidance. onStartNavi then dismisses the
 * loader and wires the mute, overview and exit buttons. During guidance, navigator callbacks
 * update the speed, traffic bar, junction picture and info panel, and in the non-Chinese mode each
 * prompt text is turned into a server audio clip. Arrival shows a summary panel, and leaving stops
 * guidance and unregisters the listener.
 */
package com.valvitec.yolbaxlax.navigationPage;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ljuns.logcollector.LogCollector;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.AMapTravelInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.view.AMapModeCrossOverlay;
import com.amap.api.navi.view.DriveWayView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.flyco.roundview.RoundTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valvitec.yolbaxlax.R;
import com.valvitec.yolbaxlax.navigationPage.util.AudioFileResult;
import com.valvitec.yolbaxlax.navigationPage.util.CommonUtils;
import com.valvitec.yolbaxlax.navigationPage.util.Constants;
import com.valvitec.yolbaxlax.navigationPage.util.NavinfoToView;
import com.valvitec.yolbaxlax.navigationPage.util.YAudioPlayer;
import com.valvitec.yolbaxlax.ui.view.TrafficProgressBar;

import java.util.List;
import java.util.Objects;

/**
 * Serves as the navigator's only callback target on this screen; many of the interface methods
 * below only log or are left empty.
 */
public class NavigationActivity extends Activity implements AMapNaviListener {

    private static final String TAG = "NavigationActivity";

    //仅导航view
    protected AMapNavi mAMapNavi;
    protected AMapNaviView mAMapNaviView;

    private ImageView modelCrossPic;

    /**
     * Read from the launching intent and compared with Constants.NAVI_WAY_BY_CYCLING, WALKING and
     * DRIVING. It decides the travel info, whether the traffic bar is set up, and the navType sent
     * with audio requests.
     */
    protected int routeType;
    /**
     * Chooses the language mode. True uses the SDK's built-in voice and Chinese labels; false uses
     * server audio clips, the other labels and a custom direction bitmap. The intent extra
     * overwrites the starting value.
     */
    protected boolean isZh = true;
    protected NavinfoToView navinfoToView;
    /**
     * Toggled by the mute button. While it is true, onGetNavigationText fetches no clips, and in
     * Chinese mode the built-in voice is stopped.
     */
    private boolean isMute = false;
    private LoadingPopupView mLoadingPopupView;
    /**
     * Found and initialised only for driving routes, and onNaviInfoUpdate touches it only under
     * the same condition.
     */
    protected TrafficProgressBar trafficProgressBar;
    /**
     * URL of the last clip given to yAudioPlayer. A response carrying the same URL is not played
     * again.
     */
    String CurrentAudioUrl = "";

    /**
     * Set just before guidance starts; showNaviEndInfo subtracts it from the current time to get
     * the time used.
     */
    private long startNavTime = 0;
    /**
     * Total route length, refreshed on each info update and shown on the summary panel. It stays 0
     * if no update ever arrived.
     */
    int distanceAllLength = 0;
    /**
     * From the intent; true runs emulated guidance at a fixed speed instead of real guidance.
     */
    boolean autoNavi = false;

    YAudioPlayer yAudioPlayer = new YAudioPlayer();

    TextView tv_speed_value = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The loading dialog is built first and cannot be closed by touch or back, so only
        // onStartNavi dismisses it.
        super.onCreate(savedInstanceState);
        //先设置好加载框
        mLoadingPopupView = new XPopup.Builder(NavigationActivity.this)
                .autoDismiss(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();

        //设置全屏显示
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features must be requested before setContentView below, or Android throws.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置日志收集
        LogCollector.getInstance(this.getApplication()).setTag(TAG).start();
        Log.i(TAG, "onCreate: Navigation Class");
        // Bundle getters return false or 0 for a missing key, so an intent without "isZh" turns
        // the mode to non-Chinese even though the field starts true.
        Bundle bundle = this.getIntent().getExtras();

        isZh = bundle.getBoolean("isZh");
        routeType = bundle.getInt("routeType");
        autoNavi = bundle.getBoolean("autoNavi");
        try {
            // Only cycling and walking set a travel info on the shared navigator; driving and any
            // other route type leave it as it was. An AMapException here is rethrown unchecked and
            // aborts onCreate.
            if (routeType == Constants.NAVI_WAY_BY_CYCLING) {
                //获取AMapNavi实例
                AMapNavi.getInstance(getApplicationContext()).setTravelInfo(new AMapTravelInfo(4));
            } else if (routeType == Constants.NAVI_WAY_BY_WALKING) {
                //获取AMapNavi实例
                AMapNavi.getInstance(getApplicationContext()).setTravelInfo(new AMapTravelInfo(3));
            }
        } catch (AMapException e) {
            throw new RuntimeException(e);
        }
        this.setContentView(R.layout.navigation_page);
        navinfoToView = new NavinfoToView(this, isZh);

        mAMapNaviView = findViewById(R.id.navi_view);
        // The navigation view must receive the activity's lifecycle calls; onResume, onPause and
        // onDestroy pass their matching calls on.
        mAMapNaviView.onCreate(savedInstanceState);
        // The options object is read from the view, adjusted, and written back with setViewOptions
        // below.
        AMapNaviViewOptions viewOptions = mAMapNaviView.getViewOptions();
        viewOptions.setTilt(20);
        viewOptions.setZoom(2);
        viewOptions.setLayoutVisible(false);
        viewOptions.setEyrieCrossDisplay(false);
        viewOptions.setLaneInfoShow(true);
        viewOptions.setAutoLockCar(true);
        viewOptions.setAutoChangeZoom(true);
        if (!isZh) {
            // Only the non-Chinese mode swaps in its own four-corner direction drawable.
            viewOptions.setFourCornersBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.navi_direction_ug));
        }
        mAMapNaviView.setViewOptions(viewOptions);
        modelCrossPic = findViewById(R.id.modelCrossPic);
        tv_speed_value = findViewById(R.id.tv_speed_value);
        DriveWayView myDriveWayView = findViewById(R.id.myDriveWayView);
        // Lane guidance, turned on in the options above, is shown through the layout's
        // DriveWayView handed to the navigation view.
        mAMapNaviView.setLazyDriveWayView(myDriveWayView);
        mAMapNaviView.setNaviMode(0);
        //如果是驾车，则进行路况的设置
        if (this.routeType == Constants.NAVI_WAY_BY_DRIVING) {
            //显示自定义的交通拥堵进度条
            trafficProgressBar = findViewById(R.id.myTrafficBar);
            // The colours are set once here; update in onNaviInfoUpdate draws the route's traffic
            // statuses with them.
            trafficProgressBar.init(isZh);
            trafficProgressBar.setUnknownTrafficColor(Color.parseColor("#0091FF"));
            trafficProgressBar.setSmoothTrafficColor(Color.parseColor("#00BA1F"));
            trafficProgressBar.setSlowTrafficColor(Color.parseColor("#FFBA00"));
            trafficProgressBar.setJamTrafficColor(Color.parseColor("#F31D20"));
            trafficProgressBar.setVeryJamTrafficColor(Color.parseColor("#A8090B"));
        }

        try {
            //获取AMapNavi实例
            mAMapNavi = AMapNavi.getInstance(this);
            //注册监听回调
            mAMapNavi.addAMapNaviListener(this);
            // The loader shown here stays up until onStartNavi dismisses it.
            if (mLoadingPopupView != null) mLoadingPopupView.show();
            if (isZh) {
                // Chinese mode uses the SDK's built-in voice. The other mode leaves it off and
                // plays server clips from onGetNavigationText instead.
                mAMapNavi.setUseInnerVoice(true, true);
                mAMapNavi.startSpeak();
            }
            //播放进入导航页面的音频
            preAudioPlayer = MediaPlayer.create(this, (isZh ? R.raw.before_nav_zh : R.raw.before_nav_ug));
            preAudioPlayer.setAudioAttributes(
                    new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build());
            preAudioPlayer.setOnPreparedListener(mp -> {
                preAudioPlayer.start();
            });
            preAudioPlayer.setOnCompletionListener(mp -> stopPlayAndStartNav());
            preAudioPlayer.setOnErrorListener((mp, what, extra) -> stopPlayAndStartNav());
        } catch (AMapException e) {
            // If the navigator cannot be created, the dialog's OK button closes the activity.
            showErrorDialog("创建mAMapNavi实例失败");
            e.printStackTrace();
        }
    }

    /**
     * This is non-null only from onCreate until stopPlayAndStartNav or onDestroy releases it.
     */
    MediaPlayer preAudioPlayer;


    /**
     * Called from the intro clip's completion or error listener. Returning true from an error
     * listener marks the error as handled, so MediaPlayer does not also call the completion
     * listener.
     */
    private boolean stopPlayAndStartNav() {

        TextView arrive_time_label = findViewById(R.id.arrive_time_label);
        TextView exit_navi_btn = findViewById(R.id.exit_navi_btn);
        if (!isZh) {
            arrive_time_label.setText("يېتىپ بارىمىز");
            exit_navi_btn.setText("ئاخىرلاشتۇرۇش");
        } else {
            arrive_time_label.setText("到达");
            exit_navi_btn.setText("结束导航");
        }

        // Releasing and nulling the player here lets onDestroy skip it, and the null check keeps a
        // second call harmless.
        if (preAudioPlayer != null) {
            preAudioPlayer.stop();
            preAudioPlayer.release();
            preAudioPlayer = null;
        }

        // The timer starts after the intro clip, so the time shown on the summary covers guidance
        // only.
        startNavTime = System.currentTimeMillis();
        // Emulated guidance runs at a fixed 80 units per hour, as the comment below states.
        // Otherwise real guidance starts.
        if (autoNavi) {
            //设置模拟导航的行车速度 80KM每小时
            mAMapNavi.setEmulatorNaviSpeed(80);
            //开启模拟导航
            mAMapNavi.startNavi(2);
        } else {
            mAMapNavi.startNavi(1);//真实导航
        }

        return true;
    }

    ConfirmPopupView confirmPopupView;

    //提示对话框
    private void showErrorDialog(String info2) {
        // The dialog is built on the top activity from ActivityUtils and cannot be dismissed by
        // touch or back. Its OK button, which finishes this activity, is the only way out.
        confirmPopupView = new XPopup.Builder(ActivityUtils.getTopActivity())
                .autoDismiss(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asConfirm("提示", info2, "ok", "", () -> {
                    if (confirmPopupView != null) {
                        finish();
                    }
                }, null, true);
        confirmPopupView.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: 页面恢复了");
        mAMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: 页面暂停了");
        mAMapNaviView.onPause();
    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, "onDestroy: 页面正在销毁");
        try {
            // However the page closes, the intro clip and navigation end with it, and the shared
            // navigator no longer calls back into it; the exit buttons have done this already.
            if (preAudioPlayer != null) {
                preAudioPlayer.release();
                preAudioPlayer = null;
            }
            if (mAMapNavi != null) {
                mAMapNavi.stopNavi();
                mAMapNavi.removeAMapNaviListener(this);
                mAMapNavi = null;
            }
            // The loader is destroyed after guidance stops, and the map view is destroyed last.
            mLoadingPopupView.destroy();
            //在activity执行onDestroy时执行mapView.onDestroy()，销毁地图
            mAMapNaviView.onDestroy();
            Log.e(TAG, "onDestroy: 导航页面销毁了");
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onInitNaviFailure() {
        // A failed navigator init gives a quick toast and the closing dialog.
        Toast.makeText(this, "init navi Failed", Toast.LENGTH_SHORT).show();
        Log.e(TAG, "onInitNaviFailure: 导航初始化失败");
        showErrorDialog("导航初始化失败");
    }

    @Override
    public void onInitNaviSuccess() {
        Log.i(TAG, "onInitNaviSuccess: 导航初始化成功");
    }

    //点击返回键的时候切换结束导航按钮的显示
    @Override
    public void onBackPressed() {
        // Back never closes this screen. It only shows or hides the exit button and flips the
        // arrow icon, so leaving needs the exit or finish button.
        Log.i(TAG, "onBackPressed: 点击返回按钮了");
        RoundTextView exit_navi_btn = findViewById(R.id.exit_navi_btn);
        ImageView iv_down = findViewById(R.id.iv_down);
        if (exit_navi_btn.getVisibility() == View.VISIBLE) {
            iv_down.setImageResource(R.drawable.vector_up_arrow);
            exit_navi_btn.setVisibility(View.GONE);
        } else {
            iv_down.setImageResource(R.drawable.vector_down_arrow);
            exit_navi_btn.setVisibility(View.VISIBLE);
        }
    }

    //导航开始后
    @Override
    public void onStartNavi(int i) {
        // The mute, overview and exit buttons get their click handlers only here, after guidance
        // has started, so they do nothing earlier.
        Log.i(TAG, "onStartNavi: 开始导航了" + i);
        if (mLoadingPopupView != null) mLoadingPopupView.dismiss();

        ImageView iv_mute = findViewById(R.id.iv_mute);
        iv_mute.setOnClickListener((View v) -> {
            // Unmuting in Chinese mode also calls readNaviInfo, so the current instruction is
            // spoken at once. In the other mode only the flag changes, and onGetNavigationText
            // checks it before fetching audio.
            isMute = !isMute;
            if (isMute) {
                iv_mute.setImageResource(R.drawable.vector_speaker_slash_circle);
                Log.i(TAG, "onClick: 要设置静音啦");
                if (isZh) {
                    mAMapNavi.setUseInnerVoice(false, false);
                    mAMapNavi.stopSpeak();
                }
            } else {
                iv_mute.setImageResource(R.drawable.vector_speaker_wave_circle);
                Log.i(TAG, "onClick: 要设置放音-----------------------");
                if (isZh) {
                    mAMapNavi.setUseInnerVoice(true, true);
                    mAMapNavi.startSpeak();
                    mAMapNavi.readNaviInfo();
                }
            }
        });

        ImageView iv_overview = findViewById(R.id.iv_overview);
        iv_overview.setOnClickListener((View v) -> {
            // As the log lines state, mode 1 is the locked-car view and mode 2 is the route
            // overview. The icon set here shows the mode that the next click will switch to.
            if (mAMapNaviView.isRouteOverviewNow()) {
                Log.i(TAG, "onClick: 是全览模式，切换到锁车模式");
                iv_overview.setImageResource(R.drawable.vector_overview_icon);
                mAMapNaviView.setShowMode(1);
            } else {
                Log.i(TAG, "onClick: 不是全览模式，切换到全览模式");
                iv_overview.setImageResource(R.drawable.vector_location_north_line);
                mAMapNaviView.setShowMode(2);

            }
        });
        RoundTextView exit_navi_btn = findViewById(R.id.exit_navi_btn);
        exit_navi_btn.setOnClickListener(v -> exitNaviAndLeave());
    }

    /**
     * Stops guidance and removes the listener before finish, so no more callbacks reach this page.
     * Nulling the navigator lets onDestroy skip the same steps.
     */
    private void exitNaviAndLeave() {
        Log.i(TAG, "exitNaviAndLeave: 我在退出===============");
        if (mAMapNavi != null) {
            //结束导航
            mAMapNavi.stopNavi();
            //移除监听回调
            mAMapNavi.removeAMapNaviListener(this);
            mAMapNavi = null;
        }
        this.finish();
    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        // The int cast truncates the shown speed; for example, 42.9 is displayed as 42.
        float speed = aMapNaviLocation.getSpeed();
        Log.i(TAG, "onLocationChange: 位置变化：速度" + speed);
        tv_speed_value.setText(String.valueOf((int) speed));
    }


    //根据导航文案获取语音文件
    private void getAudioFile(String para, int navType) {
        // The same timestamp string goes into the header and into the token, so both must come
        // from one value.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String YTOKEN = CommonUtils.generateYTOKEN(timeStamp);

        // The prompt text and route type are sent with the timestamp and token headers. Tagging
        // the request with this activity lets OkGo cancel it by tag.
        OkGo.<String>get(CommonUtils.naviServer("https://api.example/1.0.9/navigation/getAudioFile.php"))
                .params("text", para)
                .params("navType", navType)
                .headers("timeStamp", timeStamp)
                .headers("ytoken", YTOKEN)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A clip that arrives after the page has closed is not played.
                        if (isDestroyed()) return;

                        String resultStr = response.body();
                        if (StringUtils.isEmpty(resultStr)) {
                            Log.e(TAG, "onSuccess: 没有获取到语音文件");
                        } else {
                            // fastjson parses the body into AudioFileResult. A clip is played only
                            // when isSts is true and the audio URL is non-empty.
                            AudioFileResult audioFileResult = JSON.parseObject(resultStr, AudioFileResult.class);
                            if (audioFileResult != null && audioFileResult.isSts()) {
                                AudioFileResult.DataBean dataBean = audioFileResult.getData();
                                if (!StringUtils.isEmpty(dataBean.getAudio())) {
                                    String url = dataBean.getAudio();

                                    // For example, two prompts answered with the same URL back to
                                    // back play once. A different URL replaces CurrentAudioUrl and
                                    // is played.
                                    if (!Objects.equals(CurrentAudioUrl, url)) {//如果当前播放的语音和这次获取到的语音不同，则播放语音文件
                                        CurrentAudioUrl = url;
                                        yAudioPlayer.playThisAudio("nav", CurrentAudioUrl);
                                    }
                                }
                            } else {
                                // Logs the prompt text followed by the server message, or by
                                // "null" when the body parsed to nothing.
                                Log.e(TAG, "onSuccess: 没有用语音文件：" + para
                                        + (audioFileResult != null ? audioFileResult.getMessage() : null));
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Log.e("okgo", "onError:出错了 " + response.code());
                        // A code of -1 is treated as no connection. The next-road label turns
                        // orange and shows a notice in the current language, and other error codes
                        // are only logged.
                        if (response.code() == -1) {
                            TextView nextRoadNameTextView = findViewById(R.id.navi_top_window_next_road_name);
                            nextRoadNameTextView.setTextColor(Color.rgb(255, 165, 0));
                            nextRoadNameTextView.setText(isZh ? "网络未连接。。。" : "تورغا ئۇلانماپتۇ..");
                        }
                        super.onError(response);
                    }
                });
    }

    @Override
    public void onGetNavigationText(String s) {
        // Null or empty text is only logged. Non-empty text fetches a clip only in the
        // non-Chinese, unmuted mode; Chinese mode relies on the built-in voice.
        if (s != null && !"".equals(s)) {
            if (!isZh && !isMute) {
                getAudioFile(s, routeType);
            }
        } else {
            Log.e(TAG, "onGetNavigationText: 文案是空的");
        }
    }

    //end naving
    @Override
    public void onEndEmulatorNavi() {
        Log.i(TAG, "onEndEmulatorNavi: 模拟导航结束");
        showNaviEndInfo();
    }

    /**
     * Replaces the guidance panel with the summary panel. Both arrival and the end of emulation
     * land here, and the finish button leaves through exitNaviAndLeave.
     */
    private void showNaviEndInfo() {
        findViewById(R.id.ll_naving_status).setVisibility(View.GONE);
        findViewById(R.id.ll_nav_finish_status).setVisibility(View.VISIBLE);
        RoundTextView navi_finish_btn = findViewById(R.id.navi_finish_btn);
        if (!isZh) {
            ((TextView) findViewById(R.id.navi_finished_title)).setText("يولباشلاش ئاخىرلاشتى");
            ((TextView) findViewById(R.id.navi_usedtime_label)).setText("كەتكەن ۋاقت");
            ((TextView) findViewById(R.id.navi_distance_lable)).setText("جەمئىي مۇساپە");
            navi_finish_btn.setText("تامام");
        }
        // Elapsed milliseconds become float seconds; for example, 95500 ms gives 95.5 for
        // CommonUtils.getNavTimeLength.
        float usedTime_Second = (System.currentTimeMillis() - startNavTime) / 1000F;
        ((TextView) findViewById(R.id.navi_usedtime)).setText(CommonUtils.getNavTimeLength(usedTime_Second, isZh));
        ((TextView) findViewById(R.id.navi_distance)).setText(CommonUtils.formatKM(distanceAllLength));
        navi_finish_btn.setOnClickListener(v -> exitNaviAndLeave());
    }

    @Override
    public void onArriveDestination() {
        Log.i(TAG, "onArriveDestination: 到达目的地了");
        showNaviEndInfo();
    }

    @Override
    public void onCalculateRouteFailure(int i) {
        // Route failures, reroutes, waypoint arrivals and GPS switch events are only logged; none
        // of them changes the screen.
        Log.e(TAG, "onCalculateRouteFailure: 路线计算错误" + i);
    }

    @Override
    public void onReCalculateRouteForYaw() {
        Log.i(TAG, "onReCalculateRouteForYaw: 偏航后重新计算路线回调");
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        Log.i(TAG, "onReCalculateRouteForTrafficJam: 拥堵后重新计算路线回调");
    }

    @Override
    public void onArrivedWayPoint(int i) {
        Log.i(TAG, "onArrivedWayPoint: 到达途径点");
    }

    @Override
    public void onGpsOpenStatus(boolean b) {
        Log.i(TAG, "onGpsOpenStatus: GPS开关状态回调");
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        // The total is reread from the current path on every update, so it follows a recalculated
        // route, and the summary shows the last value.
        distanceAllLength = mAMapNavi.getNaviPath().getAllLength();
        // Driving is the only mode in which trafficProgressBar was set up, so this guard keeps
        // other modes away from the unset field.
        if (routeType == Constants.NAVI_WAY_BY_DRIVING) {//只要是驾车的都要更新
            List<AMapTrafficStatus> trafficStatuses = mAMapNavi.getNaviPath().getTrafficStatuses();
            trafficProgressBar.update(distanceAllLength, naviInfo.getPathRetainDistance(), trafficStatuses);
        }
        //更新导航信息
        navinfoToView.setInTheNaviInfo(naviInfo, isZh);

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
        // Junction images from showCross are not drawn. Only the model cross below fills
        // modelCrossPic.
        Log.i(TAG, "showCross: 显示转弯图标");
    }

    @Override
    public void hideCross() {
        Log.i(TAG, "hideCross: 隐藏转弯回调");

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {
        Log.d("DBG", aMapModelCross.toString());
        Log.d("DBG", aMapModelCross.getPicBuf1() + "");

        Log.d(TAG, "showModeCross: 显示模拟路口");
        aMapModelCross.getPicBuf1();
        // The overlay builds a bitmap from the first picture buffer and passes it to the callback,
        // which then shows modelCrossPic. hideModeCross hides it again.
        AMapModeCrossOverlay aMapModeCrossOverlay = new AMapModeCrossOverlay(NavigationActivity.this, mAMapNaviView.getMap());
        aMapModeCrossOverlay.createModelCrossBitMap(aMapModelCross.getPicBuf1(), (bitmap, i) -> {
            modelCrossPic.setVisibility(View.VISIBLE);
            modelCrossPic.setImageBitmap(bitmap);
        });
        Log.i(TAG, "showModeCross: 显示模拟路口");
    }

    @Override
    public void hideModeCross() {
        modelCrossPic.setVisibility(View.GONE);
    }

    /**
     * The camera, service-area, lane, parallel-road and aimless-mode callbacks below are left
     * empty. Lanes are drawn by the DriveWayView set in onCreate.
     */
    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
        // This single-facility overload only logs.
        Log.i(TAG, "OnUpdateTrafficFacility: 已过时");
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        // Route calculation results are only logged here; guidance is started from
        // stopPlayAndStartNav, not from this callback.
        Log.i(TAG, "NavigationPage路线计算成功");
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    /**
     * This overload with a type code does nothing; prompts are handled by the single-string
     * onGetNavigationText.
     */
    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onGpsSignalWeak(boolean b) {
        // Only the non-Chinese mode plays a clip, and only when the signal turns weak. The clip is
        // played under a different key from the prompt clips.
        if (b && !isZh) {
            String url = CommonUtils.naviServer("https://cdn.example/audios/gpsSignalWeak.mp3");//gps信号弱
            yAudioPlayer.playThisAudio("gps", url);
        }
    }

    @Override
    public void onPlayRing(int i) {

    }

    /**
     * No handler is needed here, because onNaviInfoUpdate rereads the path's traffic statuses on
     * every update.
     */
    @Override
    public void onTrafficStatusUpdate() {

    }

}
