// Stand-in for the AMap SDK's RailwaySpace (the real SDK can't run here): a plain holder of one seat class and its cost.
package com.amap.api.services.route;

public class RailwaySpace {
    private String code;
    private float cost;

    public RailwaySpace() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public float getCost() {
        return cost;
    }

    public void setCost(float cost) {
        this.cost = cost;
    }
}
