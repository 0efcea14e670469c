package com.amap.api.services.core;

/**
 * Stand-in for the AMap search SDK's AMapException, as a district result carries it: the error code
 * is the status, 1000 for a query that was answered.
 */
public class AMapException extends Exception {
    private final int errorCode;

    public AMapException(int code) {
        // The message is only the code's digits, not the descriptive error text that the SDK's
        // exception carries.
        super(String.valueOf(code));
        this.errorCode = code;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
