/*
 * Turns one search result into a marker feature. It fills a FeatureServerDB with the name, ids,
 * visibility, point and icon, and saves it through the activity. It then parses the stored point
 * back, adds a globe marker with the same guid and shows a short toast. The adapter gives access
 * to the activity; the holder is used only to switch the row's icon.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.view.View;

import com.SolneVia.Globe.EnumAlign;
import com.SolneVia.Globe.LSJPoint3d;
import com.landelix.FeatureServerDB;
import com.ralravo.locaspacepro.uitls.AppPaths;
import com.ralravo.locaspacepro.uitls.ScreenUtils;
import com.ralravo.locaspacepro.uitls.list.SearchResult;
import com.ralravo.locaspacepro.uitls.list.ViewHolder;
import com.ralravo.locaspacepro.uitls.viewother.MyWidget;
import com.ralravo.locaspacepro.viewer.R;

/**
 * Click handler for the collect icon of one search row. It saves the result as a marker feature
 * and puts it on the globe.
 */
final class CollectSearchResultListener implements View.OnClickListener {

    final ViewHolder holder;

    final SearchResult result;

    /**
     * Only its activity field is used.
     */
    final SearchResultAdapter adapter;

    CollectSearchResultListener(SearchResultAdapter anonymousClass, ViewHolder viewHolder, SearchResult searchResult) {
        adapter = anonymousClass;
        holder = viewHolder;
        result = searchResult;
    }

    @Override
    public final void onClick(View v) {
        // The icon switches to the collected state before the save, and it is not reset if a later
        // step throws.
        holder.setImageResource(R.id.collect_search, R.drawable.collected);
        FeatureServerDB db = new FeatureServerDB();
        // The name joins both parts with one space, so "Cafe" and "Main St" become "Cafe Main St".
        // A null part shows as "null".
        db.setFeaturename(result.name + " " + result.address);
        db.setDescription("collection");
        // The state id and the guid each come from their own generateGuid call, so the two usually
        // differ. Both are wrapped in braces.
        db.setStateid("{" + ScreenUtils.newUuid() + "}");
        db.setVisibility("true");
        db.setGuid("{" + ScreenUtils.newUuid() + "}");
        db.setFeaturetype("0");
        // Points come in two forms, "x,y" or "x y". Both are stored as "x,y,0": "120.1 30.2"
        // becomes "120.1,30.2,0". A space form with fewer than two parts throws.
        if (result.points.contains(",")) {
            db.setPoints(result.points + ",0");

        } else {
            String[] str = result.points.split(" ");
            db.setPoints(str[0] + "," + str[1] + "," + 0);


        }
        db.setIconurl(AppPaths.iconDir + "searchresult.png");
        db.setIconscale("2");
        adapter.activity.saveMarkerFeature(db, false);
        // The point is parsed back from the stored "x,y,0" string, so the marker sits where the
        // saved feature does.
        LSJPoint3d point = ScreenUtils.parsePoint(db.getPoints());
        MainActivity.addMarkerWithoutId(point.x, point.y, "searchresult.png", db.getFeaturetext(), db.getFeaturename(), 35, 2, db.getGuid(), EnumAlign.MiddleRight);
        // 2000 ms picks LENGTH_SHORT, and the toast is cancelled after 2 s.
        MyWidget.showToast(adapter.activity, "已收藏", 2000L);
    }
}
