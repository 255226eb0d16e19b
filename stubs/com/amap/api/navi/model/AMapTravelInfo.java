// Stand-in for the AMap SDK's AMapTravelInfo (the real SDK can't run here): stores the travel type.
package com.amap.api.navi.model;

public class AMapTravelInfo {
    private int travelType;

    public AMapTravelInfo(int travelType) {
        this.travelType = travelType;
    }

    public int getTravelType() {
        return travelType;
    }

    public void setTravelType(int travelType) {
        this.travelType = travelType;
    }
}
