// Stand-in for the AMap SDK's DistanceResult (the real SDK can't run here): a plain holder of a distance search result.
package com.amap.api.services.route;

import java.util.List;

public class DistanceResult {
    private List<DistanceItem> distanceResults = new java.util.ArrayList<>();
    private DistanceSearch.DistanceQuery distanceQuery;

    public DistanceResult() {
    }

    public List<DistanceItem> getDistanceResults() {
        return distanceResults;
    }

    public void setDistanceResults(List<DistanceItem> distanceResults) {
        this.distanceResults = distanceResults;
    }

    public DistanceSearch.DistanceQuery getDistanceQuery() {
        return distanceQuery;
    }

    public void setDistanceQuery(DistanceSearch.DistanceQuery distanceQuery) {
        this.distanceQuery = distanceQuery;
    }
}
