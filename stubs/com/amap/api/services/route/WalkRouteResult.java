// Stand-in for the AMap SDK's WalkRouteResult (the real SDK can't run here): a plain holder of a walking search result.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class WalkRouteResult {
    private LatLonPoint startPos;
    private LatLonPoint targetPos;

    public WalkRouteResult() {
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
}
