// Stand-in for the AMap SDK's RailwayStationItem (the real SDK can't run here): a plain holder of one railway station on a trip.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

/**
 * Unlike AMap's class, which implements Parcelable, this stub cannot be written to a Parcel or put
 * in an Intent.
 */
public class RailwayStationItem {
    private String ID;
    private String name;
    private String adcode;
    private LatLonPoint location;
    private String time;
    private boolean start;
    private boolean end;
    private float wait;

    public RailwayStationItem() {
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public LatLonPoint getLocation() {
        return location;
    }

    public void setLocation(LatLonPoint location) {
        this.location = location;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isStart() {
        return start;
    }

    public void setStart(boolean start) {
        this.start = start;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public float getWait() {
        return wait;
    }

    public void setWait(float wait) {
        this.wait = wait;
    }
}
