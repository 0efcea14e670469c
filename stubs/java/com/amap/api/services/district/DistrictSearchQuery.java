package com.amap.api.services.district;

/**
 * Stand-in for the AMap search SDK's DistrictSearchQuery. The code sets it under two sets of shrunk
 * names: fields {@code c} keywords, {@code g} show boundary, {@code e} show child districts, and the
 * setters {@code l}, {@code p}, {@code r} for the same three.
 */
public class DistrictSearchQuery {
    public String c;
    public boolean g = false;
    public boolean e = true;

    public void l(String keywords) {
        this.c = keywords;
    }

    public void p(boolean showBoundary) {
        this.g = showBoundary;
    }

    public void r(boolean showChild) {
        this.e = showChild;
    }

    public String getKeywords() {
        return c;
    }

    public boolean isShowChild() {
        return e;
    }
}
