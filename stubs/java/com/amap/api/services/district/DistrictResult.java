package com.amap.api.services.district;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;

/**
 * Stand-in for the AMap search SDK's DistrictResult: the districts found and the query's status.
 */
public class DistrictResult {
    private final ArrayList<DistrictItem> districts;
    private final AMapException exception;

    public DistrictResult(ArrayList<DistrictItem> districts, int code) {
        this.districts = districts;
        this.exception = new AMapException(code);
    }

    public ArrayList<DistrictItem> getDistrict() {
        return districts;
    }

    public AMapException getAMapException() {
        return exception;
    }
}
