// Stand-in for the AMap search SDK's taxi part of a bus-plan leg (the real SDK can't run here): a plain holder.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike AMap's class, which implements Parcelable, this stub cannot be written to a Parcel or put
 * in an Intent.
 */
public class TaxiItem {
    private LatLonPoint origin;
    private LatLonPoint destination;
    private String mSname;
    private String mTname;
    private float distance;
    private float duration;
    private List<LatLonPoint> polyline = new ArrayList<>();

    public TaxiItem() {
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

    public String getmSname() {
        return mSname;
    }

    public void setmSname(String mSname) {
        this.mSname = mSname;
    }

    public String getmTname() {
        return mTname;
    }

    public void setmTname(String mTname) {
        this.mTname = mTname;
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
