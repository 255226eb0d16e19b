// Stand-in for the AMap SDK's AMapLocationClient (the real SDK can't run here): stores its option and listener; startLocation does nothing.
package com.amap.api.location;

import android.content.Context;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationClientOption locationOption;
    private AMapLocationListener locationListener;
    private boolean started;
    private boolean destroyed;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.locationOption = option;
    }

    public AMapLocationClientOption getLocationOption() {
        return locationOption;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.locationListener = listener;
    }

    public AMapLocationListener getLocationListener() {
        return locationListener;
    }

    public void startLocation() {
        started = true;
    }

    public void stopLocation() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        started = false;
        destroyed = true;
        locationListener = null;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
