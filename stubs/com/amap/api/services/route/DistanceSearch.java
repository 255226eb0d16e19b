// Stand-in for the AMap search SDK's DistanceSearch (the real SDK can't run here): stores its listener and the last query; calculateRouteDistanceAsyn does nothing.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DistanceSearch {
    public static final int TYPE_DISTANCE = 0;
    public static final int TYPE_DRIVING_DISTANCE = 1;
    public static final int TYPE_WALK_DISTANCE = 3;

    public interface OnDistanceSearchListener {
        void onDistanceSearched(DistanceResult result, int errorCode);
    }

    public static class DistanceQuery {
        private List<LatLonPoint> origins = new ArrayList<>();
        private LatLonPoint destination;
        private int type = TYPE_DRIVING_DISTANCE;

        public DistanceQuery() {
        }

        public List<LatLonPoint> getOrigins() {
            return origins;
        }

        public void setOrigins(List<LatLonPoint> origins) {
            this.origins = origins == null ? new ArrayList<>() : new ArrayList<>(origins);
        }

        public LatLonPoint getDestination() {
            return destination;
        }

        public void setDestination(LatLonPoint destination) {
            this.destination = destination;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    private final Context context;
    private OnDistanceSearchListener listener;
    private DistanceQuery lastQuery;

    public DistanceSearch(Context context) {
        this.context = context;
    }

    public void setDistanceSearchListener(OnDistanceSearchListener listener) {
        this.listener = listener;
    }

    public OnDistanceSearchListener getDistanceSearchListener() {
        return listener;
    }

    public void calculateRouteDistanceAsyn(DistanceQuery query) {
        this.lastQuery = query;
    }

    public DistanceQuery getLastQuery() {
        return lastQuery;
    }
}
