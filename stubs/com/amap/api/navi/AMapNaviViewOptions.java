// Stand-in for the AMap SDK's AMapNaviViewOptions (the real SDK can't run here): a plain holder of navigation-view options.
package com.amap.api.navi;

import android.graphics.Bitmap;

public class AMapNaviViewOptions {
    private boolean layoutVisible;
    private boolean laneInfoShow;
    private int tilt;
    private int zoom;
    private boolean eyrieCrossDisplay;
    private boolean showCameraDistance;
    private boolean widgetOverSpeedPulseEffective;
    private boolean autoLockCar;
    private boolean autoChangeZoom;
    private Bitmap fourCornersBitmap;

    public AMapNaviViewOptions() {
    }

    public boolean isLayoutVisible() {
        return layoutVisible;
    }

    public void setLayoutVisible(boolean layoutVisible) {
        this.layoutVisible = layoutVisible;
    }

    public boolean isLaneInfoShow() {
        return laneInfoShow;
    }

    public void setLaneInfoShow(boolean laneInfoShow) {
        this.laneInfoShow = laneInfoShow;
    }

    public int getTilt() {
        return tilt;
    }

    public void setTilt(int tilt) {
        this.tilt = tilt;
    }

    public int getZoom() {
        return zoom;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public boolean isEyrieCrossDisplay() {
        return eyrieCrossDisplay;
    }

    public void setEyrieCrossDisplay(boolean eyrieCrossDisplay) {
        this.eyrieCrossDisplay = eyrieCrossDisplay;
    }

    public boolean isShowCameraDistance() {
        return showCameraDistance;
    }

    public void setShowCameraDistance(boolean showCameraDistance) {
        this.showCameraDistance = showCameraDistance;
    }

    public boolean isWidgetOverSpeedPulseEffective() {
        return widgetOverSpeedPulseEffective;
    }

    public void setWidgetOverSpeedPulseEffective(boolean widgetOverSpeedPulseEffective) {
        this.widgetOverSpeedPulseEffective = widgetOverSpeedPulseEffective;
    }

    public boolean isAutoLockCar() {
        return autoLockCar;
    }

    public void setAutoLockCar(boolean autoLockCar) {
        this.autoLockCar = autoLockCar;
    }

    public boolean isAutoChangeZoom() {
        return autoChangeZoom;
    }

    public void setAutoChangeZoom(boolean autoChangeZoom) {
        this.autoChangeZoom = autoChangeZoom;
    }

    public Bitmap getFourCornersBitmap() {
        return fourCornersBitmap;
    }

    public void setFourCornersBitmap(Bitmap fourCornersBitmap) {
        this.fourCornersBitmap = fourCornersBitmap;
    }
}
