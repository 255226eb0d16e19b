// Stand-in for the AMap search SDK's WeatherSearch (the real SDK can't run here): searchWeatherAsyn answers, on the main looper, with the live weather that stubs/com/amap/amap-data.json holds for the queried district, or code 1802 when it holds none.
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.StubData;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherSearch {
    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int code);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int code);
    }

    private final Context context;
    private WeatherSearchQuery query;
    private OnWeatherSearchListener listener;

    public WeatherSearch(Context context) {
        this.context = context;
    }

    public WeatherSearchQuery getQuery() {
        return query;
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public OnWeatherSearchListener getOnWeatherSearchListener() {
        return listener;
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Answers from bundled data without any network search, ignores the query type and only ever
     * calls onWeatherLiveSearched, whereas the AMap SDK searches online and reports forecast
     * queries through onWeatherForecastSearched.
     */
    public void searchWeatherAsyn() {
        JSONArray weather = StubData.list("weather");
        LocalWeatherLiveResult result = new LocalWeatherLiveResult();
        result.setWeatherLiveQuery(query);
        for (int i = 0; i < weather.length(); i++) {
            JSONObject entry = weather.optJSONObject(i);
            if (entry.optString("district").equals(query.getCity())) {
                LocalWeatherLive live = new LocalWeatherLive();
                live.setProvince(entry.optString("province"));
                live.setCity(entry.optString("city"));
                live.setAdCode(entry.optString("adCode"));
                live.setWeather(entry.optString("weather"));
                live.setTemperature(entry.optString("temperature"));
                result.setLiveResult(live);
            }
        }
        int code = result.getLiveResult() == null ? 1802 : 1000;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onWeatherLiveSearched(result, code);
            }
        });
    }
}
