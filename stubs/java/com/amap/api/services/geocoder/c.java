package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap search SDK's RegeocodeResult under its shrunk name: {@code a} is the address.
 */
public class c {
    public RegeocodeAddress a;

    public c(RegeocodeAddress address) {
        this.a = address;
    }
}
