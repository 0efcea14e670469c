package com.amap.api.services.district;

/**
 * Stand-in for the AMap search SDK's DistrictSearchQuery: the keywords, whether to show the boundary
 * (off by default) and whether to show the child districts (on by default).
 */
public class DistrictSearchQuery {
    private String keywords;
    private boolean showBoundary = false;
    private boolean showChild = true;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setShowBoundary(boolean showBoundary) {
        // The flag is stored but never read, so no district boundaries ever come back, unlike the
        // SDK, which returns district outlines when it is on.
        this.showBoundary = showBoundary;
    }

    public void setShowChild(boolean showChild) {
        this.showChild = showChild;
    }

    public String getKeywords() {
        return keywords;
    }

    public boolean isShowChild() {
        return showChild;
    }
}
