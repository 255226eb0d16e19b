// Stand-in for the AMap SDK's RouteBusWalkItem (the real SDK can't run here): a plain holder of the walking part of a bus-plan leg.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import java.util.List;

/**
 * Unlike AMap's class, this stub does not implement Parcelable, so it cannot be put in a Parcel or
 * an Intent.
 */
public class RouteBusWalkItem {
    private LatLonPoint origin;
    private LatLonPoint destination;
    private float distance;
    private long duration;
    private List<LatLonPoint> polyline = new java.util.ArrayList<>();
    private List<WalkStep> steps = new java.util.ArrayList<>();

    public RouteBusWalkItem() {
    }

    public LatLonPoint getOrigin() {
        return origin;
    }

    public void setOrigin(LatLonPoint origin) {
        this.origin = origin;
    }

    public LatLonPoint getDestination() {
        return destination;
    }

    public void setDestination(LatLonPoint destination) {
        this.destination = destination;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public void setPolyline(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }

    public List<WalkStep> getSteps() {
        return steps;
    }

    public void setSteps(List<WalkStep> steps) {
        this.steps = steps;
    }
}
