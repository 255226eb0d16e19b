// Stand-in for the AMap SDK's RouteOverLay (the real SDK can't run here): stores its path, options and drawing flags; nothing is drawn.
package com.amap.api.navi.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.RouteOverlayOptions;

public class RouteOverLay {
    private final AMap aMap;
    private AMapNaviPath aMapNaviPath;
    private final Context context;
    private RouteOverlayOptions routeOverlayOptions;
    private boolean trafficLine;
    private int zindex;
    private boolean lightsVisible = true;
    private float transparency = 1f;
    private boolean addedToMap;
    private boolean destroyed;

    public RouteOverLay(AMap aMap, AMapNaviPath aMapNaviPath, Context context) {
        this.aMap = aMap;
        this.aMapNaviPath = aMapNaviPath;
        this.context = context;
    }

    public AMap getAMap() {
        return aMap;
    }

    public AMapNaviPath getAMapNaviPath() {
        return aMapNaviPath;
    }

    public void setAMapNaviPath(AMapNaviPath aMapNaviPath) {
        this.aMapNaviPath = aMapNaviPath;
    }

    public RouteOverlayOptions getRouteOverlayOptions() {
        return routeOverlayOptions;
    }

    public void setRouteOverlayOptions(RouteOverlayOptions options) {
        this.routeOverlayOptions = options;
    }

    public boolean isTrafficLine() {
        return trafficLine;
    }

    public void setTrafficLine(boolean trafficLine) {
        this.trafficLine = trafficLine;
    }

    public int getZindex() {
        return zindex;
    }

    public void setZindex(int zindex) {
        this.zindex = zindex;
    }

    public boolean isLightsVisible() {
        return lightsVisible;
    }

    public void setLightsVisible(boolean lightsVisible) {
        this.lightsVisible = lightsVisible;
    }

    public float getTransparency() {
        return transparency;
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
    }

    public void addToMap() {
        addedToMap = true;
    }

    public void removeFromMap() {
        addedToMap = false;
    }

    public boolean isAddedToMap() {
        return addedToMap;
    }

    public void destroy() {
        addedToMap = false;
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
