/*
 * Reruns a marker name search on every text change, using a new SQLiteDoFeature, and reloads the
 * activity's lists from the result. The matching names and ids go into queryResults, loadMarkers
 * fills allFeatures from them, and at most the first 500 items are copied into pageList. The
 * adapter is then told to redraw.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.landelix.SQLiteDoFeature;

/**
 * Each text change searches markers by name and refills the first page of results.
 */
final class MarkerSearchWatcher implements TextWatcher {

    final MarkerManagerActivity activity;

    MarkerSearchWatcher(MarkerManagerActivity markerManagerActivity) {
        activity = markerManagerActivity;
    }

    public final void afterTextChanged(Editable s) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The database helper is created for each change and is not kept.
        SQLiteDoFeature db = new SQLiteDoFeature(activity);
        // A null query result leaves allFeatures as it was, so the earlier list is shown again.
        activity.queryResults = db.queryNameAndGuids(s.toString(), "marker");

        if (activity.queryResults != null) {
            activity.loadMarkers();//通过名称搜索的标注，加载到allFeatures中
        }
        // Example: 1,200 matches show items 0 to 499, while 300 matches show all 300.
        if (activity.allFeatures.size() >= 500) {
            // pageList is cleared and refilled in place rather than replaced, because the adapter
            // holds that list object. It may be a subList view of the old allFeatures.
            activity.pageList.clear();
            activity.pageList.addAll(activity.allFeatures.subList(0, 500));//搜索分页
        } else {
            activity.pageList.clear();
            activity.pageList.addAll(activity.allFeatures);//搜索结果 小于500条
        }

        // The page number is not reset here, so pageIndex may not match the first page shown.
        activity.adapter.notifyDataSetChanged();
    }
}
