// Stand-in for the AMap SDK's AMapTrafficStatus (the real SDK can't run here): one traffic segment.
package com.amap.api.navi.model;

public class AMapTrafficStatus {
    private int status;
    private int length;

    public AMapTrafficStatus() {
    }

    public AMapTrafficStatus(int status, int length) {
        this.status = status;
        this.length = length;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
