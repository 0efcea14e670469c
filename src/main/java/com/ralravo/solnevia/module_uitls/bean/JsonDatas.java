/*
 * Holds one record of a JSON reply, which Gson maps onto public fields whose names match the JSON
 * keys, together with a share header (shareInfo) and a list of shared items (shareContent). Beside
 * the server values it carries four state fields (isDownload, isFinished, isChecked,
 * finishedProgress) that keep their initial values unless the reply has keys of the same names or
 * a caller sets them. Every field is public and also has a plain getter and setter. Both paths
 * read and write the same storage, and nothing checks or copies the values.
 */
package com.ralravo.solnevia.module_uitls.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @describe:  网络返回的json 文件类
 */
public class JsonDatas implements Serializable {
    /**
     * guid, parentGuid and userGuid are plain strings. Nothing here checks that they are present,
     * unique or linked to any other record.
     */
    public String guid;
    public String addTime;
    /**
     * These initializers take effect under Gson because Gson builds the object through the
     * implicit no-argument constructor. A reply without these keys therefore leaves false, false,
     * false and 0.
     */
    public boolean isDownload = false;
    public boolean isFinished = false;
    public boolean isChecked = false;
    /**
     * finishedProgress has no bounds. Nothing here limits it to a range, so the scale is set by
     * whoever writes it.
     */
    public int finishedProgress = 0;
    /**
     * Gson reads the int fields with JsonReader.nextInt. That call also accepts a quoted number
     * such as "3" and a whole-valued number such as 3.0. A non-numeric string or a value such as
     * 3.5 makes parsing fail with a JsonSyntaxException.
     */
    public int altitudemode;
    public String bhremark;
    public String featureName;
    public String featureText;
    public int featuretype;
    public String fileMd5;
    public String fileMongoId;
    /**
     * fileSize is an int, so the largest size it can hold is 2147483647. Gson rejects a larger
     * number in the reply with an exception rather than wrapping it to a negative value.
     */
    public int fileSize;
    public int fileType;
    public String fileUnit;
    public String fillcolor;
    public int fontsize;
    public String font;
    public int iconscale;
    public String iconurl;
    public int linetype;
    /**
     * linewidth is the only float field, so a JSON value such as 1.5 keeps its fraction, while the
     * int fields around it would reject it.
     */
    public float linewidth;
    public String nodeName;
    public int nodeType;

    public String outcolor;

    public String parentGuid;
    /**
     * points is kept as one raw string. Nothing here splits or validates it, so callers receive
     * the server's text unchanged.
     */
    public String points;
    public String remark;
    public String stateid;
    public int textscale;
    public String userGuid;
    public String username;

    /**
     * The annotation repeats the field name, so the JSON key is "shareInfo" either way. The
     * annotation keeps that key fixed if the field is renamed or a field naming policy is
     * configured.
     */
    @SerializedName("shareInfo")
    public ShareInfo shareInfo;

    /**
     * This field stays null, not an empty list, when the key is missing from the reply, so callers
     * must check for null before iterating.
     */
    @SerializedName("shareContent")
    public List<ShareContent> shareContent;

    /**
     * The setter stores the reference it is given, so later changes to the passed ShareInfo are
     * visible through this record.
     */
    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setShareContent(List<ShareContent> shareContent) {
        this.shareContent = shareContent;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public List<ShareContent> getShareContent() {
        return shareContent;
    }

    public String getAddTime() {
        return addTime;
    }

    public int getAltitudemode() {
        return altitudemode;
    }

    public String getBhremark() {
        return bhremark;
    }

    public String getFeatureName() {
        return featureName;
    }

    public String getFeatureText() {
        return featureText;
    }

    public int getFeaturetype() {
        return featuretype;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public String getFileMongoId() {
        return fileMongoId;
    }

    public int getFileSize() {
        return fileSize;
    }

    public int getFileType() {
        return fileType;
    }

    public String getFileUnit() {
        return fileUnit;
    }

    public String getFillcolor() {
        return fillcolor;
    }

    public int getFontsize() {
        return fontsize;
    }

    public String getFont() {
        return font;
    }

    public String getGuid() {
        return guid;
    }

    public int getIconscale() {
        return iconscale;
    }

    public String getIconurl() {
        return iconurl;
    }

    public int getLinetype() {
        return linetype;
    }

    public float getLinewidth() {
        return linewidth;
    }

    public String getNodeName() {
        return nodeName;
    }

    public int getNodeType() {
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

    public int getTextscale() {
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

    public void setAltitudemode(int altitudemode) {
        this.altitudemode = altitudemode;
    }

    public void setBhremark(String bhremark) {
        this.bhremark = bhremark;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public void setFeatureText(String featureText) {
        this.featureText = featureText;
    }

    public void setFeaturetype(int featuretype) {
        this.featuretype = featuretype;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setFileMongoId(String fileMongoId) {
        this.fileMongoId = fileMongoId;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setFileUnit(String fileUnit) {
        this.fileUnit = fileUnit;
    }

    public void setFillcolor(String fillcolor) {
        this.fillcolor = fillcolor;
    }

    public void setFontsize(int fontsize) {
        this.fontsize = fontsize;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setIconscale(int iconscale) {
        this.iconscale = iconscale;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public void setLinetype(int linetype) {
        this.linetype = linetype;
    }

    public void setLinewidth(float linewidth) {
        this.linewidth = linewidth;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setNodeType(int nodeType) {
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

    public void setTextscale(int textscale) {
        this.textscale = textscale;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public void setUsername(String username) {
        this.username = username;
    }


    /**
     * Nothing in this class ties these flags together. For example, setting finishedProgress does
     * not change isFinished, so callers keep the download and finish state consistent themselves.
     */
    public boolean getIsDownload() {
        return this.isDownload;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public boolean getIsFinished() {
        return this.isFinished;
    }

    public void setIsFinished(boolean isFinished) {
        this.isFinished = isFinished;
    }


    public boolean getIsChecked() {
        return this.isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public int getFinishedProgress() {
        return this.finishedProgress;
    }

    /**
     * No clamping is done, so negative or very large values are stored exactly as passed.
     */
    public void setFinishedProgress(int finishedProgress) {
        this.finishedProgress = finishedProgress;
    }


}
