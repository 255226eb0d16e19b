// Stand-in for the AMap SDK's AMapLocationClient (the real SDK can't run here): stores its option and listener; startLocation reports, on the main looper, the fix of stubs/com/amap/amap-data.json, whose lat and lng -Damap.location=lat,lng replaces.
package com.amap.api.location;

import android.os.Handler;
import android.os.Looper;

import com.amap.StubData;

import org.json.JSONObject;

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
        JSONObject data = StubData.data().optJSONObject("location");
        AMapLocation fix = new AMapLocation("stub");
        String[] setting = System.getProperty("amap.location", "").split(",");
        fix.setLatitude(setting.length == 2 ? Double.parseDouble(setting[0]) : data.optDouble("lat"));
        fix.setLongitude(setting.length == 2 ? Double.parseDouble(setting[1]) : data.optDouble("lng"));
        fix.setCountry(data.optString("country"));
        fix.setProvince(data.optString("province"));
        fix.setCity(data.optString("city"));
        fix.setDistrict(data.optString("district"));
        fix.setAddress(data.optString("address"));
        fix.setCityCode(data.optString("cityCode"));
        fix.setAdCode(data.optString("adCode"));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started && locationListener != null) {
                locationListener.onLocationChanged(fix);
            }
        });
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
