package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap search SDK's RegeocodeAddress: the address of a point. {@code i} is the
 * city under its shrunk name (read by the older search screen).
 */
public class RegeocodeAddress {
    public String i;
    private final String formatAddress;

    public RegeocodeAddress(String formatAddress, String city) {
        this.formatAddress = formatAddress;
        this.i = city;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCity() {
        return i;
    }
}
