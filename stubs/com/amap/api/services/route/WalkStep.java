// Stand-in for the AMap SDK's WalkStep (the real SDK can't run here): a plain holder of one walking instruction.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import java.util.List;

/**
 * AMap's class implements Parcelable; this stub does not, so it cannot be passed through a Parcel
 * or an Intent.
 */
public class WalkStep {
    private String instruction;
    private String orientation;
    private String road;
    private String action;
    private float distance;
    private float duration;
    private List<LatLonPoint> polyline = new java.util.ArrayList<>();

    public WalkStep() {
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getRoad() {
        return road;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public void setPolyline(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }
}
