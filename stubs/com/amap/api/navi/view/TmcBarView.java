// Stand-in for the AMap SDK's TmcBarView (the real SDK can't run here): an empty FrameLayout that stores its traffic data, cursor and colours.
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.navi.model.AMapTrafficStatus;

import java.util.ArrayList;
import java.util.List;

public class TmcBarView extends FrameLayout {
    private View carView;
    private List<AMapTrafficStatus> trafficStatuses = new ArrayList<>();
    private int totalDistance;
    private int cursorPos;
    private int unknownTrafficColor;
    private int smoothTrafficColor;
    private int slowTrafficColor;
    private int jamTrafficColor;
    private int veryJamTrafficColor;

    public TmcBarView(Context context) {
        super(context);
    }

    public TmcBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TmcBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCarView(View carView) {
        this.carView = carView;
    }

    public View getCarView() {
        return carView;
    }

    /**
     * Only keeps a copy of the list (null gives an empty list) and the total distance, and draws
     * nothing; the SDK's view paints its traffic bar from this data.
     */
    public void setData(List<AMapTrafficStatus> trafficStatuses, int totalDistance) {
        this.trafficStatuses = trafficStatuses == null ? new ArrayList<>() : new ArrayList<>(trafficStatuses);
        this.totalDistance = totalDistance;
    }

    public List<AMapTrafficStatus> getTrafficStatuses() {
        return trafficStatuses;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public void setCursorPos(int distanceLeft) {
        this.cursorPos = distanceLeft;
    }

    public int getCursorPos() {
        return cursorPos;
    }

    public void setUnknownTrafficColor(int color) {
        unknownTrafficColor = color;
    }

    public int getUnknownTrafficColor() {
        return unknownTrafficColor;
    }

    public void setSmoothTrafficColor(int color) {
        smoothTrafficColor = color;
    }

    public int getSmoothTrafficColor() {
        return smoothTrafficColor;
    }

    public void setSlowTrafficColor(int color) {
        slowTrafficColor = color;
    }

    public int getSlowTrafficColor() {
        return slowTrafficColor;
    }

    public void setJamTrafficColor(int color) {
        jamTrafficColor = color;
    }

    public int getJamTrafficColor() {
        return jamTrafficColor;
    }

    public void setVeryJamTrafficColor(int color) {
        veryJamTrafficColor = color;
    }

    public int getVeryJamTrafficColor() {
        return veryJamTrafficColor;
    }
}
