// Part of the AMap stand-ins (the real SDK can't run here): plans routes on the roads of
// stubs/com/amap/amap-data.json for AMapNavi and RouteSearch. A route runs along one axis to a
// corner and then along the other; each leg is named after the nearest road of its direction.
package com.amap;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapTrafficStatus;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StubRoutes {
    /** A point farther than this from every road has no road near it. */
    private static final int NEAR_ROAD = 2000;
    /** A leg farther than this from every road of its direction runs on an unnamed road. */
    private static final int ON_ROAD = 1000;
    public static final String UNNAMED_ROAD = "无名道路";

    private StubRoutes() {
    }

    /** One straight piece of a route. */
    public static final class Leg {
        public final LatLng from;
        public final LatLng to;
        public final String road;
        public final int length;
        /** Roads of the other direction that this leg crosses. */
        public final int crossings;

        Leg(LatLng from, LatLng to, String road, int length, int crossings) {
            this.from = from;
            this.to = to;
            this.road = road;
            this.length = length;
            this.crossings = crossings;
        }
    }

    /** No route can be planned; code is AMap's route error code. */
    public static final class NoRoute extends Exception {
        public final int code;

        NoRoute(int code) {
            super("route error " + code);
            this.code = code;
        }
    }

    /** Up to {@code count} routes, each a list of legs; 10/11 when no road is near the start/end. */
    public static List<List<Leg>> plan(LatLng from, LatLng to, int count) throws NoRoute {
        if (from == null) throw new NoRoute(3);
        if (to == null) throw new NoRoute(6);
        JSONArray roads = StubData.list("roads");
        if (nearest(roads, from, null) == null) throw new NoRoute(10);
        if (nearest(roads, to, null) == null) throw new NoRoute(11);
        List<List<Leg>> routes = new ArrayList<>();
        LatLng[] corners = {new LatLng(to.latitude, from.longitude), new LatLng(from.latitude, to.longitude)};
        for (LatLng corner : corners) {
            List<Leg> legs = new ArrayList<>();
            addLeg(legs, roads, from, corner);
            addLeg(legs, roads, corner, to);
            routes.add(legs);
            if (routes.size() >= count || legs.size() < 2) break;
        }
        // The shorter route first.
        Collections.sort(routes, (a, b) -> Integer.compare(length(a), length(b)));
        return routes;
    }

    /** A navigation path over the legs at the given speed. */
    public static AMapNaviPath path(List<Leg> legs, int kmPerHour, String label) {
        AMapNaviPath path = new AMapNaviPath();
        List<LatLng> coords = new ArrayList<>();
        int lights = 0;
        for (Leg leg : legs) {
            if (coords.isEmpty()) coords.add(leg.from);
            coords.add(leg.to);
            lights += leg.crossings;
        }
        int length = length(legs);
        path.setLegs(legs);
        path.setCoordList(coords);
        path.setAllLength(length);
        path.setAllTime(seconds(length, kmPerHour));
        path.setLabels(label);
        path.setTrafficLightCount(lights);
        // No traffic data: the whole path is of unknown status.
        path.setTrafficStatuses(new ArrayList<>(Collections.singletonList(new AMapTrafficStatus(0, length))));
        path.setBoundsForPath(bounds(coords));
        return path;
    }

    public static int seconds(int metres, int kmPerHour) {
        return (int) Math.round(metres * 3.6 / kmPerHour);
    }

    public static int length(List<Leg> legs) {
        int length = 0;
        for (Leg leg : legs) length += leg.length;
        return length;
    }

    /** 2 left, 3 right, from one leg into the next (AMap's icon types). */
    public static int turn(Leg leg, Leg next) {
        double cos = Math.cos(Math.toRadians(leg.to.latitude));
        double cross = (leg.to.longitude - leg.from.longitude) * cos * (next.to.latitude - next.from.latitude)
                - (leg.to.latitude - leg.from.latitude) * (next.to.longitude - next.from.longitude) * cos;
        return cross > 0 ? 2 : 3;
    }

    private static LatLngBounds bounds(List<LatLng> coords) {
        double s = 90, w = 180, n = -90, e = -180;
        for (LatLng p : coords) {
            s = Math.min(s, p.latitude);
            n = Math.max(n, p.latitude);
            w = Math.min(w, p.longitude);
            e = Math.max(e, p.longitude);
        }
        return new LatLngBounds(new LatLng(s, w), new LatLng(n, e));
    }

    private static void addLeg(List<Leg> legs, JSONArray roads, LatLng from, LatLng to) {
        int length = StubData.distance(from.latitude, from.longitude, to.latitude, to.longitude);
        if (length == 0) return;
        boolean northSouth = from.longitude == to.longitude;
        LatLng middle = new LatLng((from.latitude + to.latitude) / 2, (from.longitude + to.longitude) / 2);
        JSONObject road = nearest(roads, middle, northSouth);
        String name = road != null && metres(road, middle) <= ON_ROAD ? road.optString("name") : UNNAMED_ROAD;
        int crossings = 0;
        for (int i = 0; i < roads.length(); i++) {
            JSONObject r = roads.optJSONObject(i);
            if (isNorthSouth(r) != northSouth && crosses(r, from, to)) crossings++;
        }
        legs.add(new Leg(from, to, name, length, crossings));
    }

    /** The nearest road (of the given direction, when given) within NEAR_ROAD, else null. */
    private static JSONObject nearest(JSONArray roads, LatLng p, Boolean northSouth) {
        JSONObject best = null;
        double bestMetres = NEAR_ROAD;
        for (int i = 0; roads != null && i < roads.length(); i++) {
            JSONObject road = roads.optJSONObject(i);
            if (northSouth != null && isNorthSouth(road) != northSouth) continue;
            double m = metres(road, p);
            if (m <= bestMetres) {
                bestMetres = m;
                best = road;
            }
        }
        return best;
    }

    private static boolean isNorthSouth(JSONObject road) {
        JSONArray a = road.optJSONArray("from"), b = road.optJSONArray("to");
        return Math.abs(a.optDouble(0) - b.optDouble(0)) > Math.abs(a.optDouble(1) - b.optDouble(1));
    }

    /** Whether the segment between a and b crosses the road. */
    private static boolean crosses(JSONObject road, LatLng a, LatLng b) {
        JSONArray c = road.optJSONArray("from"), d = road.optJSONArray("to");
        double[] p = {a.latitude, a.longitude}, q = {b.latitude, b.longitude};
        double[] r = {c.optDouble(0), c.optDouble(1)}, s = {d.optDouble(0), d.optDouble(1)};
        return side(p, q, r) * side(p, q, s) < 0 && side(r, s, p) * side(r, s, q) < 0;
    }

    private static double side(double[] a, double[] b, double[] c) {
        return Math.signum((b[0] - a[0]) * (c[1] - a[1]) - (b[1] - a[1]) * (c[0] - a[0]));
    }

    /** Metres from the point to the road's segment, on a local flat projection. */
    private static double metres(JSONObject road, LatLng p) {
        JSONArray a = road.optJSONArray("from"), b = road.optJSONArray("to");
        double cos = Math.cos(Math.toRadians(p.latitude));
        double ax = (a.optDouble(1) - p.longitude) * cos, ay = a.optDouble(0) - p.latitude;
        double bx = (b.optDouble(1) - p.longitude) * cos, by = b.optDouble(0) - p.latitude;
        double dx = bx - ax, dy = by - ay;
        double t = Math.max(0, Math.min(1, -(ax * dx + ay * dy) / (dx * dx + dy * dy)));
        return Math.hypot(ax + t * dx, ay + t * dy) * 111195;
    }
}
