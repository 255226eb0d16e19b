// Stand-in for the AMap SDK's AMapNaviPath (the real SDK can't run here): a plain holder of one calculated route,
// with the legs and points that the stand-in planned (com.amap.StubRoutes).
package com.amap.api.navi.model;

import com.amap.api.maps.model.LatLngBounds;
import com.amap.StubRoutes;
import com.amap.api.maps.model.LatLng;
import java.util.List;

public class AMapNaviPath {
    private long pathid;
    private int allLength;
    private int allTime;
    private String labels;
    private int trafficLightCount;
    private int tollCost;
    private int routeType;
    private LatLngBounds boundsForPath;
    private List<AMapTrafficStatus> trafficStatuses = new java.util.ArrayList<>();
    private List<AMapNaviLimitInfo> limitInfos;
    private List<AMapNaviForbiddenInfo> forbiddenInfos;

    private List<StubRoutes.Leg> legs = new java.util.ArrayList<>();
    /**
     * This stub keeps the route's points as map LatLng values, while the SDK's
     * AMapNaviPath.getCoordList returns NaviLatLng points.
     */
    private List<LatLng> coordList = new java.util.ArrayList<>();

    public AMapNaviPath() {
    }

    public List<StubRoutes.Leg> getLegs() {
        return legs;
    }

    public void setLegs(List<StubRoutes.Leg> legs) {
        this.legs = legs;
    }

    public List<LatLng> getCoordList() {
        return coordList;
    }

    public void setCoordList(List<LatLng> coordList) {
        this.coordList = coordList;
    }

    public long getPathid() {
        return pathid;
    }

    public void setPathid(long pathid) {
        this.pathid = pathid;
    }

    public int getAllLength() {
        return allLength;
    }

    public void setAllLength(int allLength) {
        this.allLength = allLength;
    }

    public int getAllTime() {
        return allTime;
    }

    public void setAllTime(int allTime) {
        this.allTime = allTime;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public int getTrafficLightCount() {
        return trafficLightCount;
    }

    public void setTrafficLightCount(int trafficLightCount) {
        this.trafficLightCount = trafficLightCount;
    }

    public int getTollCost() {
        return tollCost;
    }

    public void setTollCost(int tollCost) {
        this.tollCost = tollCost;
    }

    public int getRouteType() {
        return routeType;
    }

    public void setRouteType(int routeType) {
        this.routeType = routeType;
    }

    public LatLngBounds getBoundsForPath() {
        return boundsForPath;
    }

    public void setBoundsForPath(LatLngBounds boundsForPath) {
        this.boundsForPath = boundsForPath;
    }

    public List<AMapTrafficStatus> getTrafficStatuses() {
        return trafficStatuses;
    }

    public void setTrafficStatuses(List<AMapTrafficStatus> trafficStatuses) {
        this.trafficStatuses = trafficStatuses;
    }

    public List<AMapNaviLimitInfo> getLimitInfos() {
        return limitInfos;
    }

    public void setLimitInfos(List<AMapNaviLimitInfo> limitInfos) {
        this.limitInfos = limitInfos;
    }

    public List<AMapNaviForbiddenInfo> getForbiddenInfos() {
        return forbiddenInfos;
    }

    public void setForbiddenInfos(List<AMapNaviForbiddenInfo> forbiddenInfos) {
        this.forbiddenInfos = forbiddenInfos;
    }
}
