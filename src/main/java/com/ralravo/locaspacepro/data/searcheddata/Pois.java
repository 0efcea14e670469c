/*
 * Plain holder with public fields; toString prints both, for example Pois{name='x',
 * lonlat='116.4,39.9'}.
 */
package com.ralravo.locaspacepro.data.searcheddata;

/**
 * One place of a search answer: its name and its position as "lon,lat", like Area.
 */
public class Pois {
    public String name;
    public String lonlat;

    @Override
    public String toString() {
        return "Pois{" +
                "name='" + name + '\'' +
                ", lonlat='" + lonlat + '\'' +
                '}';
    }
}
