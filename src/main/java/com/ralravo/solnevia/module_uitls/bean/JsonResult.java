/*
 * Wraps a whole JSON reply. It holds a result code and message, a share code and password, a node
 * id and a file path, nested root-node, user and storage objects, and the record list datas made
 * of JsonDatas. Gson fills it by field name, and any key absent from the reply leaves its field
 * null.
 */
package com.ralravo.solnevia.module_uitls.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonResult {

    public String shareCode;
    public String sharePassword;
    /**
     * resultCode is a String. Gson turns a numeric code such as 0 into the text "0", so callers
     * compare strings, not numbers.
     */
    public String resultCode;
    public String resultMsg;
    public String nodeId;
    public String filePath;
    public CouldRootNode rootNode;
    public UserInfo userInfo;
    /**
     * The key must be exactly storageinfo in lower case, because Gson matches field names
     * case-sensitively by default.
     */
    public JsonSpace storageinfo;

    /**
     * datas is null when the reply omits the key, and an empty list when the reply sends an empty
     * array. Callers need to handle both cases.
     */
    @SerializedName("datas")
    public List<JsonDatas> datas;


    public String getShareCode() {
        return shareCode;
    }

    public String getSharePassword() {
        return sharePassword;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getFilePath() {
        return filePath;
    }

    public CouldRootNode getRootNode() {
        return rootNode;
    }

    public void setSharePassword(String sharePassword) {
        this.sharePassword = sharePassword;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setRootNode(CouldRootNode rootNode) {
        this.rootNode = rootNode;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public List<JsonDatas> getDatas() {
        return datas;
    }

    public void setDatas(List<JsonDatas> datas) {
        this.datas = datas;
    }

    public JsonSpace getStorageinfo() {
        return storageinfo;
    }

    public void setStorageinfo(JsonSpace storageinfo) {
        this.storageinfo = storageinfo;
    }


}
