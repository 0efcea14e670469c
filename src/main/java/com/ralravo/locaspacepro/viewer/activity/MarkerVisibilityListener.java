/*
 * Click handler for the eye button of one marker row. It loads the marker's stored record by guid,
 * writes the opposite visibility, copies the new value into the FeatureItem, and asks the
 * activity's adapter to redraw that row. It also clears the activity's editing flag.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.view.View;

import com.landelix.FeatureServerDB;
import com.landelix.SQLiteDoFeature;
import com.ralravo.locaspacepro.uitls.list.FeatureItem;

/**
 * Toggles the visibility of one marker row, in the database and in the list item.
 */
final class MarkerVisibilityListener implements View.OnClickListener {

    final FeatureItem item;

    final int position;

    /**
     * The adapter is kept to reach its MarkerManagerActivity, whose own adapter field is the one
     * notified.
     */
    final MarkerListAdapter adapter;

    MarkerVisibilityListener(MarkerListAdapter anonymousClass, FeatureItem featureItem, int i) {
        adapter = anonymousClass;
        item = featureItem;
        position = i;
    }

    @Override
    public final void onClick(View v) {
        // Both branches mark hasChanged, so leaving the screen sends the change broadcast. The
        // stored value is the text "true" or "false".
        if (item.visible) {
            adapter.activity.hasChanged = true;
            String guid = item.guid;
            SQLiteDoFeature db = new SQLiteDoFeature(adapter.activity);
            final FeatureServerDB f = db.queryByGui(guid, "marker");
            f.setVisibility("false");
            db.updateLine(f, "marker");
            // The redraw styles the row from pageList at this position, so it shows the new state
            // only when that entry is this same item.
            item.visible = false;
            // The position recorded at bind time is used to refresh only this row.
            adapter.activity.adapter.notifyItemChanged(position);
            adapter.activity.editing = false;
        } else {
            adapter.activity.hasChanged = true;
            String guid = item.guid;
            SQLiteDoFeature db = new SQLiteDoFeature(adapter.activity);
            final FeatureServerDB f = db.queryByGui(guid, "marker");
            f.setVisibility("true");
            db.updateLine(f, "marker");
            item.visible = true;
            adapter.activity.adapter.notifyItemChanged(position);
            adapter.activity.editing = false;

        }
    }
}
