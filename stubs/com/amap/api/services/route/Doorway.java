// Stand-in for the AMap SDK's Doorway (the real SDK can't run here): a plain holder of a station entrance or exit.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class Doorway {
    private String name;
    private LatLonPoint latLonPoint;

    public Doorway() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public void setLatLonPoint(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }
}
