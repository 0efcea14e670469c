/*
 * Wraps a single string, pint, in a mutable holder whose toString prints it in quotes, e.g.
 * SearchPoint{pint='x'}.
 */
package com.ralravo.locaspacepro.data.searchdata;

public class SearchPoint {
    public String pint;

    public SearchPoint(String pint) {
        this.pint = pint;
    }

    public String getPint() {
        return pint;
    }

    public void setPint(String pint) {
        this.pint = pint;
    }

    @Override
    public String toString() {
        return "SearchPoint{" +
                "pint='" + pint + '\'' +
                '}';
    }
}
