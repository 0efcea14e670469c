/*
 * Holds a pair of double coordinates, lat and lob, with getters, setters and a toString that
 * prints both. Nothing checks their range, so any double, NaN included, is stored as given.
 */
package com.ralravo.locaspacepro.data.geocodedata;

public class Location {
    public double lat;
    public double lob;

    public Location(double lat, double lob) {
        this.lat = lat;
        this.lob = lob;
    }

    public double getLat() {
        return lat;
    }

    public double getLob() {
        return lob;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLob(double lob) {
        this.lob = lob;
    }

    @Override
    public String toString() {
        return "Location{" +
                "lat=" + lat +
                ", lob=" + lob +
                '}';
    }
}
