/*
 * Download record for one cloud node, stored with LitePal: because the class extends DataSupport,
 * its fields map to table columns and an instance can be saved or queried through the inherited
 * methods. It carries the node's identity and type, a percent progress and a finished flag for the
 * transfer, the feature name and type, and a checked flag used only by menu checkboxes.
 */
package com.ralravo.solnevia.module_couldmanager.beans;

import org.litepal.crud.DataSupport;

public class DownloadBean  extends DataSupport {
    /**
     * nodeType : 2
     * nodeName : f201706051645492a45c7c5d0.lrc
     * guid : bc4e4ae9-9ba3-4c3a-8d72-f5fdaff2c6f7
     * progress : 0
     */


    public int nodeType;//节点类型(1.目录 2.文件 3.项目（包括文件夹）)
    public String nodeName;//节点名
    public String guid;//节点GUID
    public int progress;//下载进度百分比
    public int featureType;//要素类型
    public String featureName;//要素名称

    public String getFeatureName() {
        return featureName;
    }

    public int getFeatureType() {
        return featureType;
    }

    public boolean isChecked;//用于菜单界面 的 复选框

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    /**
     * Returns the stored percent as is; setProgress does no range check, so values outside 0 to
     * 100 are kept unchanged.
     */
    public int getProgress() {
        return progress;
    }

    public void setFeatureType(int featureType) {
        this.featureType = featureType;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }


    public boolean isFinished;//是否下载完成

    public boolean isFinished() {
        return isFinished;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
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

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
