package com.amap.api.services.district;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap search SDK's DistrictItem: a district's name, its level and its child
 * districts.
 */
public class DistrictItem {
    private final String name;
    private final String level;
    private final List<DistrictItem> subDistrict = new ArrayList<>();

    public DistrictItem(String name, String level) {
        this.name = name;
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }

    public List<DistrictItem> getSubDistrict() {
        return subDistrict;
    }
}
