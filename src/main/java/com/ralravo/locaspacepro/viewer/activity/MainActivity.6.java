package com.ralravo.locaspacepro.viewer.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.os.Bundle;
import android.view.View;

import com.SolneVia.Globe.EnumAlign;
import com.SolneVia.Globe.EnumFieldType;
import com.SolneVia.Globe.EnumGeometryType;
import com.SolneVia.Globe.LSJFeature;
import com.SolneVia.Globe.LSJFeatureDataset;
import com.SolneVia.Globe.LSJFeatures;
import com.SolneVia.Globe.LSJFieldDefn;
import com.SolneVia.Globe.LSJGeoMarker;
import com.SolneVia.Globe.LSJGeoPolygon3D;
import com.SolneVia.Globe.LSJGeoPolyline3D;
import com.SolneVia.Globe.LSJGlobeControl;
import com.SolneVia.Globe.LSJMarkerStyle3D;
import com.SolneVia.Globe.LSJPoint3d;
import com.SolneVia.Globe.LSJPoint3ds;
import com.SolneVia.Globe.LSJTextStyle;
import com.SolneVia.Globe.LSJVariant;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.landelix.FeatureServerDB;
import com.ralravo.solnevia.module_uitls.bean.UserInfo;
import com.ralravo.solnevia.module_uitls.views.NavController;
import com.ralravo.locaspacepro.uitls.AppPaths;
import com.ralravo.locaspacepro.uitls.ScreenUtils;
import com.ralravo.locaspacepro.viewer.R;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends Activity implements View.OnClickListener, View.OnTouchListener, AMapLocationListener, NavController.OnNavAndSpeedListener {

    public static LSJGlobeControl globeControl = null;
    String currentText = "";
    Sensor magnetometer;
    public boolean drawing = false;
    public static LSJFeatureDataset markerDataset, lineDataset, polygonDataset;
    public static Double latitude = 0.0;
    public static float accuracy = 0.0f;
    LSJPoint3ds linePoints, polygonPoints;

    public static ArrayList<PoiItem> poiItems;
    public static UserInfo userInfo;

    int textFontSize;

    private SharedPreferences preferences;
    private BroadcastReceiver saveReceiver;

    /**
     * 将标注的图片和图标复制到对应的Image、AppIcon目录
     */
    private static void saveFeatureImages(HashMap<String, String>[] photoMap, String ID) {
        String photoPath = AppPaths.dataPath + ID + "/Image";
        String iconPhotoPath = AppPaths.dataPath + ID + "/AppIcon";
        File iconDir = new File(iconPhotoPath);
        File photoDir = new File(photoPath);
        // Both target folders are created up front so that every copy has an existing destination.
        if (!iconDir.exists()) {
            iconDir.mkdirs();
        }
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }
        // Index 1 holds icon paths and index 0 holds photo paths. Each map value may list several
        // paths separated by ";".
        HashMap<String, String> iconPhotoMap = photoMap[1];
        HashMap<String, String> thumbPhotoMap = photoMap[0];
        for (Map.Entry<String, String> entry : iconPhotoMap.entrySet()) {
            for (String currPath : entry.getValue().toString().split(";")) {
                copyImage(currPath, true, iconPhotoPath);
            }
        }
        for (Map.Entry<String, String> entry : thumbPhotoMap.entrySet()) {
            for (String currPath : entry.getValue().toString().split(";")) {
                copyImage(currPath, true, photoPath);
            }
        }
    }

    /**
     * Pairs memory-layer features with dataset rows by position: the i-th polyline takes name and
     * description from lineDataset row i, the j-th polygon from polygonDataset row j, and the k-th
     * plain marker from attrData[k]. If the memory layer's order differs from the datasets' order,
     * attributes land on the wrong features.
     */
    private static void applyFeatureAttributes(HashMap<LSJFieldDefn, LSJVariant>[] attrData) {
        int i = 0, j = 0, k = 0;
        LSJFeatures temp = polygonDataset.getAllFeatures(false),
                featuresPolyLine = lineDataset.getAllFeatures(false);
        // Adds the text and description columns before any setValue call, so later writes to
        // LSVA-TEXT and LSVA-DESC have a field to land in.
        LSJFeatureDataset dataset = (LSJFeatureDataset) globeControl.getGlobe().getMemoryLayer().getDataset();
        {
            LSJFieldDefn fieldDefn = new LSJFieldDefn();
            fieldDefn.setPrecision(-1);
            fieldDefn.setAllowNull(false);
            fieldDefn.setType(EnumFieldType.Text);
            fieldDefn.setWidth(100);
            fieldDefn.setName("LSVA-TEXT");
            dataset.addField(fieldDefn);
        }

        {
            LSJFieldDefn fieldDefn = new LSJFieldDefn();
            fieldDefn.setPrecision(-1);
            fieldDefn.setAllowNull(false);
            fieldDefn.setType(EnumFieldType.Text);
            fieldDefn.setWidth(100);
            fieldDefn.setName("LSVA-DESC");
            dataset.addField(fieldDefn);
        }
        LSJFeatures features = globeControl.getGlobe().getMemoryLayer().getAllFeatures();
        int count = features.GetCount();
        for (int index = 0; index < count; index++) {
            LSJFeature feature1 = features.GetAt(index);
            String s = feature1.getName();
            LSJVariant lsjVariant = new LSJVariant();
            lsjVariant.setString(s);
            // Every feature first gets its own name. Lines and polygons that still have a matching
            // dataset row overwrite it just below.
            feature1.setValue("LSVA-NAME", lsjVariant);
            if (feature1.getGeometry().getType() == EnumGeometryType.GeoPolyline3D) {
                if (i < featuresPolyLine.GetCount()) {
                    LSJFeature feature2 = lineDataset.getFeatureByIndex(i);
                    LSJVariant lsjVariant1 = new LSJVariant();
                    lsjVariant1.setString(feature2.getDescription());
                    feature1.setValue("LSVA-DESC", lsjVariant1);
                    LSJVariant lsjVariant2 = new LSJVariant();
                    lsjVariant2.setString(feature2.getName());
                    feature1.setValue("LSVA-NAME", lsjVariant2);
                    i++;
                }
            }
            if (feature1.getGeometry().getType() == EnumGeometryType.GeoPolygon3D) {
                if (j < temp.GetCount()) {
                    LSJFeature feature2 = polygonDataset.getFeatureByIndex(j);
                    LSJVariant lsjVariant1 = new LSJVariant();
                    lsjVariant1.setString(feature2.getDescription());
                    feature1.setValue("LSVA-DESC", lsjVariant1);
                    LSJVariant lsjVariant2 = new LSJVariant();
                    lsjVariant2.setString(feature2.getName());
                    feature1.setValue("LSVA-NAME", lsjVariant2);
                    j++;
                }
            }
            // Measurement labels (names containing distance, angle or area) keep only their marker
            // text and skip the attrData step, so they do not advance k. Without this skip, every
            // later marker would be paired with the wrong attribute map.
            if (feature1.getName().contains("distance") || feature1.getName().contains("angle")
                    || feature1.getName().contains("area")) {
                if (feature1.getGeometry().getType() == EnumGeometryType.GeoMarker) {
                    LSJGeoMarker marker = (LSJGeoMarker) feature1.getGeometry();
                    LSJVariant lsjVariant1 = new LSJVariant();
                    lsjVariant1.setString(marker.getText());
                    feature1.setValue("LSVA-TEXT", lsjVariant1);
                }
                continue;
            }

            if (feature1.getGeometry().getType() == EnumGeometryType.GeoMarker) {
                LSJGeoMarker marker = (LSJGeoMarker) feature1.getGeometry();
                LSJVariant lsjVariant1 = new LSJVariant();
                lsjVariant1.setString(marker.getText());
                feature1.setValue("LSVA-TEXT", lsjVariant1);
                // attrData has one entry per marker-dataset row. Markers beyond that count keep
                // only LSVA-TEXT and LSVA-NAME.
                if (k < attrData.length) {
                    for (Map.Entry<LSJFieldDefn, LSJVariant> entry : attrData[k].entrySet()) {
                        LSJFieldDefn key = entry.getKey();
                        String name = key.getName();
                        LSJFieldDefn fieldByName = dataset.getFieldByName(name);
                        // A field is added the first time its name is missing from the memory
                        // dataset, so a repeated name across maps is only defined once. Values are
                        // written either way.
                        if (fieldByName == null) {
                            dataset.addField(key);
                            feature1.setValue(name, entry.getValue());
                            try {
                                String s1 = entry.getValue().getString().toString();
                            } catch (Exception e) {
                            }
                            continue;
                        }
                        feature1.setValue(name, entry.getValue());
                        try {
                            String s1 = entry.getValue().getString().toString();
                        } catch (Exception e) {
                        }
                    }
                    k++;
                }
            }
        }
    }

    static void startBackgroundTask(MainActivity activity) {
        new Thread(new BackgroundTask(activity)).start();
    }

    static void savePolygonFeatureLocally(FeatureServerDB featureDB) {
        savePolygonFeature(featureDB, false);
    }

    /**
     * 将标注独立存储到表中
     */
    final void saveMarkerFeature(FeatureServerDB mapDB, boolean isOnline) {
        String guid = mapDB.getGuid();
        LSJFeature feature_Add;

        // Looks up by GUID so that saving the same marker again updates its existing row instead
        // of adding a duplicate.
        LSJFeatures features = markerDataset.getFeatureByFieldValue("LSVA_UUID", guid, false);
        int numFeatures = features.GetCount();

        int totalNumFeatures = markerDataset.getAllFeatures(false).GetCount();
        if (numFeatures == 0) {
            feature_Add = markerDataset.createFeature();
            markerDataset.addFeature(feature_Add);
        } else {
            // When online, an existing row is left untouched. Only local saves overwrite a marker
            // already stored under this GUID.
            if (isOnline == true) {
                return;
            }
            features = markerDataset.getFeatureByFieldValue("LSVA_UUID", guid, false);
            feature_Add = features.GetAt(0);
        }

        LSJGeoMarker marker = new LSJGeoMarker();
        marker.setName(mapDB.getFeaturename());
        marker.setText(mapDB.getFeaturetext());

        LSJMarkerStyle3D markerStyle3D = new LSJMarkerStyle3D();
        markerStyle3D.setTextVisible(true);
        markerStyle3D.setTextAvoidance(true);//冲突避免
        LSJTextStyle textStyle = new LSJTextStyle();
        textStyle.setFontSize(textFontSize);
        textStyle.setAlignment(EnumAlign.MiddleRight);
        markerStyle3D.setTextStyle(textStyle);
        // An empty icon URL falls back to the bundled Marker36.png for drawing. LSVA_ICONPATH
        // below still stores the raw, possibly empty, URL.
        String markericonpath = mapDB.getIconurl().equals("") ? AppPaths.iconPath + "Marker36.png" : mapDB.getIconurl();
        markerStyle3D.setIconPath(markericonpath);
        markerStyle3D.setIconScale(3.0f);
        marker.setStyle(markerStyle3D);
        feature_Add.setGeometry(marker);
        LSJVariant lsjVariantGuid = new LSJVariant();
        lsjVariantGuid.setString(mapDB.getGuid());
        feature_Add.setValue("LSVA_UUID", lsjVariantGuid);
        LSJVariant lsjVariantType = new LSJVariant();
        // LSVA_TYPE "0" marks this row as a marker, matching the feature-type code "0" used in
        // drawSavedFeature.
        lsjVariantType.setString("0");
        feature_Add.setValue("LSVA_TYPE", lsjVariantType);
        feature_Add.setName("");
        LSJVariant lsjVariantPoints = new LSJVariant();
        lsjVariantPoints.setString(mapDB.getPoints());
        LSJVariant lsjVariantName = new LSJVariant();
        lsjVariantName.setString(mapDB.getFeaturename());
        LSJVariant lsjVariantDescription = new LSJVariant();
        lsjVariantDescription.setString(mapDB.getDescription());
        LSJVariant lsjVariantIconpath = new LSJVariant();
        lsjVariantIconpath.setString(mapDB.getIconurl());
        LSJVariant lsjVariantPicture = new LSJVariant();
        lsjVariantPicture.setString(mapDB.getAccessorypath());
        LSJVariant lsjVariantVisiable = new LSJVariant();
        lsjVariantVisiable.setString(mapDB.getVisibility());
        feature_Add.setValue("LSVA_POINTS", lsjVariantPoints);
        feature_Add.setValue("LSVA_NAME", lsjVariantName);
        feature_Add.setValue("LSVA_DESCRIPTION", lsjVariantDescription);
        feature_Add.setValue("LSVA_ICONPATH", lsjVariantIconpath);
        feature_Add.setValue("LSVA_PICTURE", lsjVariantPicture);
        feature_Add.setValue("LSVA_VISIABLE", lsjVariantVisiable);
        markerDataset.save();
    }

    /**
     * 按要素类型（0标注、1线、其他为面）绘制已保存的要素并存入对应的表
     */
    static void drawSavedFeature(MainActivity activity, FeatureServerDB featureDB) {
        // Type "1" is a line and any other value is treated as a polygon. openFeatureEditor writes
        // "3" for polygons.
        if (featureDB.getFeaturetype().equals("0")) {
            LSJPoint3d point3d = ScreenUtils.parsePoint(featureDB.getPoints());
            // A null or empty icon URL both fall back to Mark36.png.
            String markerIcon = featureDB.getIconurl() != null
                    ? !featureDB.getIconurl().equals("") ? featureDB.getIconurl() : "Mark36.png"
                    : "Mark36.png";
            addMarker(point3d.x, point3d.y, markerIcon, featureDB.getFeaturetext(), featureDB.getFeaturename(),
                    activity.textFontSize, Integer.parseInt(featureDB.getIconscale()), featureDB.getGuid(),
                    EnumAlign.MiddleRight, 0);
            activity.saveMarkerFeature(featureDB, false);
        } else if (featureDB.getFeaturetype().equals("1")) {
            try {
                activity.drawLine(activity.linePoints, featureDB.getFillcolor(),
                        Integer.parseInt(featureDB.getLinewidth()), featureDB.getFeaturename(),
                        featureDB.getGuid(), "distance");
            } catch (Exception e) {
                // 线宽无法解析时使用默认线宽
                activity.drawLine(activity.linePoints, featureDB.getFillcolor(),
                        Integer.parseInt(activity.getResources().getString(R.string.linewidth)),
                        featureDB.getFeaturename(), featureDB.getGuid(), "distance");
            }
            // Clears the temporary vertices and the start, end and current-line helper features
            // after drawing, so the next drawing begins empty. It runs before saving so the
            // helpers are not left on the globe.
            activity.linePoints.removeAll();
            clearDrawState();
            globeControl.getGlobe().getMemoryLayer().removeFeatureByName("start");
            globeControl.getGlobe().getMemoryLayer().removeFeatureByName("end");
            globeControl.getGlobe().getMemoryLayer().removeFeatureByName("currentline");
            saveLineFeature(featureDB, false, false);
        } else {
            try {
                activity.drawPolygon(activity.polygonPoints, featureDB.getOutcolor(),
                        Integer.parseInt(featureDB.getLinewidth()), featureDB.getFillcolor(),
                        featureDB.getFeaturename(), featureDB.getGuid(), "area");
            } catch (Exception e) {
                // 线宽无法解析时使用默认线宽
                activity.drawPolygon(activity.polygonPoints, featureDB.getOutcolor(),
                        Integer.parseInt(activity.getResources().getString(R.string.polygon_linewidth)),
                        featureDB.getFillcolor(), featureDB.getFeaturename(), featureDB.getGuid(), "area");
            }
            activity.polygonPoints.removeAll();
            clearDrawState();
            globeControl.getGlobe().getMemoryLayer().removeFeatureByName("start");
            globeControl.getGlobe().getMemoryLayer().removeFeatureByName("end");
            globeControl.getGlobe().getMemoryLayer().removeFeatureByName("currentpolygon");
            savePolygonFeature(featureDB, false);
        }
    }

    /**
     * Registers the receiver on each call before FeatureActivity opens, so the "isSaveFeature"
     * broadcast sent after editing reaches this activity.
     */
    private void openFeatureEditor(String type) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("isSaveFeature");
        registerReceiver(saveReceiver, intentFilter);
        Intent intent = new Intent(MainActivity.this, FeatureActivity.class);
        Bundle bundle = new Bundle();
        FeatureServerDB featureServerDB = new FeatureServerDB();

        String featureName = ScreenUtils.formatTime(System.currentTimeMillis());
        // The GUID is wrapped in braces. This exact string is what saveMarkerFeature later matches
        // against LSVA_UUID.
        String guid = "{" + ScreenUtils.newGuid() + "}";
        featureServerDB.setFeaturename(featureName);
        featureServerDB.setGuid(guid);
        // Type "1" is a line and type "2" is a polygon. The polygon is stored with feature type
        // "3", not "2".
        if (type.equals("1")) {
            globeControl.getGlobe().getMemoryLayer().removeFeatureByName("distancedraw");
            // The distance comes from the formatted string, so it is already rounded to 4
            // decimals.
            featureServerDB.setDistance(Double.parseDouble(formatLineLength(linePoints)));
            featureServerDB.setPoints(ScreenUtils.pointsToString(linePoints));
            featureServerDB.setLinewidth("3");
            featureServerDB.setFillcolor(getResources().getString(R.string.out_color));
            featureServerDB.setFeaturetype("1");
        } else if (type.equals("2")) {
            globeControl.getGlobe().getMemoryLayer().removeFeatureByName("areadraw");
            featureServerDB.setPoints(ScreenUtils.pointsToString(polygonPoints));
            featureServerDB.setLinewidth("3");
            featureServerDB.setFillcolor(getResources().getString(R.string.inner_color));
            featureServerDB.setOutcolor(getResources().getString(R.string.out_color));
            featureServerDB.setFeaturetype("3");
        }
        bundle.putSerializable("featureDB", featureServerDB);
        intent.putExtra("featureBundle", bundle);
        startActivity(intent);
    }

    private static String formatLineLength(LSJPoint3ds linePoints1) {
        LSJGeoPolyline3D polyLine = new LSJGeoPolyline3D();
        int size = 0;
        // A null point list is caught and treated as zero points, which gives an empty part and a
        // length of 0.
        try {
            size = linePoints1.getSize();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        LSJPoint3d[] point3ds = new LSJPoint3d[size];
        for (int i = 0; i < size; i++) {
            point3ds[i] = linePoints1.getAt(i);
        }
        polyLine.addPart(point3ds);
        // Length is measured on a sphere of radius 6378137 m, the WGS84 equatorial radius, so the
        // result is in meters.
        double spaceLength = polyLine.getSpaceLength(false, 6378137);
        // Rounds half-up to 4 places. For example, 1234.56789 becomes "1234.5679".
        String factoryBySetting = String.valueOf(new BigDecimal(spaceLength).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue());
        return factoryBySetting;
    }

    private String formatPolygonArea(LSJPoint3ds polygonPoints1) {
        String value = "";
        int selectId = -1;
        // The unit comes from preferences and defaults to square meters. An unrecognized value
        // leaves selectId at -1, so the method returns an empty string.
        String s = preferences.getString("areaUnit", "平方米");
        LSJGeoPolygon3D polyLine = new LSJGeoPolygon3D();
        int size = polygonPoints1.getSize();
        LSJPoint3d[] point3ds = new LSJPoint3d[size];
        for (int i = 0; i < size; i++) {
            point3ds[i] = polygonPoints1.getAt(i);
        }
        polyLine.addPart(point3ds);
        double area = polyLine.getArea();
        switch (s) {
            case "平方米":
                selectId = 0;
                break;
            case "平方千米":
                selectId = 3;
                break;
            case "公顷":
                selectId = 2;
                break;
            case "亩":
                selectId = 1;
                break;
            default:
                break;
        }
        switch (selectId) {
            case 0:
                value = new BigDecimal(area).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "㎡";
                break;
            case 3:
                // Divides by 1e6 for square kilometers and keeps 4 places. For example, 2,500,000
                // ㎡ becomes 2.5k㎡.
                value = new BigDecimal(area / 1e6).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue() + "k㎡";
                break;
            case 2:
                // A hectare is 10,000 ㎡. For example, 25,000 ㎡ becomes 2.5h㎡.
                value = new BigDecimal(area / 10000).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue() + "h㎡";
                break;
            case 1:
                // One mu is about 666.67 ㎡. For example, 6666.7 ㎡ becomes 10.0亩.
                value = new BigDecimal(area / 666.67).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue() + "亩";
                break;
            default:
                break;
        }
        return value;
    }

    /**
     * 将标注表中的名称、图片、图标和描述整理为属性，写入内存图层的要素
     */
    static void prepareExportAttributes() {
        int count = markerDataset.getAllFeatures(false).GetCount();
        // Builds one attribute map per marker row, in dataset index order. applyFeatureAttributes
        // relies on this order to match markers.
        HashMap<LSJFieldDefn, LSJVariant>[] attrData = new HashMap[count];
        // The four field definitions are shared by every map. They are used as map keys, and
        // applyFeatureAttributes adds each to the memory dataset at most once by name.
        LSJFieldDefn nameDefn = new LSJFieldDefn();
        nameDefn.setPrecision(-1);
        nameDefn.setAllowNull(false);
        nameDefn.setType(EnumFieldType.Text);
        nameDefn.setWidth(100);
        nameDefn.setName("LSVA-NAME");
        LSJFieldDefn imageDefn = new LSJFieldDefn();
        imageDefn.setPrecision(-1);
        imageDefn.setAllowNull(false);
        imageDefn.setType(EnumFieldType.Text);
        imageDefn.setWidth(1000);
        imageDefn.setName("LSVA-IMAGE");
        LSJFieldDefn iconDefn = new LSJFieldDefn();
        iconDefn.setPrecision(-1);
        iconDefn.setAllowNull(false);
        iconDefn.setType(EnumFieldType.Text);
        iconDefn.setWidth(100);
        iconDefn.setName("LSVA-ICON");
        LSJFieldDefn descDefn = new LSJFieldDefn();
        descDefn.setPrecision(-1);
        descDefn.setAllowNull(false);
        descDefn.setType(EnumFieldType.Text);
        descDefn.setWidth(100);
        descDefn.setName("LSVA-DESC");
        for (int index = 0; index < count; index++) {
            HashMap<LSJFieldDefn, LSJVariant> attrMap = new HashMap<>();
            LSJFeature feature = markerDataset.getFeatureByIndex(index);
            LSJVariant nameVariant = new LSJVariant();
            nameVariant.setString(feature.getValue("LSVA_NAME").getString());
            LSJVariant imageVariant = new LSJVariant();
            String imagePaths = "";
            // Each stored picture path is reduced to its file name and rewritten as
            // ./Image/<name>;. Entries whose name comes out empty are dropped.
            for (String picturePath : feature.getValue("LSVA_PICTURE").getString().split(";")) {
                String[] pathParts = picturePath.split(File.separator);
                String imageName = ScreenUtils.imageFileName(pathParts[pathParts.length - 1]);
                if (!imageName.equals("")) {
                    imagePaths = imagePaths + "." + File.separator + "Image" + File.separator + imageName + ";";
                }
            }
            imageVariant.setString(imagePaths);
            LSJVariant iconVariant = new LSJVariant();
            String iconPaths = "";
            // Icon paths become ./AppIcon/<name>;. These relative folders mirror the Image and
            // AppIcon directories that saveFeatureImages creates under the data path.
            for (String iconPath : feature.getValue("LSVA_ICONPATH").getString().split(";")) {
                String[] pathParts = iconPath.split(File.separator);
                String iconName = pathParts[pathParts.length - 1];
                if (!iconName.equals("")) {
                    iconPaths = iconPaths + "." + File.separator + "AppIcon" + File.separator + iconName + ";";
                }
            }
            iconVariant.setString(iconPaths);
            LSJVariant descVariant = new LSJVariant();
            descVariant.setString(feature.getValue("LSVA_DESCRIPTION").getString());
            attrMap.put(nameDefn, nameVariant);
            attrMap.put(imageDefn, imageVariant);
            attrMap.put(iconDefn, iconVariant);
            attrMap.put(descDefn, descVariant);
            attrData[index] = attrMap;
        }
        applyFeatureAttributes(attrData);
    }
}
