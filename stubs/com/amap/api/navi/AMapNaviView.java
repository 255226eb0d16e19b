// Stand-in for the AMap SDK's AMapNaviView (the real SDK can't run here): an empty FrameLayout storing its options and one AMap; lifecycle methods do nothing.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;
import com.amap.api.navi.view.DriveWayView;

public class AMapNaviView extends FrameLayout {
    private final AMap map = new AMap();
    private AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();
    private DriveWayView lazyDriveWayView;
    private int naviMode;
    private int showMode = 1;

    public AMapNaviView(Context context) {
        super(context);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMapNaviView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        return map;
    }

    public AMapNaviViewOptions getViewOptions() {
        return viewOptions;
    }

    /**
     * Options are only stored; nothing reads them to change layout or drawing, as the SDK's view
     * does.
     */
    public void setViewOptions(AMapNaviViewOptions viewOptions) {
        this.viewOptions = viewOptions;
    }

    public DriveWayView getLazyDriveWayView() {
        return lazyDriveWayView;
    }

    public void setLazyDriveWayView(DriveWayView driveWayView) {
        this.lazyDriveWayView = driveWayView;
    }

    public int getNaviMode() {
        return naviMode;
    }

    public void setNaviMode(int naviMode) {
        this.naviMode = naviMode;
    }

    /** 1 = following the car, 2 = route overview, 3 = normal. */
    public int getShowMode() {
        return showMode;
    }

    /**
     * Only records the mode; the SDK's view also moves its camera, for example to the whole route
     * for mode 2.
     */
    public void setShowMode(int showMode) {
        this.showMode = showMode;
    }

    public boolean isRouteOverviewNow() {
        return showMode == 2;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
