/*
 * A plain bean holding a new node's parent guid, name and type code as strings, with a getter and
 * setter for each.
 */
package com.ralravo.solnevia.module_uitls.bean;

/**
 * A new cloud node as CouldServlet sends it (folderstructure.parentGuid, .nodeName, .nodeType):
 * type "1" a folder, "3" a plot folder, "4" a plot feature.
 */
public class FolderStructure {
    public String parentGuid;
    public String nodeName;
    /**
     * Kept as a string, so compare it with "1", "3" or "4", not as a number.
     */
    public String nodeType;

    public String getParentGuid() {
        return parentGuid;
    }

    public void setParentGuid(String parentGuid) {
        this.parentGuid = parentGuid;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }
}
