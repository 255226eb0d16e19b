// Stand-in for the AMap SDK's Marker (the real SDK can't run here): holds the values it was added with.
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

public class Marker {
    private static int nextId = 1;

    private final String id;
    private final MarkerOptions options;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private float zIndex;
    private Animation animation;
    private boolean animationStarted;
    private boolean visible = true;
    private boolean removed;
    private Object object;
    private Runnable onRemove;

    public Marker(MarkerOptions options) {
        synchronized (Marker.class) {
            this.id = "Marker" + (nextId++);
        }
        this.options = options == null ? new MarkerOptions() : options;
        this.position = this.options.getPosition();
        this.title = this.options.getTitle();
        this.snippet = this.options.getSnippet();
        this.icon = this.options.getIcon();
        this.zIndex = this.options.getZIndex();
    }

    /** Called once by remove(); the owning map uses it to drop the marker from its list. */
    public void setOnRemove(Runnable onRemove) {
        this.onRemove = onRemove;
    }

    public String getId() {
        return id;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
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

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Animation getAnimation() {
        return animation;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /**
     * Records only whether an animation is set, and returns true when one is. Nothing moves and no
     * animation listener is called, whereas the SDK plays the animation on the marker.
     */
    public boolean startAnimation() {
        animationStarted = animation != null;
        return animationStarted;
    }

    public boolean isAnimationStarted() {
        return animationStarted;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        if (removed) return;
        removed = true;
        if (onRemove != null) onRemove.run();
    }

    /** Marks the marker removed without notifying the map (used by AMap.clear). */
    public void markRemoved() {
        removed = true;
    }

    @Override
    public String toString() {
        return "Marker(" + id + ", " + title + ", " + position + ")";
    }
}
