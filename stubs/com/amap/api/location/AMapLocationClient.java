// Stand-in for the AMap SDK's AMapLocationClient (the real SDK can't run here): stores its option and listener; startLocation reports, on the main looper, the fix of stubs/com/amap/amap-data.json, whose lat and lng -Damap.location=lat,lng replaces, with the city, district and codes of the file's entry (the fix or a place) nearest those coordinates.
package com.amap.api.location;

import android.os.Handler;
import android.os.Looper;

import com.amap.StubData;

import org.json.JSONArray;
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

    /**
     * Each call posts exactly one fix and never reads the stored option. AMap instead keeps
     * locating at the option's interval until stopped, unless onceLocation is set.
     */
    public void startLocation() {
        started = true;
        JSONObject data = StubData.data().optJSONObject("location");
        AMapLocation fix = new AMapLocation("stub");
        String[] setting = System.getProperty("amap.location", "").split(",");
        fix.setLatitude(setting.length == 2 ? Double.parseDouble(setting[0]) : data.optDouble("lat"));
        fix.setLongitude(setting.length == 2 ? Double.parseDouble(setting[1]) : data.optDouble("lng"));
        fix.setCountry(data.optString("country"));
        JSONObject near = data;
        JSONArray pois = StubData.list("pois");
        for (int i = 0; pois != null && i < pois.length(); i++) {
            JSONObject poi = pois.optJSONObject(i);
            if (metres(fix, poi) < metres(fix, near)) near = poi;
        }
        fix.setProvince(near.optString("province"));
        fix.setCity(near.optString("city", near.optString("cityName")));
        fix.setDistrict(near.optString("district", near.optString("adName")));
        fix.setAddress(near.optString("address", near.optString("province") + near.optString("cityName") + near.optString("adName") + near.optString("title")));
        fix.setCityCode(near.optString("cityCode"));
        fix.setAdCode(near.optString("adCode"));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started && locationListener != null) {
                locationListener.onLocationChanged(fix);
            }
        });
    }

    private static int metres(AMapLocation fix, JSONObject entry) {
        return StubData.distance(fix.getLatitude(), fix.getLongitude(), entry.optDouble("lat"), entry.optDouble("lng"));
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
