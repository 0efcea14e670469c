/*
 * Holds one map feature in memory as a Serializable bean with public fields plus matching getters
 * and setters. The first eighteen String fields, from guid to visibility (skipping oldName), and
 * accessorypath mirror the columns of the VARCHAR tables. Numbers, colours and flags are therefore
 * kept as text, and every String field starts non-null with a default. oldName, parentName,
 * nodeLevel, isDir, distance, area and isChecked have no table column.
 */
package com.landelix;

import java.io.Serializable;

public class FeatureServerDB implements Serializable {
	
	/**
	 * GUID
	 */
	public String guid = "";
	public String stateid = "";
	public String featurename = "";
	/**
	 * Not set by either column constructor from stored data; it exists only in memory and defaults
	 * to an empty string.
	 */
	public String oldName = "";
	public String featuretext = "";
	/**
	 * Numeric settings such as featuretype, altitudemode, linewidth and scales are kept as decimal
	 * strings to match the VARCHAR columns.
	 */
	public String featuretype = "0";
	public String points = "";
	public String description = "";
	public String iconurl = "";
	public String altitudemode = "0";
	public String fillcolor = "#96b4eeb4";
	public String outcolor = "#ff8b008b";
	public String linewidth = "3";
	public String linetype = "1";
	public String fontsize = "1";
	public String font = "宋体";
	public String iconscale = "1";
	public String textscale = "15";
	
	/**
	 * Boolean flags are the strings "true" or "false", not Java booleans, so they compare with
	 * equals rather than ==.
	 */
	public String visibility="true";
	
	/**
	 * Only the marker table has a column for this. The 19-argument constructor leaves it at the
	 * empty string.
	 */
	public String accessorypath="";
	
	/**
	 * parentName, nodeLevel and isDir have no table column; nodeLevel is a decimal string and
	 * isDir a "true"/"false" string.
	 */
	public String parentName = "" ;
	
	public String nodeLevel="0";
	
	public String isDir="false";
	
	/**
	 * distance and area are plain doubles defaulting to 0.0 and are never filled by any
	 * constructor.
	 */
	public double distance;
	
	public double area;
	
	/**
	 * Defaults to false; only setChecked changes it.
	 */
	public boolean isChecked=false;
	
	
	/**
	 * Leaves every field at its declared default, so a new instance has no null Strings.
	 */
	public FeatureServerDB(){
	}

	/**
	 * Fills the eighteen column fields plus oldName, in the order of the parameter list.
	 * accessorypath, parentName, nodeLevel, isDir, distance, area and isChecked keep their
	 * defaults. Any argument may be null, which replaces the non-null default.
	 */
	public FeatureServerDB(String guid, String stateid, String featurename,
			String oldName, String featuretext, String featuretype,
			String points, String description, String iconurl,
			String altitudemode, String fillcolor, String outcolor,
			String linewidth, String linetype, String fontsize, String font,
			String iconscale, String textscale,String visibility) {
		super();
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
		this.visibility=visibility;
	}
	
	/**
	 * Same as the 19-argument constructor, with accessorypath as the extra last parameter, so it
	 * can build a full marker record.
	 */
	public FeatureServerDB(String guid, String stateid, String featurename,
			String oldName, String featuretext, String featuretype,
			String points, String description, String iconurl,
			String altitudemode, String fillcolor, String outcolor,
			String linewidth, String linetype, String fontsize, String font,
			String iconscale, String textscale,String visibility,String accessorypath) {
		super();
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
		this.visibility=visibility;
		this.accessorypath=accessorypath;
	}

	/**
	 * Each accessor pair reads or writes its public field directly, with no checks or conversions,
	 * so callers may use either form.
	 */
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

	public String getAltitudemode() {
		return altitudemode;
	}

	public void setAltitudemode(String altitudemode) {
		this.altitudemode = altitudemode;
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

	public String getOldName() {
		return oldName;
	}

	public void setOldName(String oldName) {
		this.oldName = oldName;
	}

	public String getVisibility() {
		return visibility;
	}

	public void setVisibility(String visibility) {
		this.visibility = visibility;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public String getNodeLevel() {
		return nodeLevel;
	}

	public void setNodeLevel(String nodeLevel) {
		this.nodeLevel = nodeLevel;
	}

	public String getIsDir() {
		return isDir;
	}

	public void setIsDir(String isDir) {
		this.isDir = isDir;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public double getArea() {
		return area;
	}

	public void setArea(double area) {
		this.area = area;
	}

	/**
	 * Bean-style names: the is/set pair presents the field isChecked as a property called checked.
	 */
	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	/**
	 * Returns the empty string, not null, unless a constructor or setter stored null.
	 */
	public String getAccessorypath() {
	  return accessorypath;
	}
	
	public void setAccessorypath(String accessorypath) {
	  this.accessorypath = accessorypath;
	}
	
}
