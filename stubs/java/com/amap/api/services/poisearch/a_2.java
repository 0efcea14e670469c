package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * Stand-in for the AMap search SDK's PoiResult under its shrunk name: {@code a} is the page of POIs.
 */
public class a_2 {
    public ArrayList<PoiItem> a;

    public a_2(ArrayList<PoiItem> pois) {
        this.a = pois;
    }
}
