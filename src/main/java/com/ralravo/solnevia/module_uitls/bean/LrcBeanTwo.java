/*
 * Holds the Range element of a DataDefine document: East, West, North and South bounds plus
 * LevelBegin and LevelEnd, each kept as the element's raw text. Nothing here parses the values or
 * checks them against each other. The class has no alias of its own, so its element name comes
 * from the field that holds it.
 */
package com.ralravo.solnevia.module_uitls.bean;

public class LrcBeanTwo {
    public String East;

    public String LevelBegin;

    public String LevelEnd;

    public String North;

    public String South;

    public String West;

    public void setEast(String East) {
        this.East = East;
    }

    public String getEast() {
        return this.East;
    }

    public void setLevelBegin(String LevelBegin) {
        this.LevelBegin = LevelBegin;
    }

    public String getLevelBegin() {
        return this.LevelBegin;
    }

    public void setLevelEnd(String LevelEnd) {
        this.LevelEnd = LevelEnd;
    }

    public String getLevelEnd() {
        return this.LevelEnd;
    }

    public void setNorth(String North) {
        this.North = North;
    }

    public String getNorth() {
        return this.North;
    }

    public void setSouth(String South) {
        this.South = South;
    }

    public String getSouth() {
        return this.South;
    }

    public void setWest(String West) {
        this.West = West;
    }

    public String getWest() {
        return this.West;
    }

}
