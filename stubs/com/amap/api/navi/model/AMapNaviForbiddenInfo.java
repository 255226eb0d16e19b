// Stand-in for the AMap SDK's AMapNaviForbiddenInfo (the real SDK can't run here): a plain holder of one forbidden manoeuvre on a route.
package com.amap.api.navi.model;

public class AMapNaviForbiddenInfo {
    private String carType;
    private String carTypeDesc;
    private String forbiddenTime;
    private int forbiddenType;
    private double latitude;
    private double longitude;
    private int linkIndex;
    private String nextRoadName;
    private long pathId;
    private String roadName;
    private int segIndex;

    public AMapNaviForbiddenInfo() {
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarTypeDesc() {
        return carTypeDesc;
    }

    public void setCarTypeDesc(String carTypeDesc) {
        this.carTypeDesc = carTypeDesc;
    }

    public String getForbiddenTime() {
        return forbiddenTime;
    }

    public void setForbiddenTime(String forbiddenTime) {
        this.forbiddenTime = forbiddenTime;
    }

    public int getForbiddenType() {
        return forbiddenType;
    }

    public void setForbiddenType(int forbiddenType) {
        this.forbiddenType = forbiddenType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getLinkIndex() {
        return linkIndex;
    }

    public void setLinkIndex(int linkIndex) {
        this.linkIndex = linkIndex;
    }

    public String getNextRoadName() {
        return nextRoadName;
    }

    public void setNextRoadName(String nextRoadName) {
        this.nextRoadName = nextRoadName;
    }

    public long getPathId() {
        return pathId;
    }

    public void setPathId(long pathId) {
        this.pathId = pathId;
    }

    public String getRoadName() {
        return roadName;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public int getSegIndex() {
        return segIndex;
    }

    public void setSegIndex(int segIndex) {
        this.segIndex = segIndex;
    }
}
