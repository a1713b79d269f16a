// Stand-in for the AMap location SDK's AMapLocException (not served): a fix's error code, 0 for none.
package com.amap.api.location.core;

public class AMapLocException extends Exception {

    private final int errorCode;

    public AMapLocException(int errorCode) {
        super("AMap location error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
