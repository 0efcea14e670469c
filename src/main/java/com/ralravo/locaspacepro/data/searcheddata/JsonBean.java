/*
 * Pairs a count, kept as a String rather than a number, with a list of Pois entries. The list
 * reference is stored and returned as is, and toString prints it through the list's own toString.
 */
package com.ralravo.locaspacepro.data.searcheddata;

import java.util.List;

public class JsonBean {
    public String count;
    public List<Pois> pois;

    public JsonBean(String count, List<Pois> pois) {
        this.count = count;
        this.pois = pois;
    }

    public String getCount() {
        return count;
    }

    public List<Pois> getPois() {
        return pois;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setPois(List<Pois> pois) {
        this.pois = pois;
    }

    @Override
    public String toString() {
        return "JsonBean{" +
                "count='" + count + '\'' +
                ", pois=" + pois +
                '}';
    }
}
