// Stand-in for the AMap SDK's RouteOverlayOptions (the real SDK can't run here): a plain holder of route-drawing options.
package com.amap.api.navi.model;

import android.graphics.Bitmap;

public class RouteOverlayOptions {
    private float lineWidth;
    private boolean onRouteCameShow;
    private Bitmap normalRoute;

    public RouteOverlayOptions() {
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public boolean isOnRouteCameShow() {
        return onRouteCameShow;
    }

    public void setOnRouteCameShow(boolean onRouteCameShow) {
        this.onRouteCameShow = onRouteCameShow;
    }

    public Bitmap getNormalRoute() {
        return normalRoute;
    }

    public void setNormalRoute(Bitmap normalRoute) {
        this.normalRoute = normalRoute;
    }
}
