/*
 * Holds one shared item from a JSON reply. It carries nearly the same keys as JsonDatas, but every
 * value except isChecked is a String, so numbers arrive here as text. Gson fills the fields by
 * name. The JSON key "class" lands in classX, because class is a Java keyword and cannot be a
 * field name.
 */
package com.ralravo.solnevia.module_uitls.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @describe:  网络返回的json 文件类
 */
public class ShareContent {

    public String guid;
    public String username;
    public String addTime;
    public String fileUnit;
    /**
     * fileSize, fileType, nodeType and the other numeric-looking keys are Strings. Gson stores a
     * JSON number such as 1024 as the text "1024", and any size fits without overflow. Callers
     * must parse the text before comparing or adding values.
     */
    public String fileSize;
    public String fileType;
    public String nodeType;

    /**
     * Gson needs this annotation to read the "class" key, and it writes the key back as "class"
     * when serializing. getClassX and setClassX work on this field.
     */
    @SerializedName("class")
    public String classX;
    /**
     * isChecked has no initializer, so it is false on every newly built item unless the reply has
     * an isChecked key.
     */
    public boolean isChecked;

    public String nodeName;
    public String parentGuid;
    /**
     * linetype, textscale, linewidth, fontsize and iconscale are numbers in JsonDatas but text
     * here. Copying an item into JsonDatas needs parsing: for example, Float.parseFloat("1.5")
     * gives 1.5f for linewidth. That call fails on null or non-numeric text.
     */
    public String linetype;
    public String bhremark;
    public String textscale;
    public String linewidth;
    public String altitudemode;
    public String iconurl;
    public String remark;
    public String featureText;
    public String fontsize;
    public String fillcolor;
    public String outcolor;
    public String iconscale;
    public String fileMongoId;
    public String userGuid;
    public String stateid;
    public String fileMd5;
    public String featuretype;
    /**
     * points is kept as one raw string here too, so it can be copied across to JsonDatas.points
     * without conversion.
     */
    public String points;
    public String font;
    public String featureName;
    /**
     * del is stored as text and is not interpreted anywhere in this class.
     */
    public String del;

    public String getAddTime() {
        return addTime;
    }

    public String getAltitudemode() {
        return altitudemode;
    }

    public String getBhremark() {
        return bhremark;
    }

    public String getClassX() {
        return classX;
    }

    public String getDel() {
        return del;
    }

    public String getFeatureName() {
        return featureName;
    }

    public String getFeatureText() {
        return featureText;
    }

    public String getFeaturetype() {
        return featuretype;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public String getFileMongoId() {
        return fileMongoId;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileUnit() {
        return fileUnit;
    }

    public String getFillcolor() {
        return fillcolor;
    }

    public String getFont() {
        return font;
    }

    public String getFontsize() {
        return fontsize;
    }

    public String getGuid() {
        return guid;
    }

    public String getIconscale() {
        return iconscale;
    }

    public String getIconurl() {
        return iconurl;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public String getLinetype() {
        return linetype;
    }

    public String getLinewidth() {
        return linewidth;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getNodeType() {
        return nodeType;
    }

    public String getOutcolor() {
        return outcolor;
    }

    public String getParentGuid() {
        return parentGuid;
    }

    public String getPoints() {
        return points;
    }

    public String getRemark() {
        return remark;
    }

    public String getStateid() {
        return stateid;
    }

    public String getTextscale() {
        return textscale;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public String getUsername() {
        return username;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAltitudemode(String altitudemode) {
        this.altitudemode = altitudemode;
    }

    public void setBhremark(String bhremark) {
        this.bhremark = bhremark;
    }

    /**
     * Values set here are written out under the key "class", not "classX", when Gson serializes
     * the item.
     */
    public void setClassX(String classX) {
        this.classX = classX;
    }

    public void setDel(String del) {
        this.del = del;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public void setFeatureText(String featureText) {
        this.featureText = featureText;
    }

    public void setFeaturetype(String featuretype) {
        this.featuretype = featuretype;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setFileMongoId(String fileMongoId) {
        this.fileMongoId = fileMongoId;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFileUnit(String fileUnit) {
        this.fileUnit = fileUnit;
    }

    public void setFillcolor(String fillcolor) {
        this.fillcolor = fillcolor;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public void setFontsize(String fontsize) {
        this.fontsize = fontsize;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setIconscale(String iconscale) {
        this.iconscale = iconscale;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setLinetype(String linetype) {
        this.linetype = linetype;
    }

    public void setLinewidth(String linewidth) {
        this.linewidth = linewidth;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public void setOutcolor(String outcolor) {
        this.outcolor = outcolor;
    }

    public void setParentGuid(String parentGuid) {
        this.parentGuid = parentGuid;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStateid(String stateid) {
        this.stateid = stateid;
    }

    public void setTextscale(String textscale) {
        this.textscale = textscale;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
