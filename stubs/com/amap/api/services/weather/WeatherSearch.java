// Stand-in for the AMap search SDK's WeatherSearch (the real SDK can't run here): stores its query and listener; searchWeatherAsyn does nothing.
package com.amap.api.services.weather;

import android.content.Context;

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

    public void searchWeatherAsyn() {
    }
}
