/*
 * Turns annotated beans into a linked tree of Node objects once, at construction, and keeps two
 * lists. mAllNodes holds every row in depth-first order; mNodes holds the rows now visible, and it
 * is what the ListView sees through getCount, getItem and getView. Expanding, collapsing and
 * checking change Node state in place. The visible list is then rebuilt by filtering mAllNodes, so
 * it always keeps the depth-first order. Subclasses only build each row's view in getConvertView;
 * indenting by level is done here.
 */
package com.ralravo.solnevia.module_uitls.tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter showing beans as a tree. The beans' fields marked @TreeNodeId, @TreeNodePid,
 * @TreeNodeLabel and @TreeNodeImage give each row's id, parent id, text and image. A click on a
 * row with children expands or collapses it; every click and every check change is reported to
 * the OnTreeNodeClickListener with the row's position among the rows shown.
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {

    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);

        /**
         * checkedNodes is a new list of all checked rows on each call.
         */
        void onCheckChange(Node node, int position, List<Node> checkedNodes);
    }

    public Context mContext;
    public LayoutInflater mInflater;
    /**
     * Nothing in this class adds or removes rows after construction, so new data needs a new
     * adapter.
     */
    public List<Node> mAllNodes;
    /**
     * Replaced, never edited in place; every position given to the listener indexes this list.
     */
    public List<Node> mNodes;
    public OnTreeNodeClickListener onTreeNodeClickListener;

    /**
     * Rows above defaultExpandLevel start expanded; expandAll expands every row.
     */
    public TreeListViewAdapter(ListView tree, Context context, List<T> datas, int defaultExpandLevel, boolean expandAll)
            throws IllegalAccessException {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mAllNodes = getSortedNodes(datas, defaultExpandLevel, expandAll);
        mNodes = getVisibleNodes(mAllNodes);
        // This takes the ListView's item click listener, so a caller setting its own replaces the
        // expand and collapse behaviour.
        tree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggling shows or hides only rows after this one, so the node keeps the same
                // position in the rebuilt list. Leaf rows skip the toggle but are still reported.
                Node node = mNodes.get(position);
                if (!node.isLeaf()) {
                    node.setExpand(!node.isExpand());
                    mNodes = getVisibleNodes(mAllNodes);
                    notifyDataSetChanged();
                }
                if (onTreeNodeClickListener != null) {
                    onTreeNodeClickListener.onClick(node, position);
                }
            }
        });
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    /**
     * Checks or unchecks the row (with the rows below it) and reports the rows now checked.
     */
    public void setChecked(Node node, int position, boolean checked) {
        node.setChecked(checked);
        // Rebinding is what updates the check boxes of the child rows that were changed along with
        // this one.
        notifyDataSetChanged();
        if (onTreeNodeClickListener != null) {
            // Hidden rows are scanned too, so checked rows under a collapsed parent are included.
            List<Node> checkedNodes = new ArrayList<>();
            for (Node n : mAllNodes) {
                if (n.isChecked()) {
                    checkedNodes.add(n);
                }
            }
            onTreeNodeClickListener.onCheckChange(node, position, checkedNodes);
        }
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever rows are expanded or collapsed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mNodes.get(position);
        convertView = getConvertView(node, position, convertView, parent);
        // Each level is indented by 30 px.
        convertView.setPadding(node.getLevel() * 30, 3, 3, 3);
        return convertView;
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

    /**
     * Makes the rows from the beans, links each to its parent and lists them depth first, each
     * parent before its children.
     */
    public static <T> List<Node> getSortedNodes(List<T> datas, int defaultExpandLevel, boolean expandAll)
            throws IllegalAccessException {
        List<Node> nodes = new ArrayList<>();
        for (T data : datas) {
            int id = 0;
            int pId = 0;
            String label = null;
            String image = null;
            // Only fields declared on the bean's own class are read, not inherited ones. If two
            // fields carry the same mark, the one read last wins. A bean with no marks gets id 0,
            // pId 0 and a null label.
            for (Field field : data.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                if (field.getAnnotation(TreeNodeId.class) != null) {
                    // getInt needs an int field, or one that widens to int, or it throws
                    // IllegalArgumentException; the label and image fields must hold Strings, or
                    // the cast throws.
                    id = field.getInt(data);
                } else if (field.getAnnotation(TreeNodePid.class) != null) {
                    pId = field.getInt(data);
                } else if (field.getAnnotation(TreeNodeLabel.class) != null) {
                    label = (String) field.get(data);
                } else if (field.getAnnotation(TreeNodeImage.class) != null) {
                    image = (String) field.get(data);
                }
            }
            nodes.add(new Node(id, pId, label, image));
        }
        // Each child takes the first row whose id equals its pId, so with duplicate ids only the
        // first in list order gets children. A row whose pId matches no id, such as 0 when no row
        // has id 0, keeps a null parent and becomes a root. Every pair is compared, so n rows cost
        // n² checks.
        for (Node child : nodes) {
            for (Node parent : nodes) {
                if (parent != child && child.getpId() == parent.getId()) {
                    child.parent = parent;
                    parent.children.add(child);
                    break;
                }
            }
        }
        // Roots keep their order from datas, and children keep theirs within each parent: beans
        // A(1,0), B(2,1), C(3,0), D(4,2) give A, B, D, C.
        List<Node> sorted = new ArrayList<>();
        for (Node node : nodes) {
            if (node.getParent() == null) {
                addNode(sorted, node, defaultExpandLevel, expandAll);
            }
        }
        return sorted;
    }

    private static void addNode(List<Node> sorted, Node node, int defaultExpandLevel, boolean expandAll) {
        sorted.add(node);
        // Parents are linked before this runs, so getLevel is already right. With
        // defaultExpandLevel 1, A (level 0) expands but B (level 1) does not, so B shows and D
        // stays hidden. With 0, nothing expands unless expandAll is set.
        node.setExpand(expandAll || node.getLevel() < defaultExpandLevel);
        for (Node child : node.getChildren()) {
            addNode(sorted, child, defaultExpandLevel, expandAll);
        }
    }

    /**
     * Keeps the input order; each isVisible call walks up the whole parent chain.
     */
    public static List<Node> getVisibleNodes(List<Node> nodes) {
        List<Node> visible = new ArrayList<>();
        for (Node node : nodes) {
            if (node.isVisible()) {
                visible.add(node);
            }
        }
        return visible;
    }
}
