package com.ralravo.locaspacepro.viewer.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.SolneVia.Globe.EnumAltitudeMode;
import com.SolneVia.Globe.LSJFeature;
import com.SolneVia.Globe.LSJFeatureDataset;
import com.SolneVia.Globe.LSJFeatures;
import com.SolneVia.Globe.LSJGeoMarker;
import com.SolneVia.Globe.LSJGeoPolyline3D;
import com.SolneVia.Globe.LSJGlobeControl;
import com.SolneVia.Globe.LSJMarkerStyle3D;
import com.SolneVia.Globe.LSJPoint3d;
import com.SolneVia.Globe.LSJPoint3ds;
import com.SolneVia.Globe.LSJTextStyle;
import com.SolneVia.Globe.LSJVariant;
import com.amap.api.location.AMapLocationListener;
import com.landelix.FeatureServerDB;
import com.ralravo.solnevia.module_uitls.bean.UserInfo;
import com.ralravo.solnevia.module_uitls.views.NavController;
import com.ralravo.locaspacepro.model.FeatureType;
import com.ralravo.locaspacepro.uitls.PathConfig;
import com.ralravo.locaspacepro.uitls.ScreenUtils;
import com.ralravo.locaspacepro.uitls.viewother.CustomDialog;
import com.ralravo.locaspacepro.uitls.viewother.MyWidget;
import com.ralravo.locaspacepro.viewer.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends Activity implements
    View.OnClickListener, View.OnTouchListener, AMapLocationListener, NavController.OnNavAndSpeedListener {
    
    public static LSJGlobeControl globeControl = null;
    public static LSJFeatureDataset featureDatasetQuaternary; // 引导线
    public static LSJFeatureDataset markerDataset;           // 标记
    public static LSJFeatureDataset lineDataset;             // 线
    public static LSJFeatureDataset polygonDataset;          // 面
    public static LSJPoint3d centerPoint;
    public static UserInfo userInfo;

    private View cloudExportButton;
    private View localSystemView;
    private View cloudExportIcon;
    private RelativeLayout bottomBar;

    private LinearLayout editToolbar;

    private View browseButtons;

    private View bottomPanelView;

    private LinearLayout drawPanel;

    private LinearLayout editToolsLayout;


    private View layerPanelView;

    private View infoPanelView;

    LSJPoint3ds polygonPoints;
    LSJPoint3ds linePoints;

    LSJFeature selectedFeature;
    public boolean drawing = false;

    Sensor accelerometer;

    ImageButton imageButton;

    int editMode;
    boolean inEditMode;

    /**
     * Writes a DB record into the guide-line dataset when guideLine is true, otherwise into the
     * line dataset, matching on LSVA_UUID. With skipIfExists, a record whose UUID is already
     * present is left untouched and nothing is saved.
     */
    private static void upsertFeature(
        FeatureServerDB db,
        boolean guideLine,
        boolean skipIfExists
    ) {
        String uuid = db.getGuid();
        LSJFeatures existingFeatures;
        if (guideLine) {
            existingFeatures = featureDatasetQuaternary.getFeatureByFieldValue("LSVA_UUID", uuid, false);
        } else {
            existingFeatures = lineDataset.getFeatureByFieldValue("LSVA_UUID", uuid, false);
        }

        LSJFeature feature;
        // A new feature gets its UUID as its description. continueDrawing later looks the feature
        // up again through getDescription(), so this link must stay.
        if (existingFeatures.GetCount() == 0) {
            if (guideLine) {
                feature = featureDatasetQuaternary.createFeature();
                featureDatasetQuaternary.addFeature(feature);
            } else {
                feature = lineDataset.createFeature();
                lineDataset.addFeature(feature);
            }
            feature.setGeometry(new LSJGeoPolyline3D());
            feature.setName(db.getFeaturename());
            feature.setDescription(uuid);
        } else if (skipIfExists) {
            return;
        } else {
            if (guideLine) {
                feature = featureDatasetQuaternary.getFeatureByFieldValue("LSVA_UUID", uuid, false).GetAt(0);
            } else {
                feature = lineDataset.getFeatureByFieldValue("LSVA_UUID", uuid, false).GetAt(0);
            }
        }

        LSJVariant vGuid = new LSJVariant();
        vGuid.setString(db.getGuid());
        feature.setValue("LSVA_UUID", vGuid);

        LSJVariant vType = new LSJVariant();
        // LSVA_TYPE is a string code: "2" marks a guide line and "1" an ordinary line.
        if (guideLine) {
            vType.setString("2");
        } else {
            vType.setString("1");
        }
        feature.setValue("LSVA_TYPE", vType);

        LSJVariant vPoints = new LSJVariant();
        vPoints.setString(db.getPoints());
        feature.setValue("LSVA_POINTS", vPoints);

        LSJVariant vName = new LSJVariant();
        vName.setString(db.getFeaturename());
        feature.setValue("LSVA_NAME", vName);

        LSJVariant vDescription = new LSJVariant();
        vDescription.setString(db.getDescription());
        feature.setValue("LSVA_DESCRIPTION", vDescription);

        LSJVariant vStroke = new LSJVariant();
        vStroke.setString(db.getLinewidth());
        feature.setValue("LSVA_LINE_WIDTH", vStroke);

        LSJVariant vFill = new LSJVariant();
        vFill.setString(db.getFillcolor());
        feature.setValue("LSVA_FILL_COLOR", vFill);

        LSJVariant vArea = new LSJVariant();
        // The distance is the only attribute stored as a double; all the others are strings taken
        // as-is from the record.
        vArea.setDouble(db.getDistance());
        feature.setValue("LSVA_DISTANCE", vArea);

        LSJVariant vVisibleFlag = new LSJVariant();
        vVisibleFlag.setString(db.getVisibility());
        feature.setValue("LSVA_VISIABLE", vVisibleFlag);

        // Only the dataset that was written to is saved, once, after all fields are set.
        if (guideLine) {
            featureDatasetQuaternary.save();
        } else {
            lineDataset.save();
        }
    }

    // 302：线，303：面；重新载入已有的节点继续绘制
    static void continueDrawing(MainActivity activity, int geometryType, LSJFeature feature) {
        // The action dialog is closed before the drawing tool opens, so it does not stay over the
        // map.
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        activity.inEditMode = true;
        String[] pointTexts = null;
        if (geometryType == 302) {
            // Clicking the tool button first puts the UI into line drawing; the stored nodes are
            // then added on top of that state.
            activity.findViewById(R.id.line_edit).callOnClick();
            try {
                // The feature's description holds its UUID, which is the key in LSVA_UUID.
                LSJFeatures matches = lineDataset.getFeatureByFieldValue("LSVA_UUID", feature.getDescription(), false);
                if (matches.GetCount() <= 0) {
                    MyWidget.showToast(activity, "获取当前标线数据失败", 2000L);
                    return;
                }
                activity.selectedFeature = matches.GetAt(0);
                // LSVA_POINTS holds nodes separated by ";", each as "x,y" or "x,y,z", e.g.
                // "116.3,39.9;116.4,39.9,12.5".
                pointTexts = activity.selectedFeature.getValue("LSVA_POINTS").getString().split(";");
                // Edit mode 1 means line drawing, 2 means polygon drawing, and 0 means browsing.
                activity.editMode = 1;
            } catch (NullPointerException e) {
                MyWidget.showToast(activity, "获取当前标线数据失败", 2000L);
                return;
            }
        } else if (geometryType == 303) {
            activity.findViewById(R.id.polygon_edit).callOnClick();
            try {
                LSJFeatures matches = polygonDataset.getFeatureByFieldValue("LSVA_UUID", feature.getDescription(), false);
                if (matches.GetCount() <= 0) {
                    MyWidget.showToast(activity, "获取当前标面信息失败", 2000L);
                    return;
                }
                activity.selectedFeature = matches.GetAt(0);
                pointTexts = activity.selectedFeature.getValue("LSVA_POINTS").getString().split(";");
                activity.editMode = 2;
            } catch (NullPointerException e) {
                MyWidget.showToast(activity, "获取当前标面信息失败", 2000L);
                return;
            }
        }
        // Nodes are added in stored order, so the continued shape keeps its original vertex
        // sequence.
        for (int i = 0; i < pointTexts.length; i++) {
            String[] coordinates = pointTexts[i].split(",");
            LSJPoint3d point = new LSJPoint3d();
            // A two-part node has no height and is placed at Z = 0.
            if (coordinates.length == 3) {
                point.setZ(Double.parseDouble(coordinates[2]));
            } else {
                point.setZ(0.0);
            }
            point.setX(Double.parseDouble(coordinates[0]));
            point.setY(Double.parseDouble(coordinates[1]));
            activity.addEditPoint(point);
        }
    }

    static void showFeatureActions(MainActivity activity, LSJFeature feature) {
        // Type 301 is a marker and opens the marker editor directly. Any other type gets a choice
        // between continuing to draw and editing attributes.
        int geometryType = feature.getGeometry().getType().getValue();
        if (geometryType != 301) {
            activity.dialog = new CustomDialog.Builder(activity).setMessage(feature.getName())
                    .setPositiveButton("继续绘制", new ContinueDrawingListener(activity, feature, geometryType))
                    .setPositiveButton2("编辑属性", new EditAttributesListener(activity, feature)).create();
            activity.dialog.setCanceledOnTouchOutside(true);
            activity.dialog.show();
        } else {
            activity.editMarkerFeature(feature);
        }
    }

    static void saveMarkerFromDb(MainActivity activity, FeatureServerDB db) {
        activity.saveMarkerFeature(db, false);
    }

    static void showLocationMarker(MainActivity activity, Double longitude, Double latitude) {
        // The previous location marker is removed by name first, so only one "定位点" stays in the
        // memory layer.
        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("定位点");
        LSJGeoMarker marker = new LSJGeoMarker();
        LSJMarkerStyle3D markerStyle = new LSJMarkerStyle3D();
        LSJTextStyle textStyle = new LSJTextStyle();
        textStyle.setFontSize(activity.textFontSize);
        marker.setText("当前位置");
        // The marker is clamped to the ground, so the 0.0 height passed below does not decide
        // where it is drawn.
        marker.setAltitudeMode(EnumAltitudeMode.ClampToGround);
        marker.setPosition(longitude, latitude, 0.0);
        markerStyle.setTextStyle(textStyle);
        markerStyle.setIconPath(PathConfig.iconDirectory + "coordinate45.png");
        markerStyle.setIconScale(3.0F);
        marker.setStyle(markerStyle);
        LSJFeature feature = new LSJFeature();
        feature.setName("定位点");
        feature.setGeometry(marker);
        feature.setDescription("定位点");
        globeControl.getGlobe().getMemoryLayer().addFeature(feature);
    }

    // 四组 shapefile 都复制到以第一组路径命名的目录中
    static void exportShapefiles(MainActivity activity, String savePath, String firstShapePath,
                                 String secondShapePath, String thirdShapePath, String fourthShapePath) {
        // The memory layer is saved first, then each shapefile's four parts (.shp, .shx, .dbf,
        // .prj) are moved into that folder.
        globeControl.getGlobe().getMemoryLayer().saveAs(savePath);
        // With keepSource false, copyImage deletes the source file after copying, so these calls
        // move the files rather than duplicate them.
        copyImage(firstShapePath + ".shp", false, firstShapePath);
        copyImage(firstShapePath + ".shx", false, firstShapePath);
        copyImage(firstShapePath + ".dbf", false, firstShapePath);
        copyImage(firstShapePath + ".prj", false, firstShapePath);
        copyImage(secondShapePath + ".shp", false, firstShapePath);
        copyImage(secondShapePath + ".shx", false, firstShapePath);
        copyImage(secondShapePath + ".dbf", false, firstShapePath);
        copyImage(secondShapePath + ".prj", false, firstShapePath);
        copyImage(thirdShapePath + ".shp", false, firstShapePath);
        copyImage(thirdShapePath + ".shx", false, firstShapePath);
        copyImage(thirdShapePath + ".dbf", false, firstShapePath);
        copyImage(thirdShapePath + ".prj", false, firstShapePath);
        copyImage(fourthShapePath + ".shp", false, firstShapePath);
        copyImage(fourthShapePath + ".shx", false, firstShapePath);
        copyImage(fourthShapePath + ".dbf", false, firstShapePath);
        copyImage(fourthShapePath + ".prj", false, firstShapePath);
        MyWidget.showToast(activity, "导出成功", 2000L);
    }

    /**
     * Collects each marker's picture and icon path, keyed by marker name. If two markers share a
     * name, the later one's entry replaces the earlier.
     */
    static void collectMarkerResources(String targetPath) {
        HashMap[] maps = new HashMap[2];
        HashMap<String, String> pictures = new HashMap<>();
        HashMap<String, String> iconPaths = new HashMap<>();
        int count = markerDataset.getAllFeatures(false).GetCount();
        for (int i = 0; i < count; i++) {
            LSJFeature featureByIndex = markerDataset.getFeatureByIndex(i);
            String name = featureByIndex.getValue("LSVA_NAME").getString();
            pictures.put(name, featureByIndex.getValue("LSVA_PICTURE").getString());
            iconPaths.put(name, featureByIndex.getValue("LSVA_ICONPATH").getString());
        }
        // exportMarkerResources receives pictures at index 0 and icon paths at index 1.
        maps[0] = pictures;
        maps[1] = iconPaths;
        exportMarkerResources(maps, targetPath);
    }

    /**
     * Loads records from the list into the map datasets. Guide lines and polylines go through
     * upsertFeature with skipIfExists, so records already on the map are kept as they are.
     */
    private void loadFeaturesByType(List<FeatureServerDB> list, FeatureType featureType) {
        for (FeatureServerDB item : list) {
            switch (featureType) {
                case MARKER:
                    saveMarkerFeature(item, true);
                    break;
                case GUILINE:
                    upsertFeature(item, true, true);
                    break;
                case POLYGON:
                    saveDbFeature(item, true);
                    break;
                case POLYLINE:
                    upsertFeature(item, false, true);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Enables or disables the export, local, layer, info and local-feature entries together, so
     * they always share one state.
     */
    private void setToolsEnabled(boolean enabled) {
        cloudExportIcon.setEnabled(enabled);
        cloudExportButton.setEnabled(enabled);
        localSystemView.setEnabled(enabled);
        layerPanelView.setEnabled(enabled);
        infoPanelView.setEnabled(enabled);
        findViewById(R.id.localfeature_view).setEnabled(enabled);
    }

    /**
     * Asks before clearing the drawing in progress. type "1" clears the line and "2" clears the
     * polygon. The reset flags then choose whether to return to browsing, reopen marker editing,
     * or switch to the other drawing tool.
     */
    private void showClearConfirm(
        String content,
        String type,
        boolean resetBrowse,
        boolean resetDraw,
        boolean resetEdit
    ) {
        CustomDialog dialog = new CustomDialog.Builder(MainActivity.this)
                .setTitle("温馨提示")
                .setMessage(content)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (type.equals("1")) {
                            // Removing everything from the memory layer also clears temporary
                            // features such as the location marker; refreshDatasets runs after
                            // that.
                            linePoints.removeAll();
                            globeControl.getGlobe().getMemoryLayer().removeAllFeatures();
                            refreshDatasets();

                            if (resetBrowse) {
                                ImageButton lineButton = (ImageButton) MainActivity.this.findViewById(R.id.line_edit);
                                lineButton.setImageResource(R.drawable.line);
                                ImageButton polygonButton = (ImageButton) MainActivity.this.findViewById(R.id.polygon_edit);
                                polygonButton.setImageResource(R.drawable.polygon);

                                editMode = 0;
                                drawPanel.setVisibility(View.GONE);
                                editToolbar.setVisibility(View.GONE);
                                browseButtons.setVisibility(View.VISIBLE);
                                bottomPanelView.setVisibility(View.GONE);
                                editToolsLayout.setVisibility(View.VISIBLE);
                                bottomBar.setVisibility(View.VISIBLE);
                            }

                            if (resetEdit) {
                                ImageButton lineButton = (ImageButton) MainActivity.this.findViewById(R.id.line_edit);
                                lineButton.setImageResource(R.drawable.line);
                                ImageButton polygonButton = (ImageButton) MainActivity.this.findViewById(R.id.polygon_edit);
                                polygonButton.setImageResource(R.drawable.polygon);

                                editMode = 0;
                                drawPanel.setVisibility(View.GONE);
                                openMarkerFeature();
                            }

                            // After the line is cleared, the UI switches to polygon drawing (edit
                            // mode 2) with a fresh, empty node list, and the polygon button shows
                            // its active icon.
                            if (resetDraw) {
                                linePoints = null;
                                ImageButton lineButton = (ImageButton) MainActivity.this.findViewById(R.id.line_edit);
                                lineButton.setImageResource(R.drawable.line);
                                editMode = 2;
                                polygonPoints = new LSJPoint3ds();
                                ImageButton polygonButton = (ImageButton) MainActivity.this.findViewById(R.id.polygon_edit);
                                polygonButton.setImageResource(R.drawable.polygon2);
                            }

                            // One globe refresh after all state changes shows the cleared map and
                            // the new mode together.
                            globeControl.getGlobe().refresh();
                        } else if (type.equals("2")) {
                            polygonPoints.removeAll();
                            globeControl.getGlobe().getMemoryLayer().removeAllFeatures();
                            refreshDatasets();

                            if (resetBrowse) {
                                ImageButton lineButton = (ImageButton) MainActivity.this.findViewById(R.id.line_edit);
                                lineButton.setImageResource(R.drawable.line);
                                ImageButton polygonButton = (ImageButton) MainActivity.this.findViewById(R.id.polygon_edit);
                                polygonButton.setImageResource(R.drawable.polygon);

                                editMode = 0;
                                drawPanel.setVisibility(View.GONE);
                                editToolbar.setVisibility(View.GONE);
                                browseButtons.setVisibility(View.VISIBLE);
                                bottomPanelView.setVisibility(View.GONE);
                                editToolsLayout.setVisibility(View.VISIBLE);
                                bottomBar.setVisibility(View.VISIBLE);
                            }

                            if (resetEdit) {
                                ImageButton lineButton = (ImageButton) MainActivity.this.findViewById(R.id.line_edit);
                                lineButton.setImageResource(R.drawable.line);
                                ImageButton polygonButton = (ImageButton) MainActivity.this.findViewById(R.id.polygon_edit);
                                polygonButton.setImageResource(R.drawable.polygon);

                                editMode = 0;
                                drawPanel.setVisibility(View.GONE);
                                openMarkerFeature();
                            }

                            // After the polygon is cleared, the UI switches to line drawing (edit
                            // mode 1), mirroring the branch for type "1".
                            if (resetDraw) {
                                polygonPoints = null;
                                ImageButton polygonButton = (ImageButton) MainActivity.this.findViewById(R.id.polygon_edit);
                                polygonButton.setImageResource(R.drawable.polygon);
                                editMode = 1;
                                linePoints = new LSJPoint3ds();
                                ImageButton lineButton = (ImageButton) MainActivity.this.findViewById(R.id.line_edit);
                                lineButton.setImageResource(R.drawable.line2);
                            }

                            globeControl.getGlobe().refresh();
                        }
                    }

                })
                .setNegativeButton("否",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    String statusText = "";

    /**
     * Font size for the location marker's label, read by showLocationMarker.
     */
    int textFontSize;

    // 将文件复制到目标目录，keepSource 为 false 时删除源文件
    public static void copyImage(String path, boolean keepSource, String targetDir) {
        try {
            String[] pathParts = path.split("/");
            String targetName = ScreenUtils.toFileName(pathParts[(pathParts.length - 1)]);

            File savefile = new File(targetDir);
            if (!savefile.exists()) {
                savefile.mkdirs();
            }
            File dirFile = new File(path);
            boolean isFileExist = dirFile.isFile();
            boolean isDirExist = dirFile.exists();
            // A missing source is skipped without an error, so missing parts of a shapefile are
            // simply absent from the export.
            if (dirFile.exists()) {
                try {
                    InputStream in = new FileInputStream(path);
                    FileOutputStream out = new FileOutputStream(targetDir + "/" + targetName);
                    // The file is copied in 1024-byte chunks until read returns -1.
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                    }
                    out.close();
                    in.close();
                } catch (Exception e) {
                    new StringBuilder("导出图片错误=").append(e);
                }
            }
            if ((!keepSource) &&
                    (dirFile.exists())) {
                dirFile.delete();
            }
        } catch (Exception e) {
            new StringBuilder("资源复制出错，错误原因=").append(e);
        }
    }

    CustomDialog dialog;
}
