// Stand-in for the AMap map SDK's AMapException (the real SDK can't run here): a checked exception with a message.
package com.amap.api.maps;

public class AMapException extends Exception {
    public AMapException() {
        super();
    }

    public AMapException(String message) {
        super(message);
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
