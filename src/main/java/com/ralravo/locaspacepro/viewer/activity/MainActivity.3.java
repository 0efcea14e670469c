package com.ralravo.locaspacepro.viewer.activity;

import a.p;
import a.w;
import a.z;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.os.Bundle;
import android.view.View;

import com.SolneVia.Globe.EnumAlign;
import com.SolneVia.Globe.EnumAltitudeMode;
import com.SolneVia.Globe.EnumFieldType;
import com.SolneVia.Globe.EnumGeometryType;
import com.SolneVia.Globe.LSJDataSource;
import com.SolneVia.Globe.LSJFeature;
import com.SolneVia.Globe.LSJFeatureDataset;
import com.SolneVia.Globe.LSJGeoMarker;
import com.SolneVia.Globe.LSJGeoPolyline3D;
import com.SolneVia.Globe.LSJGeometry;
import com.SolneVia.Globe.LSJGlobeControl;
import com.SolneVia.Globe.LSJMarkerStyle3D;
import com.SolneVia.Globe.LSJPoint3d;
import com.SolneVia.Globe.LSJPoint3ds;
import com.SolneVia.Globe.LSJTextStyle;
import com.amap.api.location.AMapLocationListener;
import com.landelix.FeatureServerDB;
import com.landelix.SQLiteDoFeature;
import com.ralravo.solnevia.module_uitls.bean.UserInfo;
import com.ralravo.solnevia.module_uitls.views.NavController;
import com.ralravo.locaspacepro.model.FeatureType;
import com.ralravo.locaspacepro.uitls.AppPaths;
import com.ralravo.locaspacepro.uitls.viewother.CustomDialog;
import com.ralravo.locaspacepro.viewer.fragment.MarkerFeatureActicity;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class MainActivity extends Activity implements View.OnClickListener, View.OnTouchListener, AMapLocationListener,
        NavController.OnNavAndSpeedListener {
    public static LSJGlobeControl globeControl = null;
    public static UserInfo userInfo;
    public static LSJFeatureDataset featureDatasetQuaternary;
    public static Double altitude = 0.0, currentLatitude = 0.0;
    public static LSJFeatureDataset markerDataset, lineDataset, polygonDataset;
    CustomDialog dialog;
    ArrayList<FeatureServerDB> guiList;
    ArrayList<FeatureServerDB> markerList;
    ArrayList<FeatureServerDB> lineList;
    ArrayList<FeatureServerDB> polygonFeatures;
    boolean inEditMode;
    String geocodeResult = "";
    public boolean drawing = false;
    float[] magneticValues;
    private BroadcastReceiver saveReceiver;
    private final int maxPointCount;
    Sensor magnetometer;

    // Hands the features cached in SQLite to importFeatures by type, then clears the cached tables.
    static void importStoredFeatures(MainActivity activity) {
        SQLiteDoFeature feature = new SQLiteDoFeature(activity);
        activity.markerList = (ArrayList<FeatureServerDB>) feature.query("marker");
        activity.importFeatures(activity.markerList, FeatureType.MARKER);
        activity.guiList = (ArrayList<FeatureServerDB>) feature.query("gui");
        activity.importFeatures(activity.guiList, FeatureType.GUILINE);
        activity.lineList = (ArrayList<FeatureServerDB>) feature.query("polyline");
        activity.importFeatures(activity.lineList, FeatureType.POLYLINE);
        activity.polygonFeatures = (ArrayList<FeatureServerDB>) feature.query("polygon");
        activity.importFeatures(activity.polygonFeatures, FeatureType.POLYGON);
        feature.deleteAll("marker");
        feature.deleteAll("gui");
        feature.deleteAll("polyline");
        feature.deleteAll("polygon");
    }

    public static LSJFeatureDataset getOrCreateDataset(String datasetName, LSJDataSource dataSource) {
        LSJFeatureDataset newDataset = (LSJFeatureDataset) dataSource.getDatasetByName(datasetName);
        // The second lookup repeats the first, so a dataset is created only when the name is
        // absent; the schema fields are added only on that path, never to a dataset that already
        // existed.
        if (newDataset == null) {
            if ((newDataset = (LSJFeatureDataset) dataSource.getDatasetByName(datasetName)) == null)
                newDataset = dataSource.CreateFeatureDataset(datasetName);
            // The field names here are the keys that loadFeatures, drawStoredFeature and
            // onFeatureSelected read back, so renaming one means renaming it in all of those
            // places.
            addDatasetField(newDataset, EnumFieldType.Text, "LSVA_NAME");
            addDatasetField(newDataset, EnumFieldType.Text, "LSVA_LINE_TYPE");
            addDatasetField(newDataset, EnumFieldType.Text, "LSVA_FILL_COLOR");
            addDatasetField(newDataset, EnumFieldType.Text, "LSVA_OUTER_COLOR");
            addDatasetField(newDataset, EnumFieldType.INT32, "LSVA_LINE_WIDTH");
            addDatasetField(newDataset, EnumFieldType.Text, "LSVA_ICONPATH");
            addDatasetField(newDataset, EnumFieldType.Text, "LSVA_DESCRIPTION");
            addDatasetField(newDataset, EnumFieldType.Text, "LSVA_PICTURE");
            addDatasetField(newDataset, EnumFieldType.Text, "LSVA_POINTS");
            addDatasetField(newDataset, EnumFieldType.Text, "LSVA_TYPE");
            addDatasetField(newDataset, EnumFieldType.Text, "LSVA_VISIABLE");
            addDatasetField(newDataset, EnumFieldType.INT32, "LSVA_DISTANCE");
            addDatasetField(newDataset, EnumFieldType.INT32, "LSVA_AREA");
            addDatasetField(newDataset, EnumFieldType.Text, "LSVA_UUID");
        }
        return newDataset;
    }

    private static String formatDistance(LSJPoint3d startPoint, LSJPoint3d endPoint) {
        String distanceStr;
        double distance;
        LSJGeoPolyline3D polyline3D = new LSJGeoPolyline3D();
        polyline3D.addPart(new LSJPoint3d[]{startPoint, endPoint});
        // Length is measured on a sphere of radius 6378137 metres, using a two-point polyline as
        // the measuring tool.
        distance = polyline3D.getSpaceLength(false, 6378137);
        BigDecimal bigDecimal;
        // Over 1000 metres the result is shown in kilometres to four decimals, otherwise in metres
        // to two; for example 1534.2 m gives "1.5342千米" and 812.345 m gives "812.35米".
        if (distance / 1000.0 > 1) {
            double kilometres = distance / 1000.0;
            bigDecimal = new BigDecimal(kilometres).setScale(4, BigDecimal.ROUND_HALF_UP);
            // doubleValue drops trailing zeros, so 2.5000 km prints as "2.5千米" rather than with
            // four decimals.
            distanceStr = bigDecimal.doubleValue() + "千米";
        } else {
            bigDecimal = new BigDecimal(distance).setScale(2, BigDecimal.ROUND_HALF_UP);
            distanceStr = bigDecimal.doubleValue() + "米";
        }
        return distanceStr;
    }

    public static String pointsToString(LSJPoint3ds points) {
        LSJPoint3d point;
        // Output format is "x,y,z" per point joined by ";" with no trailing separator;
        // drawStoredFeature splits on exactly these two characters. An empty point list yields an
        // empty string.
        StringBuffer pointsString = new StringBuffer();
        for (int i = 0; i < points.getSize(); i++) {
            point = points.getAt(i);
            if (i != points.getSize() - 1) {
                pointsString.append(point.getX() + "," + point.getY() + "," + point.getZ() + ";");
            } else {
                pointsString.append(point.getX() + "," + point.getY() + "," + point.getZ());
            }
        }
        return pointsString.toString();
    }

    // Posts a geocode query for the position; the call is asynchronous, so the previously stored result is returned.
    static String requestGeocode(MainActivity activity, double longitude, double latitude) {
        w client = new w();
        // The body is a single-quoted JSON-like string built by concatenation, so the coordinates
        // appear in Java's default double formatting.
        String postStr = "{'lon':" + longitude + ",'lat':" + latitude + ",'appkey':YOUR_APP_KEY,'ver':1}";
        // Connect and read timeouts are set in milliseconds on a builder whose result is not
        // assigned back to client.
        client.a().a(1L, TimeUnit.MILLISECONDS).b(2L, TimeUnit.MILLISECONDS).a();
        p formBody = new p.a_2().a("postStr", postStr).a("type", "geocode").a();
        client.a(new z.a_2().a("http://www.tianditu.com/query.shtml").a("POST", formBody).a())
                .a(new GeocodeCallback(activity));
        return activity.geocodeResult;
    }

    private static ArrayList<FeatureServerDB> loadFeatures(FeatureType type) {
        ArrayList<FeatureServerDB> featureList = new ArrayList<>();
        int count = 0;
        // A dataset that has not been opened yet leaves count at 0, so the result is an empty list
        // instead of an exception.
        switch (type) {
            case MARKER:
                try {
                    count = markerDataset.getAllFeatures(false).GetCount();
                } catch (NullPointerException ignore) {
                }
                break;
            case POLYLINE:
                try {
                    count = lineDataset.getAllFeatures(false).GetCount();
                } catch (NullPointerException ignore) {
                }
                break;
            case GUILINE:
                try {
                    count = featureDatasetQuaternary.getAllFeatures(false).GetCount();
                } catch (NullPointerException ignore) {
                }
                break;
            case POLYGON:
                try {
                    count = polygonDataset.getAllFeatures(false).GetCount();
                } catch (NullPointerException ignore) {
                }
                break;
        }
        // Each row is read by index and copied into a new FeatureServerDB; which fields are copied
        // depends on the type, for example only guide lines and polygons carry a distance.
        for (int i = 0; i < count; i++) {
            FeatureServerDB database = new FeatureServerDB();
            switch (type) {
                case MARKER:
                    database.setIconurl(markerDataset.getFeatureByIndex(i).getValue("LSVA_ICONPATH").getString());
                    database.setAccessorypath(markerDataset.getFeatureByIndex(i).getValue("LSVA_PICTURE").getString());
                    database.setDescription(markerDataset.getFeatureByIndex(i).getValue("LSVA_DESCRIPTION").getString());
                    database.setFeaturetype(markerDataset.getFeatureByIndex(i).getValue("LSVA_TYPE").getString());
                    database.setFeaturename(markerDataset.getFeatureByIndex(i).getValue("LSVA_NAME").getString());
                    database.setVisibility(markerDataset.getFeatureByIndex(i).getValue("LSVA_VISIABLE").getString());
                    database.setPoints(markerDataset.getFeatureByIndex(i).getValue("LSVA_POINTS").getString());
                    database.setGuid(markerDataset.getFeatureByIndex(i).getValue("LSVA_UUID").getString());
                    break;
                case POLYLINE:
                    database.setFillcolor(lineDataset.getFeatureByIndex(i).getValue("LSVA_FILL_COLOR").getString());
                    // LSVA_LINE_WIDTH is created as INT32 but is read here as a string.
                    database.setLinewidth(lineDataset.getFeatureByIndex(i).getValue("LSVA_LINE_WIDTH").getString());
                    database.setDescription(lineDataset.getFeatureByIndex(i).getValue("LSVA_DESCRIPTION").getString());
                    database.setFeaturetype(lineDataset.getFeatureByIndex(i).getValue("LSVA_TYPE").getString());
                    database.setFeaturename(lineDataset.getFeatureByIndex(i).getValue("LSVA_NAME").getString());
                    database.setVisibility(lineDataset.getFeatureByIndex(i).getValue("LSVA_VISIABLE").getString());
                    database.setPoints(lineDataset.getFeatureByIndex(i).getValue("LSVA_POINTS").getString());
                    database.setGuid(lineDataset.getFeatureByIndex(i).getValue("LSVA_UUID").getString());
                    break;
                case GUILINE:
                    database.setFillcolor(featureDatasetQuaternary.getFeatureByIndex(i).getValue("LSVA_FILL_COLOR").getString());
                    database.setLinewidth(featureDatasetQuaternary.getFeatureByIndex(i).getValue("LSVA_LINE_WIDTH").getString());
                    database.setDistance(featureDatasetQuaternary.getFeatureByIndex(i).getValue("LSVA_DISTANCE").getDouble());
                    database.setDescription(featureDatasetQuaternary.getFeatureByIndex(i).getValue("LSVA_DESCRIPTION").getString());
                    database.setFeaturetype(featureDatasetQuaternary.getFeatureByIndex(i).getValue("LSVA_TYPE").getString());
                    database.setFeaturename(featureDatasetQuaternary.getFeatureByIndex(i).getValue("LSVA_NAME").getString());
                    database.setVisibility(featureDatasetQuaternary.getFeatureByIndex(i).getValue("LSVA_VISIABLE").getString());
                    database.setPoints(featureDatasetQuaternary.getFeatureByIndex(i).getValue("LSVA_POINTS").getString());
                    database.setGuid(featureDatasetQuaternary.getFeatureByIndex(i).getValue("LSVA_UUID").getString());
                    break;
                case POLYGON:
                    String type2 = polygonDataset.getFeatureByIndex(i).getValue("LSVA_FILL_COLOR").getString();
                    String type3 = polygonDataset.getFeatureByIndex(i).getValue("LSVA_OUTER_COLOR").getString();
                    String type1 = polygonDataset.getFeatureByIndex(i).getValue("LSVA_TYPE").getString();
                    // This counts the polygons whose LSVA_TYPE is "2" on every iteration, and the
                    // value is used only in the message built below, which is never output.
                    int queryCount = polygonDataset.getFeatureByFieldValue("LSVA_TYPE", "2", false).GetCount();
                    String uid = polygonDataset.getFeatureByIndex(i).getValue("LSVA_UUID").getString();
                    new StringBuilder("当前polygon中的数据type=").append(type1)
                            .append("guid为=").append(uid)
                            .append(" type为2的数据量是=").append(queryCount);
                    database.setFillcolor(polygonDataset.getFeatureByIndex(i).getValue("LSVA_FILL_COLOR").getString());
                    database.setOutcolor(polygonDataset.getFeatureByIndex(i).getValue("LSVA_OUTER_COLOR").getString());
                    database.setDistance(polygonDataset.getFeatureByIndex(i).getValue("LSVA_DISTANCE").getDouble());
                    database.setArea(polygonDataset.getFeatureByIndex(i).getValue("LSVA_AREA").getDouble());
                    database.setDescription(polygonDataset.getFeatureByIndex(i).getValue("LSVA_DESCRIPTION").getString());
                    database.setFeaturetype(polygonDataset.getFeatureByIndex(i).getValue("LSVA_TYPE").getString());
                    database.setFeaturename(polygonDataset.getFeatureByIndex(i).getValue("LSVA_NAME").getString());
                    database.setVisibility(polygonDataset.getFeatureByIndex(i).getValue("LSVA_VISIABLE").getString());
                    database.setPoints(polygonDataset.getFeatureByIndex(i).getValue("LSVA_POINTS").getString());
                    database.setGuid(polygonDataset.getFeatureByIndex(i).getValue("LSVA_UUID").getString());
                    break;
            }
            featureList.add(database);
        }
        return featureList;
    }

    static void addMarkerWithoutId(double x, double y, String iconUrl, String text, String guid, int size, int markerSize, String featureDescription, EnumAlign alignment) {
        // An id of 0 means no custom ID is set, so the marker cannot be removed later with
        // removeFeatureByCustomId.
        addMarker(x, y, iconUrl, text, guid, size, markerSize, featureDescription, alignment, 0);
    }

    static void addMarker(double x, double y, String iconUrl, String text, String guid, int size, int markerSize, String featureDescription, EnumAlign alignment, int id) {
        LSJFeature feature = new LSJFeature();
        LSJGeoMarker marker = new LSJGeoMarker();
        LSJMarkerStyle3D style = new LSJMarkerStyle3D();
        style.setTextVisible(true);
        style.setTextAvoidance(true);
        LSJTextStyle textStyle = new LSJTextStyle();
        textStyle.setFontSize(size);
        textStyle.setAlignment(alignment);
        style.setTextStyle(textStyle);
        // An empty iconUrl falls back to the default icon. A value containing "/" is taken as a
        // full path; anything else is resolved under the icon directory.
        if (!iconUrl.equals("")) {
            if (iconUrl.contains("/"))
                style.setIconPath(iconUrl);
            else
                style.setIconPath(AppPaths.iconDir + iconUrl);
        } else
            style.setIconPath(AppPaths.iconDir + "Mark36.png");
        style.setIconScale(markerSize);
        style.setIconVisible(true);
        marker.setStyle(style);
        // An empty name shows the guid as the label. A null text throws here and the label falls
        // back to a fixed placeholder.
        try {
            if (text.equals(""))
                marker.setText(guid);
            else
                marker.setText(text);
        } catch (Exception e) {
            marker.setText("未命名点");
        }
        try {
            // Route nodes, which have the guid "node" and no text, end up with an empty label
            // rather than the guid.
            if (text.equals("") && guid.equals("node")) {
                marker.setText(text);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // The height passed here is ignored in practice because the marker is clamped to the
        // ground.
        marker.setPosition(x, y, 1);
        marker.setAltitudeMode(EnumAltitudeMode.ClampToGround);
        feature.setGeometry(marker);
        if (id > 0)
            feature.setCustomID(id);
        // onFeatureSelected matches on this name, for example "node" or "start", to tell helper
        // markers apart from stored features.
        feature.setName(guid);
        feature.setDescription(featureDescription);

        // Markers added before the globe and its memory layer exist are dropped silently.
        if (globeControl != null && globeControl.getGlobe().getMemoryLayer() != null) {
            globeControl.getGlobe().getMemoryLayer().addFeature(feature);
            globeControl.getGlobe().refresh();
        }
    }

    private static void removeFeatureByCustomId(int id) {
        globeControl.getGlobe().getMemoryLayer().removeFeatureByCustomID(id);
    }

    /**
     * layerType 0 reads from featureDatasetQuaternary, the guide-line set; any other value reads
     * from lineDataset.
     */
    private void drawStoredFeature(int i, int layerType) {
        LSJFeature feature = null;
        if (layerType == 0)
            feature = featureDatasetQuaternary.getFeatureByIndex(i);
        else
            feature = lineDataset.getFeatureByIndex(i);
        String pointsString = feature.getValue("LSVA_POINTS").getString();
        // A feature with no stored points is skipped. Otherwise every point string must hold three
        // comma-separated numbers, or parsing throws.
        if (pointsString.equals(""))
            return;
        String[] points1 = pointsString.split(";");
        LSJPoint3ds pointList = new LSJPoint3ds();
        for (String aPoints1 : points1) {
            LSJPoint3d point = new LSJPoint3d();
            String[] split = aPoints1.split(",");
            point.setX(Double.parseDouble(split[0]));
            point.setY(Double.parseDouble(split[1]));
            point.setZ(Double.parseDouble(split[2]));
            pointList.add(point);
        }
        String color = feature.getValue("LSVA_FILL_COLOR").getString();
        // Polygon-style rows may keep their colour only as an outline colour, so that field is
        // used when the fill colour is empty.
        if (color.equals(""))
            color = feature.getValue("LSVA_OUTER_COLOR").getString();
        if (layerType != 0) {
            // Hidden features are drawn first and then hidden. The feature is looked up by
            // description, which assumes drawPolyline stores the UUID as the description and that
            // a match exists.
            if (feature.getValue("LSVA_VISIABLE").getString().equals("false")) {
                drawPolyline(pointList, color, feature.getValue("LSVA_LINE_WIDTH").getInt(), feature.getValue("LSVA_NAME").getString(), feature.getValue("LSVA_UUID").getString(), "");
                globeControl.getGlobe().getMemoryLayer().getFeatureByDescription(feature.getValue("LSVA_UUID").getString(), false).GetAt(0).setVisible(false);
            } else {
                // Only visible plain lines get the "distancedrawed" tag; guide lines and hidden
                // lines get an empty one.
                drawPolyline(pointList, color, feature.getValue("LSVA_LINE_WIDTH").getInt(), feature.getValue("LSVA_NAME").getString(), feature.getValue("LSVA_UUID").getString(), "distancedrawed");
            }
        } else {
            if (feature.getValue("LSVA_VISIABLE").getString().equals("false")) {
                drawPolyline(pointList, color, feature.getValue("LSVA_LINE_WIDTH").getInt(), feature.getValue("LSVA_NAME").getString(), feature.getValue("LSVA_UUID").getString(), "");
                globeControl.getGlobe().getMemoryLayer().getFeatureByDescription(feature.getValue("LSVA_UUID").getString(), false).GetAt(0).setVisible(false);
            } else {
                drawPolyline(pointList, color, feature.getValue("LSVA_LINE_WIDTH").getInt(), feature.getValue("LSVA_NAME").getString(), feature.getValue("LSVA_UUID").getString(), "");
            }
        }
    }

    private void onFeatureSelected(LSJFeature feature) {
        // Any open dialog is closed before a selection is handled, including when the selection
        // turns out to be ignored.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        if (!this.inEditMode) {
            String str1 = feature.getName();
            // Selections on helper features for the current position, line drawing, route
            // endpoints, nodes and the polygon in progress are ignored.
            if (!str1.equals("currentPosition") && !str1.equals("currentline") && !str1.equals("end") && !str1.equals("start") && !str1.equals("node") && !str1.equals("currentpolygon")) {
                try {
                    String geoparams = feature.getDescription();
                    // Only features whose description starts with "{" and ends with "}" open an
                    // editor. An exception thrown during this check is logged and does not stop
                    // the code below from running.
                    if (geoparams == null || geoparams.isEmpty() || !geoparams.substring(0, 1).equals("{"))
                        return;
                    if (!geoparams.substring(geoparams.length() - 1).equals("}"))
                        return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("isSaveFeature");
                // A receiver is registered on every accepted selection, so each selection adds
                // another registration of the same receiver.
                registerReceiver(this.saveReceiver, intentFilter);
                LSJGeometry geometry = feature.getGeometry();

                Intent intent;
                if (geometry.getType() == EnumGeometryType.GeoMarker) {
                    intent = new Intent(this, MarkerFeatureActicity.class);
                    Bundle featureDB = new Bundle();
                    featureDB.putBoolean("isCommit", false);
                    // The stored row is found by matching LSVA_UUID to the map feature's
                    // description, and GetAt(0) assumes exactly one such row exists.
                    LSJFeature feature1 = markerDataset.getFeatureByFieldValue("LSVA_UUID", feature.getDescription(), false).GetAt(0);
                    FeatureServerDB database = new FeatureServerDB();
                    // The feature type codes used here are 0 for a marker, 1 for a polyline and 3
                    // for a polygon.
                    database.setFeaturetype(0 + "");
                    database.setFeaturename(feature1.getValue("LSVA_NAME").getString());
                    database.setGuid(feature.getDescription());
                    database.setPoints(feature1.getValue("LSVA_POINTS").getString());
                    database.setIconurl(feature1.getValue("LSVA_ICONPATH").getString());
                    database.setAccessorypath(feature1.getValue("LSVA_PICTURE").getString());
                    database.setDescription(feature1.getValue("LSVA_DESCRIPTION").getString());
                    featureDB.putSerializable("featureDB", database);

                    // The marker editor reads the bundle under "markerFeature", while
                    // FeatureActivity reads it under "featureBundle".
                    intent.putExtra("markerFeature", featureDB);
                } else {
                    intent = new Intent(this, FeatureActivity.class);
                    intent.putExtra("name", str1);
                    Bundle featureDB = new Bundle();
                    featureDB.putBoolean("isCommit", false);
                    // Geometry that is neither a polyline nor a polygon still starts
                    // FeatureActivity, but with only the name and no feature bundle.
                    if (geometry.getType() == EnumGeometryType.GeoPolyline3D) {
                        LSJFeature tempFeature = lineDataset.getFeatureByFieldValue("LSVA_UUID", feature.getDescription(), false).GetAt(0);
                        FeatureServerDB database = new FeatureServerDB();
                        database.setFeaturetype(1 + "");
                        database.setFeaturename(tempFeature.getValue("LSVA_NAME").getString());
                        database.setGuid(feature.getDescription());
                        database.setPoints(tempFeature.getValue("LSVA_POINTS").getString());
                        database.setLinewidth(tempFeature.getValue("LSVA_LINE_WIDTH").getString());
                        database.setFillcolor(tempFeature.getValue("LSVA_FILL_COLOR").getString());
                        database.setDescription(tempFeature.getValue("LSVA_DESCRIPTION").getString());
                        featureDB.putSerializable("featureDB", database);
                        intent.putExtra("featureBundle", featureDB);
                    } else if (geometry.getType() == EnumGeometryType.GeoPolygon3D) {
                        LSJFeature tempFeature = polygonDataset.getFeatureByFieldValue("LSVA_UUID", feature.getDescription(), false).GetAt(0);
                        FeatureServerDB database = new FeatureServerDB();
                        database.setFeaturetype(3 + "");
                        database.setFeaturename(tempFeature.getValue("LSVA_NAME").getString());
                        database.setGuid(feature.getDescription());
                        database.setPoints(tempFeature.getValue("LSVA_POINTS").getString());
                        database.setLinewidth(tempFeature.getValue("LSVA_LINE_WIDTH").getString());
                        database.setFillcolor(tempFeature.getValue("LSVA_FILL_COLOR").getString());
                        database.setOutcolor(tempFeature.getValue("LSVA_OUTER_COLOR").getString());
                        database.setDescription(tempFeature.getValue("LSVA_DESCRIPTION").getString());
                        featureDB.putSerializable("featureDB", database);
                        intent.putExtra("featureBundle", featureDB);
                    }
                }
                startActivity(intent);
            }
        }
    }


}
