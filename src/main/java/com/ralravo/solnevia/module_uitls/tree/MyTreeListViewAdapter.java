/*
 * Binds rows for TreeListViewAdapter. It inflates tree_list_item once per recycled row and keeps
 * the found views in a ViewHolder tag. On every bind it rewrites all of them from the node,
 * because a reused row still shows the previous node's values. Check box clicks go back to the
 * base class's setChecked, which updates the subtree, refreshes the list and tells the listener.
 */
package com.ralravo.solnevia.module_uitls.tree;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralravo.solnevia.module_uitls.R;

import java.util.List;

/**
 * The tree rows: a sign that shows whether a row with children is expanded ("-") or collapsed
 * ("+"), the row's image when it has one, its text and a check box. A click on the check box
 * checks or unchecks the row and the rows below it.
 */
public class MyTreeListViewAdapter<T> extends TreeListViewAdapter<T> {

    public MyTreeListViewAdapter(ListView tree, Context context, List<T> datas, int defaultExpandLevel, boolean expandAll)
            throws IllegalAccessException {
        super(tree, context, datas, defaultExpandLevel, expandAll);
    }

    @Override
    public View getConvertView(final Node node, final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means the ListView has no row to reuse; otherwise the tag set below
        // holds the views, saving findViewById on each scroll.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tree_list_item, parent, false);
            holder = new ViewHolder();
            holder.sign = convertView.findViewById(R.id.id_treenode_sign);
            holder.image = convertView.findViewById(R.id.id_treenode_image);
            holder.label = convertView.findViewById(R.id.id_treenode_label);
            holder.checkBox = convertView.findViewById(R.id.id_treeNode_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.sign.setText(node.isLeaf() ? "" : node.isExpand() ? "-" : "+");
        if (node.getImage() != null) {
            // The file is decoded again on every bind, on the calling thread; when it cannot be
            // decoded, decodeFile gives null and the image view shows nothing.
            holder.image.setImageBitmap(BitmapFactory.decodeFile(node.getImage()));
            holder.image.setVisibility(View.VISIBLE);
        } else {
            // Hiding is needed because a reused row may still show an image from the node it
            // showed before.
            holder.image.setVisibility(View.GONE);
        }
        holder.label.setText(node.getName());
        holder.checkBox.setChecked(node.isChecked());
        // The row's state is the node's: a click (a tap, or callOnClick from the caller) flips it.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set again on each bind so that the captured node and position
                // belong to this row, not to the node the recycled view showed earlier.
                setChecked(node, position, !node.isChecked());
            }
        });
        return convertView;
    }

    /**
     * Holds the row's views, stored as the row's tag so each is found only once.
     */
    public static class ViewHolder {
        public TextView sign;
        public ImageView image;
        public TextView label;
        public CheckBox checkBox;
    }
}
