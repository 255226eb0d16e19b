// Stand-in for the AMap SDK's AMapLocationListener (the real SDK can't run here): receives location fixes.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
