/*
 * Holds the share header from a JSON reply. It has the share's guid, the sharing user's guid, a
 * name, type, code and password, the object type, a begin date, a close value and a length, all as
 * strings. A JSON "class" key is kept in classX, and Gson fills every field by name. isChecked is
 * the only boolean field.
 */
package com.ralravo.solnevia.module_uitls.bean;

import com.google.gson.annotations.SerializedName;

public class ShareInfo {

    /**
     * The explicit false survives Gson parsing when the reply has no isChecked key, because Gson
     * builds the object through the implicit no-argument constructor.
     */
    public boolean isChecked = false;
    public String guid;
    public String shareUserGuid;
    public String shareName;
    public String shareType;
    public String shareCode;
    public String sharePassword;
    public String shareObjectType;
    /**
     * shareBeginDate, shareClose and sharelength stay as text, with no date or number parsing
     * here. The key for sharelength must be spelled exactly with a lower-case l to match.
     */
    public String shareBeginDate;
    public String shareClose;
    public String sharelength;
    /**
     * class is a Java keyword, so this annotation maps the JSON key "class" onto classX, both when
     * reading and when writing.
     */
    @SerializedName("class")
    public String classX;

    public String getClassX() {
        return classX;
    }

    public String getGuid() {
        return guid;
    }

    /**
     * The boolean accessors use the getIsChecked and setIsChecked form, the same as in JsonDatas
     * and ShareContent.
     */
    public boolean getIsChecked() {
        return isChecked;
    }

    public String getShareBeginDate() {
        return shareBeginDate;
    }

    public String getShareClose() {
        return shareClose;
    }

    public String getShareCode() {
        return shareCode;
    }

    public String getShareName() {
        return shareName;
    }

    public String getShareObjectType() {
        return shareObjectType;
    }

    public Object getSharePassword() {
        return sharePassword;
    }

    public String getShareType() {
        return shareType;
    }

    public String getShareUserGuid() {
        return shareUserGuid;
    }

    public String getSharelength() {
        return sharelength;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setShareBeginDate(String shareBeginDate) {
        this.shareBeginDate = shareBeginDate;
    }

    public void setShareClose(String shareClose) {
        this.shareClose = shareClose;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public void setShareObjectType(String shareObjectType) {
        this.shareObjectType = shareObjectType;
    }

    public void setSharePassword(String sharePassword) {
        this.sharePassword = sharePassword;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setShareUserGuid(String shareUserGuid) {
        this.shareUserGuid = shareUserGuid;
    }

    public void setSharelength(String sharelength) {
        this.sharelength = sharelength;
    }
}
