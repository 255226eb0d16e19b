// Stand-in for the AMap SDK's AMap (the real SDK can't run here): stores markers, polylines, the camera position, settings and listeners; nothing is drawn.
// It reports on the main looper that the map has loaded once it is made, and a finished camera change after each move.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;
    public static final int MAP_TYPE_NAVI = 4;
    public static final int MAP_TYPE_BUS = 5;

    public interface OnPOIClickListener {
        void onPOIClick(Poi poi);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<OnCameraChangeListener> cameraChangeListeners = new ArrayList<>();
    /**
     * Stored only. Nothing in this stub ever calls these, because nothing can be tapped, while the
     * SDK calls them when a marker is tapped.
     */
    private final List<OnMarkerClickListener> markerClickListeners = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean indoorMapShown;
    private boolean mapTextShown = true;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    /**
     * Stored and returned but never called here, unlike the SDK, which calls it when a base-map
     * POI is tapped.
     */
    private OnPOIClickListener onPOIClickListener;
    private OnMapLoadedListener onMapLoadedListener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public AMap() {
        main.post(() -> {
            if (onMapLoadedListener != null) onMapLoadedListener.onMapLoaded();
        });
    }

    // ---- overlays ----

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options);
        marker.setOnRemove(() -> markers.remove(marker));
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        final Polyline polyline = new Polyline(options);
        polyline.setOnRemove(() -> polylines.remove(polyline));
        polylines.add(polyline);
        return polyline;
    }

    /** Markers currently on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    /** Polylines currently on the map, in the order they were added. */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public void clear() {
        for (Marker m : markers) m.markRemoved();
        for (Polyline p : polylines) p.markRemoved();
        markers.clear();
        polylines.clear();
    }

    /** With the my-location layer there is nothing extra to keep here, so this is the same as clear(). */
    public void clear(boolean isKeepMyLocationOverlay) {
        clear();
    }

    // ---- camera ----

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null) return;
        cameraPosition = update.applyTo(cameraPosition);
        CameraPosition position = cameraPosition;
        main.post(() -> {
            for (OnCameraChangeListener listener : getOnCameraChangeListeners()) {
                listener.onCameraChange(position);
                listener.onCameraChangeFinish(position);
            }
        });
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update);
        // The callback finishes at once, before the camera events posted by moveCamera have run,
        // whereas the SDK calls onFinish only after the animation has ended.
        if (callback != null) callback.onFinish();
    }

    public Projection getProjection() {
        return projection;
    }

    // ---- settings ----

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void showIndoorMap(boolean show) {
        indoorMapShown = show;
    }

    public boolean isIndoorMapShown() {
        return indoorMapShown;
    }

    public void showMapText(boolean show) {
        mapTextShown = show;
    }

    public boolean isMapTextShown() {
        return mapTextShown;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * Only stores the flag. No location layer is shown and no fixes arrive, unlike the SDK, which
     * starts locating when this is turned on.
     */
    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public String getMapContentApprovalNumber() {
        return "";
    }

    public String getSatelliteImageApprovalNumber() {
        return "";
    }

    public String getTerrainApprovalNumber() {
        return "";
    }

    // ---- listeners ----

    public void setOnPOIClickListener(OnPOIClickListener listener) {
        this.onPOIClickListener = listener;
    }

    public OnPOIClickListener getOnPOIClickListener() {
        return onPOIClickListener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.onMapLoadedListener = listener;
    }

    public OnMapLoadedListener getOnMapLoadedListener() {
        return onMapLoadedListener;
    }

    public void addOnCameraChangeListener(OnCameraChangeListener listener) {
        if (listener != null && !cameraChangeListeners.contains(listener)) cameraChangeListeners.add(listener);
    }

    public void removeOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListeners.remove(listener);
    }

    public List<OnCameraChangeListener> getOnCameraChangeListeners() {
        return new ArrayList<>(cameraChangeListeners);
    }

    public void addOnMarkerClickListener(OnMarkerClickListener listener) {
        if (listener != null && !markerClickListeners.contains(listener)) markerClickListeners.add(listener);
    }

    public void removeOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListeners.remove(listener);
    }

    public List<OnMarkerClickListener> getOnMarkerClickListeners() {
        return new ArrayList<>(markerClickListeners);
    }
}
