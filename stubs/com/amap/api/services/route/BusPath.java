// Stand-in for the AMap SDK's BusPath (the real SDK can't run here): a plain holder of one public-transport plan.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import java.util.List;

/**
 * The real BusPath extends the SDK's Path class; this stub stands alone, so it cannot be used
 * where a Path is expected.
 */
public class BusPath {
    private float duration;
    private float distance;
    private float walkDistance;
    private float busDistance;
    private float cost;
    private boolean nightBus;
    private List<LatLonPoint> polyline = new java.util.ArrayList<>();
    private List<BusStep> steps = new java.util.ArrayList<>();

    public BusPath() {
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getWalkDistance() {
        return walkDistance;
    }

    public void setWalkDistance(float walkDistance) {
        this.walkDistance = walkDistance;
    }

    public float getBusDistance() {
        return busDistance;
    }

    public void setBusDistance(float busDistance) {
        this.busDistance = busDistance;
    }

    public float getCost() {
        return cost;
    }

    public void setCost(float cost) {
        this.cost = cost;
    }

    public boolean isNightBus() {
        return nightBus;
    }

    public void setNightBus(boolean nightBus) {
        this.nightBus = nightBus;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public void setPolyline(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }

    public List<BusStep> getSteps() {
        return steps;
    }

    public void setSteps(List<BusStep> steps) {
        this.steps = steps;
    }
}
