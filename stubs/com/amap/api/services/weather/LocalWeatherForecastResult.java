// Stand-in for the AMap SDK's LocalWeatherForecastResult (the real SDK can't run here): a plain holder of a forecast search result.
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
    private WeatherSearchQuery weatherForecastQuery;

    public LocalWeatherForecastResult() {
    }

    public WeatherSearchQuery getWeatherForecastQuery() {
        return weatherForecastQuery;
    }

    public void setWeatherForecastQuery(WeatherSearchQuery weatherForecastQuery) {
        this.weatherForecastQuery = weatherForecastQuery;
    }
}
