package com.amap.api.services.core;

/**
 * Stand-in for the AMap search SDK's PoiItem. Its fields keep the shrunk names the code reads:
 * {@code a} poi id, {@code f} point, {@code g} title, {@code h} address (snippet), {@code k} phone.
 */
public class PoiItem {
    public String a;
    public LatLonPoint f;
    public String g;
    public String h;
    public String k = "";

    public PoiItem(String poiId, LatLonPoint point, String title, String snippet) {
        this.a = poiId;
        this.f = point;
        this.g = title;
        this.h = snippet;
    }
}
