package com.ralravo.locaspacepro.viewer.activity;

import android.app.Activity;
import android.hardware.Sensor;
import android.view.View;

import com.SolneVia.Globe.EnumAlign;
import com.SolneVia.Globe.EnumAltitudeMode;
import com.SolneVia.Globe.EnumFieldType;
import com.SolneVia.Globe.LSJFeature;
import com.SolneVia.Globe.LSJFeatureDataset;
import com.SolneVia.Globe.LSJFieldDefn;
import com.SolneVia.Globe.LSJGeoMarker;
import com.SolneVia.Globe.LSJGeoPolygon3D;
import com.SolneVia.Globe.LSJGlobeControl;
import com.SolneVia.Globe.LSJMarkerStyle3D;
import com.SolneVia.Globe.LSJPoint2d;
import com.SolneVia.Globe.LSJPoint3d;
import com.SolneVia.Globe.LSJPoint3ds;
import com.SolneVia.Globe.LSJVariant;
import com.amap.api.location.AMapLocationListener;
import com.landelix.FeatureServerDB;
import com.ralravo.solnevia.module_uitls.bean.UserInfo;
import com.ralravo.solnevia.module_uitls.views.NavController;
import com.ralravo.locaspacepro.uitls.UiUtils.Angles;
import com.ralravo.locaspacepro.viewer.R;
import java.text.DecimalFormat;

/**
 * Activity hosting the globe view; it also takes clicks and touches, AMap location updates and
 * navigation/speed callbacks. The globe control and the two feature datasets are static, so every
 * instance shares them.
 */
public class MainActivity extends Activity implements View.OnClickListener, View.OnTouchListener, AMapLocationListener,
        NavController.OnNavAndSpeedListener {

    public static LSJGlobeControl globeControl = null;
    /**
     * 测量模式：1 测量长度，2 测量面积
     */
    int editMode;
    int textFontSize;

    LSJPoint3ds linePoints;
    LSJPoint3ds polygonPoints;

    Sensor magnetometer;

    public static LSJFeatureDataset polygonDataset;
    public static LSJFeatureDataset markerDataset;
    public static UserInfo userInfo;

    private final int maxPointCount;//点集所能维护的最大点的个数

    private Boolean isCheckedFlag;//是否测量长度和面积
    private int measureFontSize;//面积和长度标注字体大小

    /**
     * Modes: 0 draws markers, 1 and 2 draw stored features through drawStoredFeature with flag 1
     * or 0, and 3 draws polygons. Any other tag draws nothing but still refreshes.
     */
    private void renderDataset(LSJFeatureDataset mLSJFeatureDataset, final int RENDERMODE_TAG) {
        try {

            // The count comes from the dataset passed in, but case 0 reads markerDataset and case
            // 3 reads polygonDataset, so the loop bounds only match when the caller passes that
            // same dataset.
            int count = mLSJFeatureDataset.getAllFeatures(false).GetCount();
            // An empty dataset returns null for index 0, and then nothing is drawn and the globe
            // is not refreshed.
            if (mLSJFeatureDataset.getFeatureByIndex(0) != null) {
                // 某个要素缺少字段时停止绘制其余要素，但仍刷新地球
                switch (RENDERMODE_TAG) {
                    case 0://点要素
                        try {
                            for (int i = 0; i < count; i++) {
                                LSJFeature mFeature = markerDataset.getFeatureByIndex(i);
                                LSJVariant xy = mFeature.getValue("LSVA_POINTS");
                                // LSVA_POINTS holds one "x,y" pair for a marker, for example
                                // "116.39,39.91" gives x=116.39 and y=39.91. Extra parts after the
                                // second comma are ignored.
                                String[] currentXY = xy.getString().split(",");
                                double x = Double.parseDouble(currentXY[0]);
                                double y = Double.parseDouble(currentXY[1]);
                                LSJGeoMarker mGeoMarker = (LSJGeoMarker) mFeature.getGeometry();//获取要素的几何图形
                                if (mGeoMarker != null) {
                                    LSJMarkerStyle3D MarkerStyle3D = (LSJMarkerStyle3D) mGeoMarker.getStyle();
                                    // The name is passed both as label and as name. The UUID
                                    // becomes the marker's description, and the hidden-state
                                    // lookup below depends on that.
                                    addMarker(x, y, mFeature.getValue("LSVA_ICONPATH").getString(), mFeature.getValue("LSVA_NAME").getString(), mFeature.getValue("LSVA_NAME").getString(), textFontSize, (int) MarkerStyle3D.getIconScale(), mFeature.getValue("LSVA_UUID").getString(), EnumAlign.MiddleRight, 0);
                                    if (mFeature.getValue("LSVA_VISIABLE").getString().equals("false")) {
                                        // Hiding is done after adding, by finding the first
                                        // memory-layer feature whose description equals the UUID,
                                        // so UUIDs must be unique in the memory layer.
                                        globeControl.getGlobe().getMemoryLayer().getFeatureByDescription(mFeature.getValue("LSVA_UUID").getString(), false).GetAt(0).setVisible(false);
                                    }
                                } else {
                                    // A feature without a marker geometry is added to the memory
                                    // layer as it is, and its stored hidden flag is not applied.
                                    globeControl.getGlobe().getMemoryLayer().addFeature(mFeature);
                                }
                            }
                        } catch (NullPointerException e) {
                        }
                        break;
                    case 1:
                        try {
                            for (int i = 0; i < count; i++) {
                                drawStoredFeature(i, 1);
                            }
                        } catch (NullPointerException e) {
                        }
                        break;
                    case 2:
                        try {
                            for (int i = 0; i < count; i++) {
                                drawStoredFeature(i, 0);
                            }
                        } catch (NullPointerException e) {
                        }
                        break;
                    case 3://面要素
                        try {
                            for (int i = 0; i < count; i++) {
                                LSJFeature mFeature = polygonDataset.getFeatureByIndex(i);
                                LSJVariant LSVA_POINTS = mFeature.getValue("LSVA_POINTS");
                                String LSVA_POINTS_STRING = LSVA_POINTS.getString();
                                if (!LSVA_POINTS_STRING.equals("")) {
                                    // Polygon vertices are stored as "x,y,z" triples joined by
                                    // ';', for example "1,2,0;3,4,0;5,6,0" gives three points. An
                                    // empty string skips the feature, and a triple missing z
                                    // throws from the index and is not caught.
                                    String[] LSVA_POINTS_STRING_SPLIT = LSVA_POINTS_STRING.split(";");
                                    LSJPoint3ds tempPt3ds = new LSJPoint3ds();
                                    LSJPoint3d pts = null;
                                    for (String timeToken : LSVA_POINTS_STRING_SPLIT) {
                                        pts = new LSJPoint3d();
                                        String[] currentXY = timeToken.split(",");
                                        pts.setX(Double.parseDouble(currentXY[0]));
                                        pts.setY(Double.parseDouble(currentXY[1]));
                                        pts.setZ(Double.parseDouble(currentXY[2]));
                                        tempPt3ds.add(pts);
                                    }
                                    if (mFeature.getValue("LSVA_VISIABLE").getString().equals("false")) {
                                        // Hidden polygons are drawn with an empty drawType, so no
                                        // measure labels are added, and then the shape is hidden
                                        // by its UUID description.
                                        this.drawPolygon(tempPt3ds, mFeature.getValue("LSVA_OUTER_COLOR").getString(), mFeature.getValue("LSVA_LINE_WIDTH").getInt(), mFeature.getValue("LSVA_FILL_COLOR").getString(), mFeature.getValue("LSVA_NAME").getString(), mFeature.getValue("LSVA_UUID").getString(), "");
                                        globeControl.getGlobe().getMemoryLayer().getFeatureByDescription(mFeature.getValue("LSVA_UUID").getString(), false).GetAt(0).setVisible(false);
                                    } else {
                                        // Visible polygons use drawType "areadrawed" so their
                                        // labels are tagged apart from the live "areadraw"
                                        // measure.
                                        this.drawPolygon(tempPt3ds, mFeature.getValue("LSVA_OUTER_COLOR").getString(), mFeature.getValue("LSVA_LINE_WIDTH").getInt(), mFeature.getValue("LSVA_FILL_COLOR").getString(), mFeature.getValue("LSVA_NAME").getString(), mFeature.getValue("LSVA_UUID").getString(), "areadrawed");
                                    }
                                }
                            }
                        } catch (NullPointerException e) {
                        }
                        break;
                }
                globeControl.getGlobe().refresh();
            }
        } catch (NullPointerException e) {
        }
    }

    /** 向数据集添加一个字段 */
    private static void addDatasetField(LSJFeatureDataset dataset, EnumFieldType type, String name) {

        LSJFieldDefn nField = new LSJFieldDefn();
        // Width is 1000000 only for LSVA_POINTS, because it holds every vertex as text. All other
        // fields use 1000.
        nField.setPrecision(-1);
        nField.setAllowNull(false);
        nField.setType(type);
        if (name.equals("LSVA_POINTS")) {
            nField.setWidth(1000000);
        } else {
            nField.setWidth(1000);
        }
        nField.setName(name);

        dataset.addField(nField);
    }

    /**
     * 添加测量面积和长度时候的点
     */
    private void addDrawPoint(LSJPoint3d point) {
        // Previous measure labels and the shape are removed before each redraw, so labels are
        // never added twice as points accumulate.
        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("time");
        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("areadraw");
        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("distancedraw");
        globeControl.getGlobe().getCameraState().getDistance();
        if (editMode == 1) {
            linePoints.add(point);
            int count = linePoints.getSize();
            // The first point gets only a start marker. From the third point on, the previous end
            // point becomes a numbered node marker, where count-1 is its 1-based position.
            if (count == 1) {
                addMarker(point.x, point.y, "start1.png", "起点", "start", textFontSize, 3, "start", EnumAlign.MiddleRight, 0);
                new StringBuilder().append(linePoints.getSize());
            } else if (count >= 2) {
                if (count > 2) {
                    LSJPoint3d cc = linePoints.getAt(count - 2);
                    addMarker(cc.x, cc.y, "edit_node1.png", "", "node", textFontSize, 2, "node", EnumAlign.MiddleRight, count - 1);
                }
                new StringBuilder().append(linePoints.getSize());
                // The old end marker and line are removed before drawing again, so only one "end"
                // and one "currentline" exist at a time.
                globeControl.getGlobe().getMemoryLayer().removeFeatureByName("end");
                globeControl.getGlobe().getMemoryLayer().removeFeatureByName("currentline");
                drawPolyline(linePoints, getResources().getString(R.string.out_color), Integer.parseInt(getResources().getString(R.string.linewidth)), "currentline", "currentline", "distancedraw");
                addMarker(point.x, point.y, "end.png", "终点", "end", textFontSize, 3, "end", EnumAlign.MiddleRight, 0);
            }
            globeControl.getGlobe().refresh();
        } else if (editMode == 2) {
            polygonPoints.add(point);
            int count = polygonPoints.getSize();
            if (count == 1) {
                addMarker(point.x, point.y, "start1.png", "起点", "start", textFontSize, 3, "start", EnumAlign.MiddleRight, 0);
            } else if (count >= 2) {
                globeControl.getGlobe().getMemoryLayer().removeFeatureByName("end");
                globeControl.getGlobe().getMemoryLayer().removeFeatureByName("currentpolygon");
                globeControl.getGlobe().getMemoryLayer().removeFeatureByName("areadraw");
                // The live polygon is drawn from two points on, using a fixed line width of 1,
                // while the polyline width comes from resources.
                drawPolygon(polygonPoints, getResources().getString(R.string.out_color), 1, getResources().getString(R.string.inner_color), "currentpolygon", "currentpolygon", "areadraw");
                addMarker(point.x, point.y, "end.png", "终点", "end", textFontSize, 3, "end", EnumAlign.MiddleRight, 0);
            }
            globeControl.getGlobe().refresh();
        }
    }


    /*绘制polyline*/
    final void drawPolyline(LSJPoint3ds polylinePoints, String outerColor, int lineWidth, String outerLineName, String outTagName, String drawType) {
        if (polylinePoints != null) {
            if (globeControl != null) {
                if (globeControl.getGlobe().getMemoryLayer() != null) {
                    globeControl.getGlobe().getMemoryLayer().addPolyLine(outerLineName, outTagName, lineWidth, outerColor, polylinePoints, EnumAltitudeMode.ClampToGround);
                }
            }
            // Labels are drawn only when measuring is enabled and drawType is non-empty, so
            // passing an empty drawType draws just the geometry. isCheckedFlag is a Boolean, so if
            // it is null, unboxing it throws.
            if (isCheckedFlag) {
                if (!drawType.equals("")) {
                    int size = polylinePoints.getSize();
                    // Each inner vertex gets an angle label from the triple i, i+1, i+2, so fewer
                    // than 3 points produce no angles.
                    for (int i = 0; i < size - 2; i++) {
                        double angle;
                        try {
                            angle = Angles.angle(polylinePoints.getAt(i), polylinePoints.getAt(i + 1), polylinePoints.getAt(i + 2));
                            // The label shows the angle and its complement to 360. For example, an
                            // angle of 90 gives "90.0°/270.0°", and the smaller of the two always
                            // comes first.
                            String surplusAngle = 360 - angle + "";
                            // Only strings longer than 9 characters are cut to three decimals, for
                            // example 359.87654321 becomes "359.877". Shorter values are shown as
                            // Java prints them.
                            if (surplusAngle.length() > 9) {
                                DecimalFormat df = new DecimalFormat("#.000");
                                surplusAngle = df.format(Double.parseDouble(surplusAngle));
                            }
                            if (angle < 180) {
                                addMarker(polylinePoints.getAt(i + 1).getX(), polylinePoints.getAt(i + 1).getY(), "nothing.png", angle + "°" + "/" + surplusAngle + "°", drawType, measureFontSize, 3, "lineAngle", EnumAlign.MiddleRight, 306090);
                            } else {
                                addMarker(polylinePoints.getAt(i + 1).getX(), polylinePoints.getAt(i + 1).getY(), "nothing.png", surplusAngle + "°" + "/" + angle + "°", drawType, measureFontSize, 3, "lineAngle", EnumAlign.MiddleRight, 306090);
                            }
                        } catch (Exception e) {
                            new StringBuilder("测量角度错误，错误信息=").append(e);
                            // After the first angle failure, no more angles are labelled, but the
                            // lengths are still tried.
                            break;
                        }
                    }
                    try {
                        // Each segment length is placed at the midpoint of its two ends in plain
                        // x/y.
                        if (size == 2) {
                            String formatDistance = formatDistance(polylinePoints.getAt(0), polylinePoints.getAt(1));
                            addMarker((polylinePoints.getAt(0).x + polylinePoints.getAt(1).x) / 2, (polylinePoints.getAt(0).y + polylinePoints.getAt(1).y) / 2, "nothing.png", formatDistance, drawType, measureFontSize, 2, "node", EnumAlign.MiddleCenter, 0);
                        } else {
                            for (int i = 0; i < polylinePoints.getSize() - 1; i++) {
                                String formatDistance = formatDistance(polylinePoints.getAt(i), polylinePoints.getAt(i + 1));
                                addMarker((polylinePoints.getAt(i).x + polylinePoints.getAt(i + 1).x) / 2, (polylinePoints.getAt(i).y + polylinePoints.getAt(i + 1).y) / 2, "nothing.png", formatDistance, drawType, measureFontSize, 2, "node", EnumAlign.MiddleCenter, 0);
                            }
                        }
                    } catch (Exception e) {
                        new StringBuilder("测量长度错误，错误信息=").append(e);
                    }
                }
            }
        }
    }


    /*绘制polygon*/
    final void drawPolygon(LSJPoint3ds polygonPoints, String outerColor, int lineWidth, String innerColor, String outerLineName, String outTagName, String drawType) {
        if (polygonPoints != null) {
            if (globeControl != null) {
                if (globeControl.getGlobe().getMemoryLayer() != null) {
                    // The polygon goes into the layer that getDestLayerFeatureAdd returns, but the
                    // null check is done on the memory layer.
                    globeControl.getGlobe().getDestLayerFeatureAdd().addPolygon(outerLineName, outTagName, lineWidth, outerColor, innerColor, true, true, polygonPoints, EnumAltitudeMode.ClampToGround);
                }
            }
            if (isCheckedFlag) {
                if (!drawType.equals("")) {
                    int size = polygonPoints.getSize();
                    // A closing point that repeats the first vertex is removed so the closing edge
                    // is not labelled twice. This changes the caller's point list, and size still
                    // holds the count from before the removal.
                    if (polygonPoints.getAt(size - 1).getX() == polygonPoints.getAt(0).getX() && polygonPoints.getAt(size - 1).getY() == polygonPoints.getAt(0).getY()) {
                        polygonPoints.removeAt(size - 1);
                    }
                    if (size == 2) {
                        String formatDistance = formatDistance(polygonPoints.getAt(0), polygonPoints.getAt(1));
                        addMarker((polygonPoints.getAt(0).x + polygonPoints.getAt(1).x) / 2, (polygonPoints.getAt(0).y + polygonPoints.getAt(1).y) / 2, "nothing.png", formatDistance, drawType, measureFontSize, 2, "node", EnumAlign.MiddleCenter, 0);
                    } else {
                        // With 3 or more vertices, the last pass labels the closing edge from the
                        // last vertex back to vertex 0.
                        for (int i = 0; i < polygonPoints.getSize(); i++) {
                            if (i < polygonPoints.getSize() - 1) {
                                String formatDistance = formatDistance(polygonPoints.getAt(i), polygonPoints.getAt(i + 1));
                                addMarker((polygonPoints.getAt(i).x + polygonPoints.getAt(i + 1).x) / 2, (polygonPoints.getAt(i).y + polygonPoints.getAt(i + 1).y) / 2, "nothing.png", formatDistance, drawType, measureFontSize, 2, "node", EnumAlign.MiddleCenter, 0);
                            } else {
                                String formatDistance = formatDistance(polygonPoints.getAt(i), polygonPoints.getAt(0));
                                addMarker((polygonPoints.getAt(i).x + polygonPoints.getAt(0).x) / 2, (polygonPoints.getAt(i).y + polygonPoints.getAt(0).y) / 2, "nothing.png", formatDistance, drawType, measureFontSize, 2, "node", EnumAlign.MiddleCenter, 0);
                            }
                        }
                    }
                }
            }
            if (isCheckedFlag && !drawType.equals("")) {
                LSJGeoPolygon3D mPolygon = new LSJGeoPolygon3D();
                int size = polygonPoints.getSize();
                LSJPoint3d[] tempPoint = new LSJPoint3d[size];
                for (int i = 0; i < size; i++)
                    tempPoint[i] = polygonPoints.getAt(i);
                mPolygon.addPart(tempPoint);
                // Area is placed at the center of the bounding box, not at the centroid, so for
                // concave shapes it can fall outside the polygon.
                LSJPoint2d centerPoint = mPolygon.getGetBounds().getCenter();
                if (size > 2) {
                    String form2Area = formatPolygonArea(polygonPoints);
                    addMarker(centerPoint.getX(), centerPoint.getY(), "nothing.png", form2Area, drawType, measureFontSize, 2, "node", EnumAlign.MiddleCenter, 0);
                    // Angles are labelled only for 4 or more vertices. Inner vertices get
                    // "lineAngle" tags, and vertex 0 gets "polygonAngle".
                    if (size > 3) {
                        double angle;
                        for (int i = 0; i < size; i++) {
                            if (i < size - 2) {
                                angle = Angles.angle(polygonPoints.getAt(i), polygonPoints.getAt(i + 1), polygonPoints.getAt(i + 2));
                                String surplusAngle = 360 - angle + "";
                                if (surplusAngle.length() > 9) {
                                    DecimalFormat df = new DecimalFormat("#.000");
                                    surplusAngle = df.format(Double.parseDouble(surplusAngle));
                                }
                                if (angle < 180) {
                                    addMarker((polygonPoints.getAt(i + 1)).getX(), (polygonPoints.getAt(i + 1)).getY(), "nothing.png", angle + "°" + "/" + surplusAngle + "°", drawType, measureFontSize, 3, "lineAngle", EnumAlign.MiddleRight, 306090);
                                } else {
                                    addMarker((polygonPoints.getAt(i + 1)).getX(), (polygonPoints.getAt(i + 1)).getY(), "nothing.png", surplusAngle + "°" + "/" + angle + "°", drawType, measureFontSize, 3, "lineAngle", EnumAlign.MiddleRight, 306090);
                                }
                            } else if (i == size - 2) {
                                // This branch labels the last vertex using the previous vertex and
                                // the first one. The branch below labels vertex 0 using the last
                                // vertex and vertex 1.
                                angle = Angles.angle((polygonPoints.getAt(i)), (polygonPoints.getAt(size - 1)), (polygonPoints.getAt(0)));
                                String surplusAngle = 360 - angle + "";
                                if (surplusAngle.length() > 9) {
                                    DecimalFormat df = new DecimalFormat("#.000");
                                    surplusAngle = df.format(Double.parseDouble(surplusAngle));
                                }
                                if (angle < 180) {
                                    addMarker((polygonPoints.getAt(size - 1)).getX(), (polygonPoints.getAt(size - 1)).getY(), "nothing.png", angle + "°" + "/" + surplusAngle + "°", drawType, measureFontSize, 3, "lineAngle", EnumAlign.MiddleRight, 306090);
                                } else {
                                    addMarker((polygonPoints.getAt(size - 1)).getX(), (polygonPoints.getAt(size - 1)).getY(), "nothing.png", surplusAngle + "°" + "/" + angle + "°", drawType, measureFontSize, 3, "lineAngle", EnumAlign.MiddleRight, 306090);
                                }
                            }
                            if (i == size - 1) {
                                angle = Angles.angle(polygonPoints.getAt(i), polygonPoints.getAt(0), polygonPoints.getAt(1));
                                String surplusAngle = 360 - angle + "";
                                if (surplusAngle.length() > 9) {
                                    DecimalFormat df = new DecimalFormat("#.000");
                                    surplusAngle = df.format(Double.parseDouble(surplusAngle));
                                }
                                if (angle < 180) {
                                    addMarker((polygonPoints.getAt(0)).getX(), (polygonPoints.getAt(0)).getY(), "nothing.png", angle + "°" + "/" + surplusAngle + "°", drawType, measureFontSize, 3, "polygonAngle", EnumAlign.MiddleRight, 306090);
                                } else {
                                    addMarker((polygonPoints.getAt(0)).getX(), (polygonPoints.getAt(0)).getY(), "nothing.png", surplusAngle + "°" + "/" + angle + "°", drawType, measureFontSize, 3, "polygonAngle", EnumAlign.MiddleRight, 306090);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /*将数据存储到数据库*/
    @SuppressWarnings("unused")
    private static void saveDbFeature(FeatureServerDB featureServerDB, boolean isUpdate) {
        LSJFeature mFeature = null;
        String IDStrng = featureServerDB.getGuid();
        // When no feature has this UUID, a new one is created with an empty polygon geometry. Its
        // name and its description, which holds the UUID, are set only at creation.
        if (polygonDataset.getFeatureByFieldValue("LSVA_UUID", IDStrng, false).GetCount() == 0) {
            mFeature = polygonDataset.createFeature();
            polygonDataset.addFeature(mFeature);
            LSJGeoPolygon3D pg = new LSJGeoPolygon3D();
            mFeature.setGeometry(pg);
            mFeature.setName(featureServerDB.getFeaturename());
            mFeature.setDescription(IDStrng);
        } else {
            // When isUpdate is true, an existing feature is left unchanged. Only a false flag
            // overwrites the values of a matching feature.
            if (isUpdate) return;
            mFeature = polygonDataset.getFeatureByFieldValue("LSVA_UUID", IDStrng, false).GetAt(0);
        }

        LSJVariant LSVA_UUID = new LSJVariant();
        LSVA_UUID.setString(featureServerDB.getGuid());
        mFeature.setValue("LSVA_UUID", LSVA_UUID);

        LSJVariant LSVA_TYPE = new LSJVariant();
        // Type is always written as "3" here, which matches the polygon case of renderDataset.
        LSVA_TYPE.setString("3");
        mFeature.setValue("LSVA_TYPE", LSVA_TYPE);

        LSJVariant LSVA_POINTS = new LSJVariant();
        LSVA_POINTS.setString(featureServerDB.getPoints());
        mFeature.setValue("LSVA_POINTS", LSVA_POINTS);

        LSJVariant LSVA_DISTANCE = new LSJVariant();
        LSVA_DISTANCE.setDouble(featureServerDB.getDistance());
        LSJVariant LSVA_AREA = new LSJVariant();
        LSVA_AREA.setDouble(featureServerDB.getArea());
        mFeature.setValue("LSVA_DISTANCE", LSVA_DISTANCE);
        mFeature.setValue("LSVA_AREA", LSVA_AREA);

        LSJVariant LSVA_NAME = new LSJVariant();
        LSVA_NAME.setString(featureServerDB.getFeaturename());
        LSJVariant LSVA_DESCRIPTION = new LSJVariant();
        LSVA_DESCRIPTION.setString(featureServerDB.getDescription());
        LSJVariant LSVA_OUTER_COLOR = new LSJVariant();
        LSVA_OUTER_COLOR.setString(featureServerDB.getOutcolor());
        LSJVariant LSVA_FILL_COLOR = new LSJVariant();
        LSVA_FILL_COLOR.setString(featureServerDB.getFillcolor());
        LSJVariant LSVA_VISIABLE = new LSJVariant();
        LSVA_VISIABLE.setString(featureServerDB.getVisibility());
        LSJVariant LSVA_LINE_WIDTH = new LSJVariant();
        // Line width is stored as a string, while renderDataset reads it back with getInt.
        LSVA_LINE_WIDTH.setString(featureServerDB.getLinewidth());
        mFeature.setValue("LSVA_NAME", LSVA_NAME);
        mFeature.setValue("LSVA_DESCRIPTION", LSVA_DESCRIPTION);
        mFeature.setValue("LSVA_OUTER_COLOR", LSVA_OUTER_COLOR);
        mFeature.setValue("LSVA_FILL_COLOR", LSVA_FILL_COLOR);
        mFeature.setValue("LSVA_VISIABLE", LSVA_VISIABLE);
        mFeature.setValue("LSVA_LINE_WIDTH", LSVA_LINE_WIDTH);

        // One save call writes the whole dataset, including the new feature added above.
        polygonDataset.save();
    }

}
