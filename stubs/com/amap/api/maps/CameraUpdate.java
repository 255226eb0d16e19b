// Stand-in for the AMap SDK's CameraUpdate (the real SDK can't run here): a plain description of a camera change.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Holds a description of a camera change, not an opaque SDK object, so calling code can read its
 * fields.
 */
public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;
    private final float zoomDelta;
    private final Float tilt;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, Float zoom, float zoomDelta, Float tilt, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.zoomDelta = zoomDelta;
        this.tilt = tilt;
        this.bounds = bounds;
        this.padding = padding;
    }

    public LatLng getTarget() {
        return target;
    }

    public Float getZoom() {
        return zoom;
    }

    public float getZoomDelta() {
        return zoomDelta;
    }

    public Float getTilt() {
        return tilt;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public int getPadding() {
        return padding;
    }

    /** The camera position that results from applying this change to {@code current}. */
    public CameraPosition applyTo(CameraPosition current) {
        LatLng newTarget = current.target;
        float newZoom = current.zoom;
        float newTilt = current.tilt;
        // A bounds update only moves the centre to the midpoint of the box and keeps the current
        // zoom, unlike the SDK, which also zooms so that the box fits the view.
        if (bounds != null && bounds.southwest != null && bounds.northeast != null) {
            newTarget = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                    (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        }
        if (target != null) newTarget = target;
        if (zoom != null) newZoom = zoom;
        newZoom += zoomDelta;
        if (newZoom < 3f) newZoom = 3f;
        if (newZoom > 20f) newZoom = 20f;
        if (tilt != null) newTilt = tilt;
        return new CameraPosition(newTarget, newZoom, newTilt, current.bearing);
    }
}
