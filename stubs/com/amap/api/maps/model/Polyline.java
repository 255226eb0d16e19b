// Stand-in for the AMap SDK's Polyline (the real SDK can't run here): holds the values it was added with.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private static int nextId = 1;

    private final String id;
    private final PolylineOptions options;
    private List<LatLng> points;
    private int color;
    private float width;
    private float zIndex;
    private boolean visible;
    private boolean removed;
    private Runnable onRemove;

    public Polyline(PolylineOptions options) {
        synchronized (Polyline.class) {
            this.id = "Polyline" + (nextId++);
        }
        this.options = options == null ? new PolylineOptions() : options;
        this.points = new ArrayList<>(this.options.getPoints());
        this.color = this.options.getColor();
        this.width = this.options.getWidth();
        this.zIndex = this.options.getZIndex();
        this.visible = this.options.isVisible();
    }

    /** Called once by remove(); the owning map uses it to drop the polyline from its list. */
    public void setOnRemove(Runnable onRemove) {
        this.onRemove = onRemove;
    }

    public String getId() {
        return id;
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = points == null ? new ArrayList<>() : new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        if (removed) return;
        removed = true;
        if (onRemove != null) onRemove.run();
    }

    /** Marks the polyline removed without notifying the map (used by AMap.clear). */
    public void markRemoved() {
        removed = true;
    }
}
