// Stand-in for the AMap SDK's PoiResultV2 (the real SDK can't run here): a plain holder of one page of place-search results.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItemV2;
import java.util.ArrayList;

public class PoiResultV2 {
    private ArrayList<PoiItemV2> pois = new ArrayList<>();
    private PoiSearchV2.Query query;

    public PoiResultV2() {
    }

    public ArrayList<PoiItemV2> getPois() {
        return pois;
    }

    public void setPois(ArrayList<PoiItemV2> pois) {
        this.pois = pois;
    }

    public PoiSearchV2.Query getQuery() {
        return query;
    }

    public void setQuery(PoiSearchV2.Query query) {
        this.query = query;
    }
}
