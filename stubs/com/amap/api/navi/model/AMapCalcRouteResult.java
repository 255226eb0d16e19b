// Stand-in for the AMap SDK's AMapCalcRouteResult (the real SDK can't run here): a plain holder of a route calculation result.
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
    private int errorCode;
    private String errorDescription;
    private int[] routeid;

    public AMapCalcRouteResult() {
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public int[] getRouteid() {
        return routeid;
    }

    public void setRouteid(int[] routeid) {
        this.routeid = routeid;
    }
}
