// Stand-in for the AMap search SDK's RouteSearch (the real SDK can't run here): plans public transport on the
// bus lines of stubs/com/amap/amap-data.json: walk to the line's station nearest the start, ride to its station
// nearest the end, walk on; one plan per line with both stations within walking range, quickest first, answered
// on the main thread with code 1000 (no plans when no line serves both ends).
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.StubData;

import com.amap.api.services.core.LatLonPoint;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {
    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class BusRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final String city;
        private final int nightFlag;
        private String extensions = "base";

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.city = city;
            this.nightFlag = nightFlag;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }

        public String getCity() {
            return city;
        }

        public int getNightFlag() {
            return nightFlag;
        }

        public String getExtensions() {
            return extensions;
        }

        public void setExtensions(String extensions) {
            this.extensions = extensions;
        }
    }

    private final Context context;
    private OnRouteSearchListener routeSearchListener;
    private BusRouteQuery lastBusRouteQuery;

    public RouteSearch(Context context) {
        this.context = context;
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.routeSearchListener = listener;
    }

    public OnRouteSearchListener getRouteSearchListener() {
        return routeSearchListener;
    }

    /** Farthest walk to or from a station, in metres. */
    private static final int WALK_RANGE = 1500;

    /**
     * The query's mode, city and night flag are ignored and plans are always ordered by duration,
     * whereas AMap uses the mode to choose its routing strategy and the city to scope the search.
     * All the planning also runs on the caller's thread, not in the background as in AMap.
     */
    public void calculateBusRouteAsyn(BusRouteQuery query) {
        this.lastBusRouteQuery = query;
        LatLonPoint from = query.getFromAndTo().getFrom();
        LatLonPoint to = query.getFromAndTo().getTo();
        List<BusPath> paths = new ArrayList<>();
        JSONArray lines = StubData.list("busLines");
        for (int i = 0; lines != null && i < lines.length(); i++) {
            BusPath path = busPath(lines.optJSONObject(i), from, to);
            if (path != null) paths.add(path);
        }
        paths.sort((a, b) -> Float.compare(a.getDuration(), b.getDuration()));
        BusRouteResult result = new BusRouteResult();
        result.setPaths(paths);
        result.setStartPos(from);
        result.setTargetPos(to);
        result.setBusQuery(query);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (routeSearchListener != null) routeSearchListener.onBusRouteSearched(result, 1000);
        });
    }

    private static BusPath busPath(JSONObject line, LatLonPoint from, LatLonPoint to) {
        JSONArray stations = line.optJSONArray("stations");
        int board = nearestStation(stations, from), alight = nearestStation(stations, to);
        if (board < 0 || alight < 0 || board == alight) return null;
        List<BusStationItem> passed = new ArrayList<>();
        List<LatLonPoint> points = new ArrayList<>();
        float busDistance = 0;
        for (int k = board, step = alight > board ? 1 : -1; ; k += step) {
            BusStationItem station = station(stations, k);
            if (!points.isEmpty()) busDistance += metres(points.get(points.size() - 1), station.getLatLonPoint());
            points.add(station.getLatLonPoint());
            if (k != board && k != alight) passed.add(station);
            if (k == alight) break;
        }
        RouteBusLineItem bus = new RouteBusLineItem();
        bus.setBusLineName(line.optString("name"));
        bus.setBusLineType(line.optString("type"));
        bus.setDepartureBusStation(station(stations, board));
        bus.setArrivalBusStation(station(stations, alight));
        bus.setPassStations(passed);
        bus.setPassStationNum(passed.size());
        bus.setPolyline(points);
        bus.setDistance(busDistance);
        bus.setDuration(busDistance * 3.6f / line.optInt("kmPerHour", 20));
        bus.setBasicPrice((float) line.optDouble("price", 1));
        bus.setTotalPrice(bus.getBasicPrice());
        List<BusStep> steps = new ArrayList<>();
        BusStep first = new BusStep();
        first.setWalk(walk(from, points.get(0)));
        first.getBusLines().add(bus);
        BusStep last = new BusStep();
        last.setWalk(walk(points.get(points.size() - 1), to));
        steps.add(first);
        steps.add(last);
        BusPath path = new BusPath();
        path.setSteps(steps);
        path.setBusDistance(busDistance);
        path.setWalkDistance(first.getWalk().getDistance() + last.getWalk().getDistance());
        path.setDistance(busDistance + path.getWalkDistance());
        path.setDuration(bus.getDuration() + first.getWalk().getDuration() + last.getWalk().getDuration());
        path.setCost(bus.getTotalPrice());
        return path;
    }

    private static RouteBusWalkItem walk(LatLonPoint from, LatLonPoint to) {
        RouteBusWalkItem walk = new RouteBusWalkItem();
        walk.setOrigin(from);
        walk.setDestination(to);
        walk.setDistance(metres(from, to));
        walk.setDuration(Math.round(walk.getDistance() * 3.6 / 5));
        List<LatLonPoint> line = new ArrayList<>();
        line.add(from);
        line.add(to);
        walk.setPolyline(line);
        return walk;
    }

    private static int nearestStation(JSONArray stations, LatLonPoint p) {
        int best = -1;
        float bestMetres = WALK_RANGE;
        for (int k = 0; stations != null && k < stations.length(); k++) {
            float m = metres(p, point(stations.optJSONObject(k)));
            if (m <= bestMetres) {
                bestMetres = m;
                best = k;
            }
        }
        return best;
    }

    private static BusStationItem station(JSONArray stations, int k) {
        BusStationItem station = new BusStationItem();
        station.setBusStationName(stations.optJSONObject(k).optString("name"));
        station.setLatLonPoint(point(stations.optJSONObject(k)));
        return station;
    }

    private static LatLonPoint point(JSONObject o) {
        return new LatLonPoint(o.optDouble("lat"), o.optDouble("lng"));
    }

    private static float metres(LatLonPoint a, LatLonPoint b) {
        return StubData.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
    }

    public BusRouteQuery getLastBusRouteQuery() {
        return lastBusRouteQuery;
    }
}
