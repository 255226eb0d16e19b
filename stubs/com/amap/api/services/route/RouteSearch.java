// Stand-in for the AMap search SDK's RouteSearch (the real SDK can't run here): stores its listener and the last bus query; calculateBusRouteAsyn does nothing.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;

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

    public void calculateBusRouteAsyn(BusRouteQuery query) {
        this.lastBusRouteQuery = query;
    }

    public BusRouteQuery getLastBusRouteQuery() {
        return lastBusRouteQuery;
    }
}
