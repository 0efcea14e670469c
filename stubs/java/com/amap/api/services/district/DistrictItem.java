package com.amap.api.services.district;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap search SDK's DistrictItem. The code reads it under two sets of shrunk
 * names: fields {@code c} name, {@code e} level, {@code f} child districts, and the methods
 * {@code f()} name, {@code e()} level, {@code g()} child districts.
 */
public class DistrictItem {
    public String c;
    public String e;
    public List<DistrictItem> f = new ArrayList<>();

    public DistrictItem(String name, String level) {
        this.c = name;
        this.e = level;
    }

    public String f() {
        return c;
    }

    public String e() {
        return e;
    }

    public List<DistrictItem> g() {
        return f;
    }
}
