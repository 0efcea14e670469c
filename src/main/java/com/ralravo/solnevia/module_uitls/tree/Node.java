/*
 * Tree node whose fields are public and filled in directly by the adapter, which links parent and
 * children only after every node exists. Level, visibility and leaf status are never stored; they
 * are worked out from the links on each call, so they stay right after any expand or relink.
 * Checking spreads downward by recursion.
 */
package com.ralravo.solnevia.module_uitls.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a tree list, made by TreeListViewAdapter from an annotated bean: its id, its parent's
 * id (0 at the top level), the text and optional image shown, whether it is expanded and checked,
 * and its place in the tree.
 */
public class Node {
    public int id;
    public int pId;
    public String name;
    public String image;
    public boolean isExpand = false;
    public boolean isChecked = false;
    public Node parent;
    /**
     * The adapter adds to this list directly; a node whose list is empty counts as a leaf and
     * shows no sign.
     */
    public List<Node> children = new ArrayList<>();

    public Node(int id, int pId, String name, String image) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public int getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public Node getParent() {
        return parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    public boolean isLeaf() {
        return children.size() == 0;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Checks or unchecks this row together with every row below it.
     */
    public void setChecked(boolean isChecked) {
        // Only the subtree changes; the parent and siblings keep their state, so a parent can stay
        // checked while one of its children is unchecked.
        this.isChecked = isChecked;
        for (Node child : children) {
            child.setChecked(isChecked);
        }
    }

    /**
     * 0 for a top-level row, one more for each level below.
     */
    public int getLevel() {
        // Walks up one parent per level: a child of a root gives 0 + 1 = 1, and its own child
        // gives 2.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    /**
     * A row is shown when every row above it is expanded.
     */
    public boolean isVisible() {
        // For C under B under A, C shows only when A and B are both expanded; a root's own expand
        // flag never hides the root itself.
        return parent == null || (parent.isExpand() && parent.isVisible());
    }
}
