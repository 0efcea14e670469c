/*
 * Binds marker rows for MarkerManagerActivity. Each row shows the name, shortened if long, the
 * marker icon decoded from a file path or a built-in default, and a visibility button styled from
 * the row's visible flag. The item comes from the adapter's own data list, but the visibility
 * styling is read from the activity's pageList at the same position. The two lists therefore must
 * hold the same rows in the same order. Clicks on the visibility button go to a
 * MarkerVisibilityListener made for this item and position.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.ralravo.locaspacepro.uitls.list.BaseListAdapter;
import com.ralravo.locaspacepro.uitls.list.FeatureItem;
import com.ralravo.locaspacepro.uitls.list.ViewHolder;
import com.ralravo.locaspacepro.viewer.R;

import java.util.List;

/**
 * Adapter for the marker rows of the current page.
 */
final class MarkerListAdapter extends BaseListAdapter {

    final MarkerManagerActivity activity;

    MarkerListAdapter(MarkerManagerActivity markerManagerActivity, Context context, List list) {
        super(context, list);
        activity = markerManagerActivity;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.feature_manager_item;
    }

    @Override
    protected final void bindItem(ViewHolder holder, final int position, Object data) {
        final FeatureItem item = (FeatureItem) data;

        // 名称超过12个字符时截断并以***结尾
        if (item.name.length() > 12) {
            // Example: a 15-character name shows its first 12 characters followed by ***, and a
            // name of exactly 12 characters is shown unchanged.
            holder.setText(R.id.item_name, item.name.substring(0, 12) + "***");
        } else {
            holder.setText(R.id.item_name, item.name);
        }
        // A null or empty icon path falls back to the default marker image. Otherwise the image is
        // decoded from the file path.
        if (item.iconUrl == null) {
            holder.setImageResource(R.id.item_img, R.drawable.marker361);
        } else {
            if (!item.iconUrl.equals("")) {
                // decodeFile returns null for a file it cannot read, and that null bitmap is
                // passed on as it is.
                Bitmap bit = BitmapFactory.decodeFile(item.iconUrl);
                holder.setImageBitmap(R.id.item_img, bit);
            } else {
                holder.setImageResource(R.id.item_img, R.drawable.marker361);
            }
        }
        holder.setOnClickListener(R.id.feature_visible_button, new MarkerVisibilityListener(this, item, position));
        // The row colour and eye icon are taken from pageList at this position. Any exception is
        // only logged, and the row keeps its earlier look.
        try {
            if (activity.pageList.get(position).visible) {
                holder.getTextView(R.id.item_name).setTextColor(Color.BLACK);
                holder.getImageView().setImageResource(R.drawable.login_show_psw);
            } else {
                holder.getTextView(R.id.item_name).setTextColor(Color.GRAY);
                holder.getImageView().setImageResource(R.drawable.login_hide_psw);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
