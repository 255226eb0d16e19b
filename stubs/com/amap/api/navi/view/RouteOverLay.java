// Stand-in for the AMap SDK's RouteOverLay (the real SDK can't run here): draws its path's points as one polyline on the map
// stand-in, faded by its transparency.
package com.amap.api.navi.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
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
    private Polyline polyline;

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
        if (polyline != null) {
            polyline.setZIndex(zindex);
        }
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
        if (polyline != null) {
            polyline.setColor(((int) (transparency * 255) << 24) | 0x1A73E8);
        }
    }

    /**
     * Draws just one polyline through the path's coordinates, in a fixed blue with width 20 when
     * no options are set. The traffic-line and lights flags are stored but change nothing drawn,
     * whereas the SDK's overlay uses them to show traffic colours and traffic-light markers.
     */
    public void addToMap() {
        removeFromMap();
        polyline = aMap.addPolyline(new PolylineOptions().addAll(aMapNaviPath.getCoordList())
                .width(routeOverlayOptions == null ? 20f : routeOverlayOptions.getLineWidth()).zIndex(zindex));
        setTransparency(transparency);
        addedToMap = true;
    }

    public void removeFromMap() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        addedToMap = false;
    }

    public boolean isAddedToMap() {
        return addedToMap;
    }

    public void destroy() {
        removeFromMap();
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
