// Stand-in for the AMap SDK's VisibleRegion (the real SDK can't run here): a plain value holding the visible bounds.
package com.amap.api.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
