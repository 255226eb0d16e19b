/*
 * Converts route points from the AMap search type LatLonPoint into the map type LatLng, one at a
 * time or a whole list, keeping latitude and longitude unchanged.
 */
package com.valvitec.yolbaxlax.ui.map.routePlan.overlays;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class OverlayUtils {

    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * Keeps the input order; an empty list yields an empty list.
     */
    public static ArrayList<LatLng> convertArrList(List<LatLonPoint> shapes) {
        ArrayList<LatLng> points = new ArrayList<LatLng>();
        for (LatLonPoint latLonPoint : shapes) {
            points.add(convertToLatLng(latLonPoint));
        }
        return points;
    }
}
