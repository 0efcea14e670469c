package com.ralravo.solnevia.module_uitls.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Root node of the cloud tree parsed by Gson.
 */
public class CouldRootNode implements Serializable {

    /**
     * nodeGuid : 1
     * nodeName : 我的0
     * parentGuid : GENESIS_GUID
     * addTime :
     * del : 0
     * nodeType : 0
     * guid : 1
     * userGuid : USERGUID
     * Class : 0
     */

    public String guid;
    /**
     * The sample shows a root node whose parentGuid is the text GENESIS_GUID.
     */
    public String parentGuid;
    public int nodeType;
    public String nodeName;
    public String addTime;
    /**
     * Sample shows 0 for a live node.
     */
    public int del;
    public String userGuid;
    /**
     * "class" is a Java keyword, so the JSON key maps onto classX through this annotation.
     */
    @SerializedName("class")
    public String classX;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getParentGuid() {
        return parentGuid;
    }

    public void setParentGuid(String parentGuid) {
        this.parentGuid = parentGuid;
    }

    public int getNodeType() {
        return nodeType;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public String getClassX() {
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }
}
