// Stand-in for the AMap SDK's AMapNaviTrafficFacilityInfo (the real SDK can't run here): an empty holder passed to navigator callbacks.
package com.amap.api.navi.model;

public class AMapNaviTrafficFacilityInfo {
    public AMapNaviTrafficFacilityInfo() {
    }
}
