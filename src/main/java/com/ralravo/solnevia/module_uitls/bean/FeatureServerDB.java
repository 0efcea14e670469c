/*
 * Serializable feature record with the same fields and constructors as CouldData, except that it
 * has no reMark field. Its strings hold identity, a coordinate string and display style, while
 * area and distance are doubles set only through setters. Its defaults differ from CouldData:
 * accessorypath has no initializer, and the no-argument constructor leaves identity, name, text
 * and points empty while using its own style values.
 */
package com.ralravo.solnevia.module_uitls.bean;

import java.io.Serializable;

public class FeatureServerDB implements Serializable {
    /**
     * Empty after the no-argument constructor, so such an object has no identity until setGuid is
     * called.
     */
    public String guid;
    public String stateid;
    public String featurename;
    public String oldName  ;
    /**
     * With no initializer this stays null after the 19-argument constructor, unlike CouldData,
     * where the same constructor leaves "0".
     */
    public String accessorypath  ;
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
     * Left at 0.0 by all three constructors, so zero can mean either a measured zero or a value
     * never set.
     */
    public double area;
    public double distance;


    public String getAltitudemode() {
        return altitudemode;
    }

    public void setAltitudemode(String altitudemode) {
        this.altitudemode = altitudemode;
    }

    /**
     * Takes nineteen positional strings and then accessorypath; swapped arguments of the same type
     * compile silently and land in the wrong fields.
     */
    public FeatureServerDB(String guid, String stateid, String featurename, String oldName, String featuretext, String featuretype, String points, String description, String iconurl, String altitudemode, String fillcolor, String outcolor, String linewidth, String linetype, String fontsize, String font, String iconscale, String textscale, String visibility, String accessorypath ) {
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
     * Omits accessorypath, so a caller using this form must call setAccessorypath before reading
     * it or get null.
     */
    public FeatureServerDB(String guid, String stateid, String featurename, String oldName, String featuretext, String featuretype, String points, String description, String iconurl, String altitudemode, String fillcolor, String outcolor, String linewidth, String linetype, String fontsize, String font, String iconscale, String textscale, String visibility ) {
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
    /**
     * Every string field gets a non-null value, with empty strings for guid, names, text, points,
     * description and icon, so callers can read them without null checks.
     */
    public FeatureServerDB(){
        guid="" ;
         stateid="" ;
         featurename = "";
         oldName  = "";
         featuretext  = "";
         // featuretype and altitudemode default to "0", the same as in CouldData.
         featuretype = "0";
         points = "";
         description="";
         iconurl="";
         altitudemode = "0";
         fillcolor = "#96b4eeb4" ;
         outcolor  = "#ff8b008b" ;
         linewidth  = "3" ;
         linetype = "#ff00ff00";
         // Font size and text scale default to 20 and 15 here, against 1 and 12 in CouldData, so
         // objects built by the two no-argument constructors carry different text styling.
         fontsize = "20";
         font = "宋体";
         iconscale = "1";
         textscale = "15";
         visibility = "true";
        accessorypath="";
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

    /**
     * Visibility is the text "true" or whatever was set, not a boolean, so tests must compare
     * strings.
     */
    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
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

}
