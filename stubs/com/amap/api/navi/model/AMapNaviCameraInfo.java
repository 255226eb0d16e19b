// Stand-in for the AMap SDK's AMapNaviCameraInfo (the real SDK can't run here): an empty holder passed to navigator callbacks.
package com.amap.api.navi.model;

public class AMapNaviCameraInfo {
    public AMapNaviCameraInfo() {
    }
}
