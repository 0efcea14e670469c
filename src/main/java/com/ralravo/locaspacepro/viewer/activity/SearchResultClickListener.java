/*
 * When a search result is tapped, parses its point text into longitude and latitude and flies the
 * globe there. The result's zoom level is raised to at least 18 and converted by
 * ZoomLevels.zoomLevelToScale. That value is the height above ground, given as Z with
 * RelativeToGround.
 */
package com.ralravo.locaspacepro.viewer.activity;

import com.SolneVia.Globe.EnumAltitudeMode;
import com.SolneVia.Globe.LSJPoint3d;
import app.geo.measure.ZoomLevels;
import com.ralravo.locaspacepro.uitls.list.BaseListAdapter;

/**
 * 搜索页面点击item进行定位
 */
final class SearchResultClickListener implements BaseListAdapter.OnItemClickListener {
    final MainActivity activity;

    SearchResultClickListener(MainActivity mainActivity) {
        activity = mainActivity;

    }

    @Override
    public final void onItemClick(int index) {

        // Points are read as "x y" or "x,y". For either form, the first two parts are longitude
        // and latitude.
        String points = activity.searchResults.get(index).points;
        int zoomLevel = activity.searchResults.get(index).zoomLevel;
        //如果 地图级别小于18，显示到18级
        zoomLevel = zoomLevel >= 18 ? zoomLevel : 18;

        // Example: a stored level of 12 becomes 18 before conversion, while 19 is converted as it
        // is. The returned scale overwrites the level in the same int.
        zoomLevel = ZoomLevels.zoomLevelToScale(zoomLevel);
        double lon, lat;
        String[] strs;
        if (!points.contains(",")) {
            strs = points.split(" ");

        } else {
            strs = points.split(",");
        }
        // Throws if points has fewer than two parts or they are not numbers.
        lon = Double.parseDouble(strs[0]);
        lat = Double.parseDouble(strs[1]);
        LSJPoint3d pt = new LSJPoint3d();
        pt.setX(lon);
        pt.setY(lat);
        pt.setZ(zoomLevel);
        MainActivity.globeControl.getGlobe().flyToPosition(pt, EnumAltitudeMode.RelativeToGround);
    }
}
