// Stand-in for the AMap SDK's LocalWeatherLiveResult (the real SDK can't run here): a plain holder of a live-weather search result.
package com.amap.api.services.weather;

public class LocalWeatherLiveResult {
    private LocalWeatherLive liveResult;
    private WeatherSearchQuery weatherLiveQuery;

    public LocalWeatherLiveResult() {
    }

    public LocalWeatherLive getLiveResult() {
        return liveResult;
    }

    public void setLiveResult(LocalWeatherLive liveResult) {
        this.liveResult = liveResult;
    }

    public WeatherSearchQuery getWeatherLiveQuery() {
        return weatherLiveQuery;
    }

    public void setWeatherLiveQuery(WeatherSearchQuery weatherLiveQuery) {
        this.weatherLiveQuery = weatherLiveQuery;
    }
}
