// Part of the AMap stand-ins (the real SDK can't run here): reads stubs/com/amap/amap-data.json
// (path overridable by -Damap.data) and measures distances, for the location, search and weather
// stand-ins.
package com.amap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class StubData {
    private StubData() {
    }

    public static JSONObject data() {
        try {
            String path = System.getProperty("amap.data", "stubs/com/amap/amap-data.json");
            return new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("AMap stand-in data can't be read", e);
        }
    }

    public static JSONArray list(String key) {
        return data().optJSONArray(key);
    }

    /** Great-circle distance in metres. */
    public static int distance(double lat1, double lng1, double lat2, double lng2) {
        double rad = Math.PI / 180;
        double a = Math.pow(Math.sin((lat2 - lat1) * rad / 2), 2)
                + Math.cos(lat1 * rad) * Math.cos(lat2 * rad) * Math.pow(Math.sin((lng2 - lng1) * rad / 2), 2);
        return (int) (2 * 6371000 * Math.asin(Math.sqrt(a)));
    }
}
