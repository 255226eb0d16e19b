// Stand-in for the AMap SDK's DriveRouteResult (the real SDK can't run here): a plain holder of a driving search result.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class DriveRouteResult {
    private LatLonPoint startPos;
    private LatLonPoint targetPos;
    private float taxiCost;

    public DriveRouteResult() {
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public void setStartPos(LatLonPoint startPos) {
        this.startPos = startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }

    public void setTargetPos(LatLonPoint targetPos) {
        this.targetPos = targetPos;
    }

    public float getTaxiCost() {
        return taxiCost;
    }

    public void setTaxiCost(float taxiCost) {
        this.taxiCost = taxiCost;
    }
}
