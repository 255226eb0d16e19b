// Stand-in for the AMap SDK's AMapNaviLocation (the real SDK can't run here): a plain holder.
package com.amap.api.navi.model;

public class AMapNaviLocation {
    private float speed;

    public AMapNaviLocation() {
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
