package com.amap.api.services.core;

/**
 * Stand-in for the AMap search SDK's AMapException, as a district result carries it: {@code d} (and
 * {@code b()}) is the status code, 1000 for a query that was answered.
 */
public class AMapException extends Exception {
    public int d;

    public AMapException(int code) {
        super(String.valueOf(code));
        this.d = code;
    }

    public int b() {
        return d;
    }
}
