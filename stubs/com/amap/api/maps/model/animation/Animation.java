// Stand-in for the AMap SDK's marker Animation base class (the real SDK can't run here): stores a duration.
package com.amap.api.maps.model.animation;

public abstract class Animation {
    private long duration;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
