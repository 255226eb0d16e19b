// Stand-in for the AMap SDK's Poi (the real SDK can't run here): a base-map point of interest, a plain value.
package com.amap.api.maps.model;

public class Poi {
    private final String name;
    private final LatLng coordinate;
    private final String poiId;

    public Poi(String name, LatLng coordinate, String poiId) {
        this.name = name;
        this.coordinate = coordinate;
        this.poiId = poiId;
    }

    public String getName() {
        return name;
    }

    public LatLng getCoordinate() {
        return coordinate;
    }

    public String getPoiId() {
        return poiId;
    }

    @Override
    public String toString() {
        return "Poi(" + name + ", " + coordinate + ", " + poiId + ")";
    }
}
