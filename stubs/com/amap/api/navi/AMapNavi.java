// Stand-in for the AMap SDK's AMapNavi (the real SDK can't run here): a singleton that stores listeners and
// settings, plans routes with com.amap.StubRoutes and answers the listeners on the main thread, and drives
// navigation along the selected route once a second (at the emulator speed in emulator mode, else at the
// route's own average speed), reporting guidance until arrival.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.StubRoutes;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.enums.TravelStrategy;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapTravelInfo;
import com.amap.api.navi.model.NaviInfo;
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
    private final Handler main = new Handler(Looper.getMainLooper());
    private Runnable drive;

    private AMapNavi(Context context) {
        this.context = context;
    }

    /**
     * This stub never throws and ignores the flags set through NaviSetting, whereas the AMap SDK
     * throws AMapException here until the privacy show and agree flags have been set.
     */
    public static synchronized AMapNavi getInstance(Context context) throws AMapException {
        if (instance == null) {
            instance = new AMapNavi(context == null ? null : context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Only the singleton is dropped: stopNavi is not called, so a Drive already posted keeps
     * running, whereas AMap's destroy releases the navigator and ends guidance.
     */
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

    /**
     * wayPoints are ignored here, so no planned route passes through them and onArrivedWayPoint is
     * never called, unlike AMap, which routes through them.
     */
    public boolean calculateDriveRoute(NaviPoi from, NaviPoi to, List<NaviPoi> wayPoints, int strategy) {
        // Strategy 10 asks for several routes.
        return calculate(from, to, strategy == 10 ? 3 : 1, 40, 1);
    }

    /**
     * The strategy is ignored and one route is always planned, while AMap can return several
     * routes for TravelStrategy.MULTIPLE.
     */
    public boolean calculateRideRoute(NaviPoi from, NaviPoi to, TravelStrategy strategy) {
        return calculate(from, to, 1, 15, 2);
    }

    public boolean calculateWalkRoute(NaviPoi from, NaviPoi to, TravelStrategy strategy) {
        return calculate(from, to, 1, 5, 3);
    }

    /** routeType: 1 drive, 2 ride, 3 walk. */
    private boolean calculate(NaviPoi from, NaviPoi to, int count, int kmPerHour, int routeType) {
        naviPaths.clear();
        naviPath = null;
        AMapCalcRouteResult result = new AMapCalcRouteResult();
        try {
            List<List<StubRoutes.Leg>> routes = StubRoutes.plan(from == null ? null : from.getCoordinate(),
                    to == null ? null : to.getCoordinate(), count);
            int[] ids = new int[routes.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = 12 + i;
                AMapNaviPath path = StubRoutes.path(routes.get(i), kmPerHour, i == 0 ? "推荐" : "常规");
                path.setPathid(ids[i]);
                path.setRouteType(routeType);
                naviPaths.put(ids[i], path);
            }
            naviPath = naviPaths.get(ids[0]);
            selectedRouteId = ids[0];
            result.setRouteid(ids);
        } catch (StubRoutes.NoRoute e) {
            result.setErrorCode(e.code);
            result.setErrorDescription("");
        }
        main.post(() -> {
            for (AMapNaviListener listener : getListeners()) {
                if (result.getErrorCode() == 0) {
                    listener.onCalculateRouteSuccess(result.getRouteid());
                    listener.onCalculateRouteSuccess(result);
                } else {
                    listener.onCalculateRouteFailure(result.getErrorCode());
                    listener.onCalculateRouteFailure(result);
                }
            }
        });
        return true;
    }

    public boolean selectRouteId(int routeId) {
        AMapNaviPath path = naviPaths.get(routeId);
        if (path == null) {
            return false;
        }
        selectedRouteId = routeId;
        naviPath = path;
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

    /**
     * Here startSpeak and stopSpeak only flip a flag and nothing is spoken, unlike AMap, where
     * they start and stop the built-in voice.
     */
    public void startSpeak() {
        speaking = true;
    }

    public void stopSpeak() {
        speaking = false;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    /**
     * Always true, and nothing is read out or sent to onGetNavigationText, unlike AMap, which
     * broadcasts the current guidance.
     */
    public boolean readNaviInfo() {
        return true;
    }

    /** Starts driving along the selected route; false when no route is selected. */
    public boolean startNavi(int naviType) {
        stopNavi();
        AMapNaviPath path = getNaviPath();
        if (path.getLegs().isEmpty()) {
            return false;
        }
        this.naviType = naviType;
        for (AMapNaviListener listener : getListeners()) {
            listener.onStartNavi(naviType);
        }
        drive = new Drive(path, naviType);
        main.post(drive);
        return true;
    }

    public void stopNavi() {
        if (drive != null) {
            main.removeCallbacks(drive);
            drive = null;
        }
        naviType = -1;
    }

    /** One position along the path each second, with its guidance. */
    private final class Drive implements Runnable {
        private final AMapNaviPath path;
        private final int type;
        private double travelled;
        private int spokenLeg = -1;

        Drive(AMapNaviPath path, int type) {
            this.path = path;
            this.type = type;
        }

        @Override
        public void run() {
            List<StubRoutes.Leg> legs = path.getLegs();
            int total = path.getAllLength();
            if (travelled >= total) {
                drive = null;
                naviType = -1;
                for (AMapNaviListener listener : getListeners()) {
                    listener.onArriveDestination();
                    if (type == 2) listener.onEndEmulatorNavi();
                }
                return;
            }
            int i = 0;
            double legStart = 0;
            while (legStart + legs.get(i).length <= travelled) {
                legStart += legs.get(i++).length;
            }
            StubRoutes.Leg leg = legs.get(i);
            StubRoutes.Leg next = i + 1 < legs.size() ? legs.get(i + 1) : null;
            double metresPerSecond = type == 2 && emulatorNaviSpeed > 0
                    ? emulatorNaviSpeed / 3.6 : total / (double) Math.max(1, path.getAllTime());
            NaviInfo info = new NaviInfo();
            info.setIconType(next == null ? 15 : StubRoutes.turn(leg, next));
            info.setCurrentRoadName(leg.road);
            info.setNextRoadName(next == null ? "终点" : next.road);
            info.setCurStepRetainDistance((int) (legStart + leg.length - travelled));
            int left = (int) (total - travelled);
            info.setPathRetainDistance(left);
            info.setPathRetainTime((int) Math.round(left / metresPerSecond));
            AMapNaviLocation location = new AMapNaviLocation();
            location.setSpeed((float) (metresPerSecond * 3.6));
            String text = null;
            if (i != spokenLeg) {
                spokenLeg = i;
                text = "沿" + leg.road + "行驶" + leg.length + "米" + (next == null ? "到达终点"
                        : "后" + (StubRoutes.turn(leg, next) == 2 ? "左转" : "右转") + "进入" + next.road);
            }
            for (AMapNaviListener listener : getListeners()) {
                listener.onLocationChange(location);
                listener.onNaviInfoUpdate(info);
                if (text != null) {
                    listener.onGetNavigationText(1, text);
                    listener.onGetNavigationText(text);
                }
            }
            travelled += metresPerSecond;
            main.postDelayed(this, 1000);
        }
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
