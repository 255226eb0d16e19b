/*
 * Draws one public-transport plan on the map: each step's walking part and bus lines as
 * polylines in the walk and bus colours, plus markers at the start and the destination.
 */
package com.valvitec.yolbaxlax.ui.map.routePlan.overlays;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.valvitec.yolbaxlax.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Built from one BusPath and its two end points; addToMap draws it. A second call to addToMap
 * draws everything again, since nothing checks what is already on the map.
 */
public class BusRouteOverlay {
    private final Context context;
    private final AMap aMap;
    private final BusPath busPath;
    private final LatLng start;
    private final LatLng end;
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();

    public BusRouteOverlay(Context context, AMap aMap, BusPath busPath, LatLng start, LatLng end) {
        this.context = context;
        this.aMap = aMap;
        this.busPath = busPath;
        this.start = start;
        this.end = end;
    }

    public void addToMap() {
        // The markers are added before the steps are read, so the start and end still show when
        // the path has no steps.
        markers.add(aMap.addMarker(new MarkerOptions().position(start).title("start")));
        markers.add(aMap.addMarker(new MarkerOptions().position(end).title("end")));
        List<BusStep> steps = busPath.getSteps();
        if (steps == null) {
            return;
        }
        for (BusStep step : steps) {
            // A step may carry a walk, bus lines, both or neither. Each present part becomes its
            // own polyline, walking first, in the order of the steps.
            if (step.getWalk() != null) {
                addLine(step.getWalk().getPolyline(), context.getColor(R.color.walk));
            }
            if (step.getBusLines() != null) {
                for (RouteBusLineItem line : step.getBusLines()) {
                    addLine(line.getPolyline(), context.getColor(R.color.bus));
                }
            }
        }
    }

    private void addLine(List<LatLonPoint> points, int color) {
        // A null or empty point list adds nothing, so no empty polyline reaches the map.
        if (points == null || points.isEmpty()) {
            return;
        }
        // OverlayUtils.convertArrList turns the search SDK's LatLonPoint list into the map's
        // LatLng type. The width of 12 is in screen pixels.
        polylines.add(aMap.addPolyline(new PolylineOptions()
                .addAll(OverlayUtils.convertArrList(points)).color(color).width(12f)));
    }
}
