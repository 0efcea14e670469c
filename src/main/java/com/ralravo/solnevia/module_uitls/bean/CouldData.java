/*
 * Serializable record for one map feature: identity (guid, state id, current and old name),
 * geometry as a coordinate string, and display style such as colours, line width and type, font,
 * scales and visibility, almost all kept as strings. Three constructors fill it differently: the
 * 20-argument one sets every string including the attachment path, the 19-argument one leaves that
 * path at its field default, and the no-argument one loads a fixed sample point. Area and distance
 * are doubles that no constructor sets and that are filled only through their setters.
 */
package com.ralravo.solnevia.module_uitls.bean;

import java.io.Serializable;

/**
 * Serializable lets an instance be written by Java serialization, for example to pass it whole
 * inside a Bundle or Intent extra.
 */
public class CouldData implements Serializable {
    public String guid;
    public String stateid;
    public String featurename;
    public String oldName  ;
    /**
     * This initial "0" only survives the 19-argument constructor; the 20-argument one overwrites
     * it and the no-argument one sets it to an empty string.
     */
    public String accessorypath  = "0";
    public String featuretext  ;
    public String featuretype  ;
    public String points;
    public String description;
    public String iconurl;
    public String altitudemode ;
    public String fillcolor ;
    public String outcolor  ;
    public String linewidth;
    public String linetype ;
    public String fontsize;
    public String font;
    public String iconscale;
    public String textscale;
    public String visibility   ;
    /**
     * Only the no-argument constructor sets this, to an empty string; after either argument
     * constructor it stays null until setReMark is called.
     */
    public String reMark   ;
    /**
     * Area and distance start at 0.0 in every constructor, so a zero here can also mean the value
     * was never set.
     */
    public double area;
    public double distance;


    /**
     * Returns null for objects built by either argument constructor unless setReMark ran first.
     */
    public String getReMark() {
        return reMark;
    }

    public void setReMark(String reMark) {
        this.reMark = reMark;
    }

    public String getAltitudemode() {
        return altitudemode;
    }

    public void setAltitudemode(String altitudemode) {
        this.altitudemode = altitudemode;
    }

    /**
     * All parameters are positional strings, so swapping two of them, such as featurename and
     * oldName, still compiles and stores values in the wrong fields.
     */
    public CouldData(String guid, String stateid, String featurename, String oldName, String featuretext, String featuretype, String points, String description, String iconurl, String altitudemode, String fillcolor, String outcolor, String linewidth, String linetype, String fontsize, String font, String iconscale, String textscale, String visibility, String accessorypath ) {
        this.guid = guid;
        this.stateid = stateid;
        this.featurename = featurename;
        this.oldName = oldName;
        this.featuretext = featuretext;
        this.featuretype = featuretype;
        this.points = points;
        this.description = description;
        this.iconurl = iconurl;
        this.altitudemode = altitudemode;
        this.fillcolor = fillcolor;
        this.outcolor = outcolor;
        this.linewidth = linewidth;
        this.linetype = linetype;
        this.fontsize = fontsize;
        this.font = font;
        this.iconscale = iconscale;
        this.textscale = textscale;
        this.visibility = visibility;
        this.accessorypath=accessorypath;
    }

    /**
     * Same as the constructor above minus the last argument, so accessorypath keeps its initial
     * "0" rather than an empty string.
     */
    public CouldData(String guid, String stateid, String featurename, String oldName, String featuretext, String featuretype, String points, String description, String iconurl, String altitudemode, String fillcolor, String outcolor, String linewidth, String linetype, String fontsize, String font, String iconscale, String textscale, String visibility ) {
        this.guid = guid;
        this.stateid = stateid;
        this.featurename = featurename;
        this.oldName = oldName;
        this.featuretext = featuretext;
        this.featuretype = featuretype;
        this.points = points;
        this.description = description;
        this.iconurl = iconurl;
        this.altitudemode = altitudemode;
        this.fillcolor = fillcolor;
        this.outcolor = outcolor;
        this.linewidth = linewidth;
        this.linetype = linetype;
        this.fontsize = fontsize;
        this.font = font;
        this.iconscale = iconscale;
        this.textscale = textscale;
        this.visibility = visibility;
    }


    public double getArea() {
        return area;
    }

    public void setArea(double area) {
        this.area = area;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * Fills every string field with a fixed test point so no getter returns null; guid is the
     * literal "guid", so any two objects built this way share one id.
     */
    public CouldData(){
        guid="guid" ;
        stateid="" ;
        featurename = "测试数据";
        oldName  = "";
        featuretext  = "1";
        featuretype = "0";
        // A single comma-separated coordinate pair, matching the point feature this sample
        // describes.
        points = "120.315,35.156";
        description="测试点";
        iconurl="";
        altitudemode = "0";
        // Colours are stored as "#" followed by eight hex digits.
        fillcolor = "#96b4eeb4" ;
        outcolor  = "#ff8b008b" ;
        linewidth  = "3" ;
        linetype = "0";
        fontsize = "1";
        font = "宋体";
        iconscale = "1";
        textscale = "12";
        visibility = "true";
        accessorypath="";
        reMark="";
    }


    public String getAccessorypath() {
        return accessorypath;
    }

    public void setAccessorypath(String accessorypath) {
        this.accessorypath = accessorypath;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getStateid() {
        return stateid;
    }

    public void setStateid(String stateid) {
        this.stateid = stateid;
    }

    public String getFeaturename() {
        return featurename;
    }

    public void setFeaturename(String featurename) {
        this.featurename = featurename;
    }

    public String getOldName() {
        return oldName;
    }

    public void setOldName(String oldName) {
        this.oldName = oldName;
    }

    public String getFeaturetext() {
        return featuretext;
    }

    public void setFeaturetext(String featuretext) {
        this.featuretext = featuretext;
    }

    public String getFeaturetype() {
        return featuretype;
    }

    public void setFeaturetype(String featuretype) {
        this.featuretype = featuretype;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getFillcolor() {
        return fillcolor;
    }

    public void setFillcolor(String fillcolor) {
        this.fillcolor = fillcolor;
    }

    public String getOutcolor() {
        return outcolor;
    }

    public void setOutcolor(String outcolor) {
        this.outcolor = outcolor;
    }

    public String getLinewidth() {
        return linewidth;
    }

    public void setLinewidth(String linewidth) {
        this.linewidth = linewidth;
    }

    public String getLinetype() {
        return linetype;
    }

    public void setLinetype(String linetype) {
        this.linetype = linetype;
    }

    public String getFontsize() {
        return fontsize;
    }

    public void setFontsize(String fontsize) {
        this.fontsize = fontsize;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public String getIconscale() {
        return iconscale;
    }

    public void setIconscale(String iconscale) {
        this.iconscale = iconscale;
    }

    public String getTextscale() {
        return textscale;
    }

    public void setTextscale(String textscale) {
        this.textscale = textscale;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

}
