// Stand-in for the AMap SDK's BusRouteResult (the real SDK can't run here): a plain holder of a public-transport search result.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import java.util.List;

/**
 * The real BusRouteResult extends the SDK's RouteResult; this stub does not, so it cannot be
 * passed where a RouteResult is expected.
 */
public class BusRouteResult {
    private List<BusPath> paths = new java.util.ArrayList<>();
    private float taxiCost;
    private LatLonPoint startPos;
    private LatLonPoint targetPos;
    private RouteSearch.BusRouteQuery busQuery;

    public BusRouteResult() {
    }

    public List<BusPath> getPaths() {
        return paths;
    }

    public void setPaths(List<BusPath> paths) {
        this.paths = paths;
    }

    public float getTaxiCost() {
        return taxiCost;
    }

    public void setTaxiCost(float taxiCost) {
        this.taxiCost = taxiCost;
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

    public RouteSearch.BusRouteQuery getBusQuery() {
        return busQuery;
    }

    public void setBusQuery(RouteSearch.BusRouteQuery busQuery) {
        this.busQuery = busQuery;
    }
}
