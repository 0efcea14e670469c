/*
 * A tree-row bean whose id, parent id, label and image fields carry the tree annotations. guid has
 * no annotation, so only code that reads it directly sees it.
 */
package com.ralravo.solnevia.module_uitls.bean;

import com.ralravo.solnevia.module_uitls.tree.TreeNodeId;
import com.ralravo.solnevia.module_uitls.tree.TreeNodeImage;
import com.ralravo.solnevia.module_uitls.tree.TreeNodeLabel;
import com.ralravo.solnevia.module_uitls.tree.TreeNodePid;

/**
 * One row of a tree list: its id, the id of its parent (0 for a top-level row), the text shown,
 * the guid of the cloud node or feature it stands for, and an optional image path. The tree
 * adapter reads the annotated fields.
 */
public class MyNodeBean {
    @TreeNodeId
    public int id;
    @TreeNodePid
    public int pId;
    @TreeNodeLabel
    public String name;
    public String guid;
    /**
     * Stays null until setImage is called, since the constructor doesn't take it.
     */
    @TreeNodeImage
    public String image;

    public MyNodeBean(int id, int pId, String name, String guid) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.guid = guid;
    }

    public String getName() {
        return name;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
