// Stand-in for the AMap search SDK's AMapException (the real SDK can't run here): a checked exception with an error code; CODE_AMAP_SUCCESS is 1000.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;

    private final int errorCode;

    public AMapException() {
        this("", 0);
    }

    public AMapException(String message) {
        this(message, 0);
    }

    public AMapException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
