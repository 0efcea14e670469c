/*
 * A row bean set once through the constructor. number and code have getters, while name is read
 * only as a public field.
 */
package com.ralravo.solnevia.module_uitls.bean;

/**
 * One row of the geology map-sheet table that XlsReader reads: the sheet number, its name and the
 * code that names its thumbnails.
 */
public class GeologyBean {
    public String number;
    public String name;
    public String code;

    public GeologyBean(String number, String name, String code) {
        this.number = number;
        this.name = name;
        this.code = code;
    }

    public String getNumber() {
        return number;
    }

    public String getCode() {
        return code;
    }
}
