package com.amap.api.services.district;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;

/**
 * Stand-in for the AMap search SDK's DistrictResult. The code reads it under two sets of shrunk
 * names: fields {@code b} districts and {@code d} status, and the methods {@code b()} and {@code a()}.
 */
public class DistrictResult {
    public ArrayList<DistrictItem> b;
    public AMapException d;

    public DistrictResult(ArrayList<DistrictItem> districts, int code) {
        this.b = districts;
        this.d = new AMapException(code);
    }

    public ArrayList<DistrictItem> b() {
        return b;
    }

    public AMapException a() {
        return d;
    }
}
