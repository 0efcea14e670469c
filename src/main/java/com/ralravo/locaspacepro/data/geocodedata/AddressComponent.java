/*
 * Holds one set of address details as plain mutable fields: a city, plus address, poi and road
 * entries, each with an int distance, and position strings for address and poi only. The
 * constructor fills every field, the getters and setters reach the same public fields, and
 * toString prints them all on one line.
 */
package com.ralravo.locaspacepro.data.geocodedata;

public class AddressComponent {
    public String address;
    /**
     * The three distance fields are plain ints with no range check, so negative or very large
     * values pass through unchanged.
     */
    public int address_distance;
    public String address_position;
    public String city;
    public String poi;
    public int poi_distance;
    public String poi_position;
    public String road;
    public int road_distance;

    /**
     * Stores the nine arguments exactly as given, with no checks; a null string stays null until a
     * setter replaces it.
     */
    public AddressComponent(String address, int address_distance, String address_position, String city, String poi, int poi_distance, String poi_position, String road, int road_distance) {
        this.address = address;
        this.address_distance = address_distance;
        this.address_position = address_position;
        this.city = city;
        this.poi = poi;
        this.poi_distance = poi_distance;
        this.poi_position = poi_position;
        this.road = road;
        this.road_distance = road_distance;
    }

    public String getAddress() {
        return address;
    }

    public int getAddress_distance() {
        return address_distance;
    }

    public String getAddress_position() {
        return address_position;
    }

    public String getCity() {
        return city;
    }

    public String getPoi() {
        return poi;
    }

    public int getPoi_distance() {
        return poi_distance;
    }

    public String getPoi_position() {
        return poi_position;
    }

    public String getRoad() {
        return road;
    }

    public int getRoad_distance() {
        return road_distance;
    }

    /**
     * Each setter writes straight to a public field, so a setter call and a direct field write
     * change the same state, and neither one validates the value.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddress_distance(int address_distance) {
        this.address_distance = address_distance;
    }

    public void setAddress_position(String address_position) {
        this.address_position = address_position;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    public void setPoi_distance(int poi_distance) {
        this.poi_distance = poi_distance;
    }

    public void setPoi_position(String poi_position) {
        this.poi_position = poi_position;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public void setRoad_distance(int road_distance) {
        this.road_distance = road_distance;
    }

    @Override
    public String toString() {
        // Fields print in a different order from their declaration, with road_distance third. A
        // null string shows inside the quotes, e.g. address='null'.
        return "AddressComponent{" +
                "address='" + address + '\'' +
                ", poi='" + poi + '\'' +
                ", road_distance=" + road_distance +
                ", poi_distance=" + poi_distance +
                ", address_distance=" + address_distance +
                ", address_position='" + address_position + '\'' +
                ", road='" + road + '\'' +
                ", poi_position='" + poi_position + '\'' +
                ", city='" + city + '\'' +
                '}';
    }
}
