// Stand-in for the AMap search SDK's PoiSearchV2 (the real SDK can't run here): searchPOIAsyn answers, on the main looper, with the places of stubs/com/amap/amap-data.json whose name holds the keyword, inside the bound if one is set, a page at a time.
package com.amap.api.services.poisearch;

import android.os.Handler;
import android.os.Looper;

import com.amap.StubData;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;

public class PoiSearchV2 {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResultV2 result, int code);

        void onPoiItemSearched(PoiItemV2 item, int code);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 10;
        private int pageNum = 1;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return radiusInMeters;
        }

        public boolean isDistanceSort() {
            return distanceSort;
        }
    }

    private final Context context;
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearchV2(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public Query getQuery() {
        return query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public SearchBound getBound() {
        return bound;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public OnPoiSearchListener getOnPoiSearchListener() {
        return listener;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Filters the local StubData "pois" list by title and bound instead of querying the online
     * AMap search service as the SDK does. The query's category and city, and the bound's distance
     * sort, are ignored. The listener always gets code 1000, even when nothing matches.
     */
    public void searchPOIAsyn() {
        JSONArray pois = StubData.list("pois");
        ArrayList<PoiItemV2> found = new ArrayList<>();
        for (int i = 0; i < pois.length(); i++) {
            JSONObject poi = pois.optJSONObject(i);
            LatLonPoint point = new LatLonPoint(poi.optDouble("lat"), poi.optDouble("lng"));
            int distance = bound == null ? 0 : StubData.distance(bound.getCenter().getLatitude(),
                    bound.getCenter().getLongitude(), point.getLatitude(), point.getLongitude());
            if (!poi.optString("title").contains(query.getQueryString()) || (bound != null && distance > bound.getRange())) {
                continue;
            }
            PoiItemV2 item = new PoiItemV2();
            item.setPoiId(poi.optString("id"));
            item.setTitle(poi.optString("title"));
            item.setLatLonPoint(point);
            item.setProvinceName(poi.optString("province"));
            item.setCityName(poi.optString("cityName"));
            item.setAdName(poi.optString("adName"));
            item.setCityCode(poi.optString("cityCode"));
            item.setAdCode(poi.optString("adCode"));
            item.setTypeDes(poi.optString("type"));
            item.setSnippet(poi.optString("adName"));
            item.setDistance(distance);
            found.add(item);
        }
        int from = Math.min(found.size(), Math.max(0, query.getPageNum() - 1) * query.getPageSize());
        PoiResultV2 result = new PoiResultV2();
        result.setQuery(query);
        result.setPois(new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.getPageSize()))));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPoiSearched(result, 1000);
            }
        });
    }
}
