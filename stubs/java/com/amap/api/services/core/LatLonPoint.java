package com.amap.api.services.core;

/**
 * Stand-in for the AMap search SDK's LatLonPoint (a GCJ-02 point). Its fields keep the shrunk names
 * the code reads: {@code a} latitude, {@code b} longitude.
 */
public class LatLonPoint {
    public double a;
    public double b;

    public LatLonPoint(double latitude, double longitude) {
        this.a = latitude;
        this.b = longitude;
    }

    public double getLatitude() {
        return a;
    }

    public double getLongitude() {
        return b;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LatLonPoint)) {
            return false;
        }
        LatLonPoint p = (LatLonPoint) o;
        return Double.compare(a, p.a) == 0 && Double.compare(b, p.b) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(a) * 31 + Double.hashCode(b);
    }
}
