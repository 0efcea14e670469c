/*
 * Plain holder for a flood analysis result: two points and two areas, kept in public fields that
 * the getters and setters read and write directly.
 */
package com.SolneVia.Globe;

/**
 * 
 * @ClassName: LSJNoSourceFloodAnalyseResult
 * @Description: 无水源淹没结果
 * 
 */
public class LSJNoSourceFloodAnalyseResult {
    /**
     * Points start null and areas 0 until they are set.
     */
    public LSJPoint3d pntMinAlt = null;
    public LSJPoint3d pntMaxAlt = null;
    public double dTotalArea = 0;
    public double dFloodArea = 0;

    public LSJNoSourceFloodAnalyseResult() {
    }

    public double getFloodArea() {
        return dFloodArea;
    }

    public LSJPoint3d getPntMaxAlt() {
        return pntMaxAlt;
    }

    public LSJPoint3d getPntMinAlt() {
        return pntMinAlt;
    }

    public double getTotalArea() {
        return dTotalArea;
    }

    public void setFloodArea(double dFloodArea) {
        this.dFloodArea = dFloodArea;
    }

    /**
     * Stores the given reference, not a copy, so later changes to that point show here.
     */
    public void setPntMaxAlt(LSJPoint3d pPntMaxAlt) {
        this.pntMaxAlt = pPntMaxAlt;
    }

    /**
     * Replaces the field with a new point and leaves any point returned earlier unchanged.
     */
    public void setPntMaxAlt(double x, double y, double z) {
        pntMaxAlt = new LSJPoint3d(x, y, z);
    }

    public void setPntMinAlt(LSJPoint3d pPntMinAlt) {
        this.pntMinAlt = pPntMinAlt;
    }

    public void setPntMinAlt(double x, double y, double z) {
        pntMinAlt = new LSJPoint3d(x, y, z);
    }

    public void setTotalArea(double dTotalArea) {
        this.dTotalArea = dTotalArea;
    }

}
