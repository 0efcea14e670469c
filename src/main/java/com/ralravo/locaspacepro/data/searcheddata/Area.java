/*
 * Holds an int level and two strings, lonlat and name. With no constructor that takes arguments,
 * they are set only through setters or direct writes, and unset fields stay 0 or null.
 */
package com.ralravo.locaspacepro.data.searcheddata;

public class Area {
    public int level;
    public String lonlat;
    public String name;

    public int getLevel() {
        return level;
    }

    public String getLonlat() {
        return lonlat;
    }

    public String getName() {
        return name;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLonlat(String lonlat) {
        this.lonlat = lonlat;
    }

    public void setName(String name) {
        this.name = name;
    }
}
