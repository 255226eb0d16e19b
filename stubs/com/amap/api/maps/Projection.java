// Stand-in for the AMap SDK's Projection (the real SDK can't run here): reports a visible region around the camera target.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    /** A box around the camera target whose size halves with each zoom level (about 0.01 degrees at zoom 15). */
    public VisibleRegion getVisibleRegion() {
        CameraPosition cp = map.getCameraPosition();
        LatLng t = cp.target == null ? new LatLng(0, 0) : cp.target;
        double half = 0.01 * Math.pow(2, 15 - cp.zoom);
        return new VisibleRegion(new LatLngBounds(
                new LatLng(t.latitude - half, t.longitude - half),
                new LatLng(t.latitude + half, t.longitude + half)));
    }
}
