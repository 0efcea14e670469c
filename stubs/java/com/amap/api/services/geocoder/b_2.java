package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * Stand-in for the AMap search SDK's RegeocodeQuery under its shrunk name: a point and its
 * coordinate type ("gps" or "autonavi"), looked up within 1000 metres.
 */
public class b_2 {
    final LatLonPoint point;
    final String type;

    public b_2(LatLonPoint point, String type) {
        this.point = point;
        this.type = type;
    }
}
