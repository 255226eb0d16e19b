// Stand-in for the AMap SDK's AimLessModeCongestionInfo (the real SDK can't run here): an empty holder passed to navigator callbacks.
package com.amap.api.navi.model;

public class AimLessModeCongestionInfo {
    public AimLessModeCongestionInfo() {
    }
}
