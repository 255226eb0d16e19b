// Stand-in for the AMap SDK's AMapNaviLimitInfo (the real SDK can't run here): a plain holder of one limit on a route.
package com.amap.api.navi.model;

public class AMapNaviLimitInfo {
    private String currentRoadName;
    private int type;

    public AMapNaviLimitInfo() {
    }

    public String getCurrentRoadName() {
        return currentRoadName;
    }

    public void setCurrentRoadName(String currentRoadName) {
        this.currentRoadName = currentRoadName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
