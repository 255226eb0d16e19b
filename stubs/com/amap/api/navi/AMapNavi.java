// Stand-in for the AMap SDK's AMapNavi (the real SDK can't run here): a singleton that stores listeners and settings; route calculation and navigation do nothing.
package com.amap.api.navi;

import android.content.Context;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.enums.TravelStrategy;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapTravelInfo;
import com.amap.api.navi.model.NaviPoi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AMapNavi {
    private static AMapNavi instance;

    private final Context context;
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final HashMap<Integer, AMapNaviPath> naviPaths = new HashMap<>();
    private AMapNaviPath naviPath;
    private int selectedRouteId = -1;
    private AMapTravelInfo travelInfo;
    private boolean naviTravelView;
    private boolean useInnerVoice;
    private boolean innerVoiceForOthers;
    private boolean speaking;
    private int emulatorNaviSpeed;
    private int naviType = -1;
    private AMapCarInfo carInfo;

    private AMapNavi(Context context) {
        this.context = context;
    }

    public static synchronized AMapNavi getInstance(Context context) throws AMapException {
        if (instance == null) {
            instance = new AMapNavi(context == null ? null : context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    public List<AMapNaviListener> getListeners() {
        return new ArrayList<>(listeners);
    }

    public boolean calculateDriveRoute(NaviPoi from, NaviPoi to, List<NaviPoi> wayPoints, int strategy) {
        return true;
    }

    public boolean calculateRideRoute(NaviPoi from, NaviPoi to, TravelStrategy strategy) {
        return true;
    }

    public boolean calculateWalkRoute(NaviPoi from, NaviPoi to, TravelStrategy strategy) {
        return true;
    }

    public boolean selectRouteId(int routeId) {
        selectedRouteId = routeId;
        AMapNaviPath path = naviPaths.get(routeId);
        if (path != null) {
            naviPath = path;
        }
        return true;
    }

    public int getSelectedRouteId() {
        return selectedRouteId;
    }

    /** Current path; an empty one until a path has been set. */
    public AMapNaviPath getNaviPath() {
        if (naviPath == null) {
            naviPath = new AMapNaviPath();
        }
        return naviPath;
    }

    public void setNaviPath(AMapNaviPath naviPath) {
        this.naviPath = naviPath;
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return naviPaths;
    }

    public void setTravelInfo(AMapTravelInfo travelInfo) {
        this.travelInfo = travelInfo;
    }

    public AMapTravelInfo getTravelInfo() {
        return travelInfo;
    }

    public void setIsNaviTravelView(boolean naviTravelView) {
        this.naviTravelView = naviTravelView;
    }

    public boolean getIsNaviTravelView() {
        return naviTravelView;
    }

    public void setUseInnerVoice(boolean isUseInnerVoice, boolean isCallBackText) {
        this.useInnerVoice = isUseInnerVoice;
        this.innerVoiceForOthers = isCallBackText;
    }

    public boolean getIsUseInnerVoice() {
        return useInnerVoice;
    }

    public void startSpeak() {
        speaking = true;
    }

    public void stopSpeak() {
        speaking = false;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public boolean readNaviInfo() {
        return true;
    }

    public boolean startNavi(int naviType) {
        this.naviType = naviType;
        return true;
    }

    public void stopNavi() {
        naviType = -1;
    }

    public int getNaviType() {
        return naviType;
    }

    public void setEmulatorNaviSpeed(int speed) {
        this.emulatorNaviSpeed = speed;
    }

    public int getEmulatorNaviSpeed() {
        return emulatorNaviSpeed;
    }

    public void setCarInfo(AMapCarInfo carInfo) {
        this.carInfo = carInfo;
    }

    public AMapCarInfo getCarInfo() {
        return carInfo;
    }
}
