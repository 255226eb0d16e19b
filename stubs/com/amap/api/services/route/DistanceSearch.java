// Stand-in for the AMap search SDK's DistanceSearch (the real SDK can't run here): calculateRouteDistanceAsyn plans a drive
// from each origin to the destination with com.amap.StubRoutes (as AMapNavi does) and answers the listener on the main
// thread with its distance and time, or error 3001 when no road is near an end.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.StubRoutes;
import com.amap.api.maps.model.LatLng;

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

    /**
     * Unlike AMap, which searches off the calling thread, this stub does all the planning on the
     * caller's thread; only the listener call is posted to the main thread.
     */
    public void calculateRouteDistanceAsyn(DistanceQuery query) {
        this.lastQuery = query;
        DistanceResult result = new DistanceResult();
        result.setDistanceQuery(query);
        LatLonPoint to = query.getDestination();
        int code = 1000;
        // The query's type is ignored: each origin is measured as a drive, whereas AMap gives
        // straight-line distance for TYPE_DISTANCE.
        for (int i = 0; i < query.getOrigins().size(); i++) {
            LatLonPoint from = query.getOrigins().get(i);
            DistanceItem item = new DistanceItem();
            item.setOriginId(i + 1);
            item.setDestId(1);
            try {
                int metres = StubRoutes.length(StubRoutes.plan(new LatLng(from.getLatitude(), from.getLongitude()),
                        to == null ? null : new LatLng(to.getLatitude(), to.getLongitude()), 1).get(0));
                item.setDistance(metres);
                // At AMapNavi's drive speed.
                item.setDuration(StubRoutes.seconds(metres, 40));
            } catch (StubRoutes.NoRoute e) {
                // AMap's "no road near a route point".
                code = 3001;
                item.setErrorCode(code);
            }
            result.getDistanceResults().add(item);
        }
        int errorCode = code;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onDistanceSearched(result, errorCode);
        });
    }

    public DistanceQuery getLastQuery() {
        return lastQuery;
    }
}
