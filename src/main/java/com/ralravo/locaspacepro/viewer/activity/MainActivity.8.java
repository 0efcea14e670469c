package com.ralravo.locaspacepro.viewer.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.SolneVia.Globe.EnumAlign;
import com.SolneVia.Globe.EnumGeometryType;
import com.SolneVia.Globe.LSJFeature;
import com.SolneVia.Globe.LSJFeatureDataset;
import com.SolneVia.Globe.LSJFeatures;
import com.SolneVia.Globe.LSJGeoMarker;
import com.SolneVia.Globe.LSJGeoPolyline3D;
import com.SolneVia.Globe.LSJGlobeControl;
import com.SolneVia.Globe.LSJLayers;
import com.SolneVia.Globe.LSJMarkerStyle3D;
import com.SolneVia.Globe.LSJPoint3d;
import com.SolneVia.Globe.LSJPoint3ds;
import com.SolneVia.Globe.LSJTextStyle;
import com.SolneVia.Globe.LSJVariant;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.landelix.FeatureServerDB;
import com.ralravo.solnevia.module_uitls.bean.JsonDatas;
import com.ralravo.solnevia.module_uitls.bean.UserInfo;
import com.ralravo.solnevia.module_uitls.fileuitl.FileUtil;
import com.ralravo.solnevia.module_uitls.views.NavController;
import com.ralravo.locaspacepro.model.FeatureType;
import com.ralravo.locaspacepro.uitls.AppPaths;
import com.ralravo.locaspacepro.uitls.FeatureDataUtil;
import com.ralravo.locaspacepro.uitls.ScreenUtils;
import com.ralravo.locaspacepro.uitls.viewother.CustomDialog;
import com.ralravo.locaspacepro.uitls.viewother.MyWidget;
import com.ralravo.locaspacepro.viewer.R;
import com.ralravo.locaspacepro.viewer.fragment.MarkerFeatureActicity;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class  MainActivity extends Activity implements View.OnClickListener, View.OnTouchListener, AMapLocationListener,NavController.OnNavAndSpeedListener {

    public static UserInfo userInfo;

    EditText nameEditText;

    SensorManager   sensorManager;
    SensorEventListener sensorListener;
    Sensor          accelerometer;
    Sensor          magnetometer;

    private Boolean centerCrossChecked;

    private BroadcastReceiver saveReceiver;

    private ImageView centerCrossImage;

    private FrameLayout contentContainer;


    public static boolean isScreenSwitched = false;

    public static com.SolneVia.Globe.LSJGlobeControl globeControl = null;                                                    //创建控件

    DrawerLayout drawerLayout;

    LSJPoint3ds trackPoints;      // 记录轨迹

    String currentFeatureGuid;    // 当前要素guid

    public static Double longitude = 0.0;
    public static Double latitude = 0.0;

    Handler handler;

    String userName = "";
    String password = "";


    public static LSJFeatureDataset markerDataset;
    public static com.SolneVia.Globe.LSJFeatureDataset lineDataset;
    public static com.SolneVia.Globe.LSJFeatureDataset polygonDataset;
    public static com.SolneVia.Globe.LSJFeatureDataset featureDatasetQuaternary;
    LSJGeoPolyline3D trackLine;

    public static ArrayList<PoiItem> poiItems;

    public boolean drawing = false;

    float downX, downY;
    float curX, curY;

    boolean hasLocation;
    float[] accelerometerValues;
    float[] magneticValues;

    public static LSJPoint3d centerPoint;

    LSJPoint3d pendingNode;
    boolean inEditMode;
    int labelFontSize;

    ArrayList<FeatureServerDB> guiList;
    ArrayList<FeatureServerDB> markerList;
    ArrayList<FeatureServerDB> lineList;
    ArrayList<FeatureServerDB> polygonFeatures;
    List<String> layerNames;

    /**
     * 根据传感器数据计算方位并发送给handler
     */
    static void updateOrientation(MainActivity activity) {
        float[] values = new float[3];
        float[] rotationMatrix = new float[9];
        SensorManager.getRotationMatrix(rotationMatrix, null, activity.accelerometerValues, activity.magneticValues);
        SensorManager.getOrientation(rotationMatrix, values);
        // Only the azimuth is converted to degrees; pitch and roll stay in radians and are not
        // sent.
        values[0] = (float) Math.toDegrees(values[0]);
        new StringBuilder().append(values[0]);
        String direction = "";
        // Azimuth from getOrientation is in -180..180 degrees after conversion, so each compass
        // label covers a band and south is split across both ends of the range. Cardinal bands are
        // about ten degrees wide and intercardinal bands about eighty; 45.0 gives 东北 and -179.0
        // gives 正南.
        if (values[0] >= -5 && values[0] < 5) {
            direction = "正北";
        } else if (values[0] >= 5 && values[0] < 85) {
            direction = "东北";
        } else if (values[0] >= 85 && values[0] <= 95) {
            direction = "正东";
        } else if (values[0] >= 95 && values[0] < 175) {
            direction = "东南";
        } else if ((values[0] >= 175 && values[0] <= 180) || (values[0] >= -180 && values[0] < -175)) {
            direction = "正南";
        } else if (values[0] >= -175 && values[0] < -95) {
            direction = "西南";
        } else if (values[0] >= -95 && values[0] < -85) {
            direction = "正西";
        } else if (values[0] >= -85 && values[0] < -5) {
            direction = "西北";
        }
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putFloat("diraction", values[0]);
        bundle.putString("dirlocation", direction);
        message.setData(bundle);
        // The handler tells this message apart by what = 26 and reads keys "diraction" and
        // "dirlocation"; renaming them here means the receiver must change too.
        message.what = 26;
        activity.handler.sendMessage(message);
    }

    /**
     * 按下点与当前点的偏移是否超过5像素
     */
    static boolean isFlagRefresh(MainActivity context) {
        // A move of more than 5 pixels on either axis since the press counts as a drag. Exactly 5
        // does not, so a press at x = 100 released at x = 105 is still a tap.
        return Math.abs(context.downX - context.curX) > 5 || Math.abs(context.downY - context.curY) > 5;
    }

    /**
     * 获取当前比例尺刻度等级
     * @return 当前比例尺刻度等级 int
     */
    private static int getZoomLevel(){
        // Level 4 is returned when the globe or its camera is not ready yet and a
        // NullPointerException is thrown.
        int zoomLevel =4;
        try {
            double camDistance =globeControl.getGlobe().getCameraState().getDistance();//获取镜头距离
            // Thresholds must stay in descending order because the first match wins. A camera
            // distance of 150000 passes 133000 and gives level 10; anything at or below 1500 gives
            // 20.
            if (camDistance>10123000) { zoomLevel = 2; }
            else if (camDistance>7123000) { zoomLevel = 3; }
            else if (camDistance>6321000) { zoomLevel = 4; }
            else if (camDistance>5522000) { zoomLevel = 5; }
            else if (camDistance>3436000) { zoomLevel = 6; }
            else if (camDistance>539000)  { zoomLevel = 7; }
            else if (camDistance>305000)  { zoomLevel = 8; }
            else if (camDistance>180000)  { zoomLevel = 9; }
            else if (camDistance>133000)  { zoomLevel = 10; }
            else if (camDistance>100000)  { zoomLevel = 11; }
            else if (camDistance>76500)   { zoomLevel = 12; }
            else if (camDistance>58200)   { zoomLevel = 13; }
            else if (camDistance>23500)   { zoomLevel = 14; }
            else if (camDistance>9600)    { zoomLevel = 15; }
            else if (camDistance>4000)    { zoomLevel = 16; }
            else if (camDistance>2000)    { zoomLevel = 17; }
            else if (camDistance>1700)    { zoomLevel = 18; }
            else if (camDistance>1500)    { zoomLevel = 19; }
            else                          { zoomLevel = 20; }
        }catch (NullPointerException ignored){
            //控件未初始化时返回默认等级
        }
        return zoomLevel;
    }

    /**
     * 记录本地要素并跳转到云功能
     */
    private void uploadToCloud() {
        com.ralravo.locaspacepro.uitls.EventTracker.onEvent("my_new_could", this);
        if(ScreenUtils.isNetworkAvailable(getApplicationContext())){
            // 记录当前图层名称
            if (layerNames != null) {
                layerNames.clear();
                LSJLayers layers = globeControl.getGlobe().getLayers();
                for (int i = 0; i < layers.GetCount(); i++) {
                    String layerName = layers.GetLayerByIndex(i).getName();
                    layerNames.add(layerName);
                }
            }
            // 重新加载要素集
            reloadFeatureLists();

            // 组成集合
            String marker = FileUtil.arrayListToJson(markerList);
            String line = FileUtil.arrayListToJson(lineList);
            String polygon = FileUtil.arrayListToJson(polygonFeatures);
            String guiPoint = FileUtil.arrayListToJson(guiList);

            // 指定文件路径
            String path = AppPaths.dataPath + userName + "json.txt";
            try {
                if (!new File(path).exists()) {
                    // Sections go in the fixed order marker, line, polygon, guide point, joined by
                    // "#lsv#"; readers split on the same token and rely on this order.
                    FileUtil.writeFile(path, marker + "#lsv#" + line + "#lsv#" + polygon + "#lsv#" + guiPoint, "#lsv#");
                }
            } catch (IOException e) {
                Toast.makeText(this, "记录本地要素失败", Toast.LENGTH_SHORT).show();
            }
            //跳转到云功能页面
            com.alibaba.android.arouter.d.a_2 coulud= com.alibaba.android.arouter.e.a_2.a().a("/could/MainActivity");
                    coulud.a("userName",userName).a("passWord",password);
            // Request code 5 identifies this launch when a result comes back.
            com.alibaba.android.arouter.e.a_2.a().a(this,coulud,5);
        }else {
            // The cloud page is not opened at all when there is no network.
            MyWidget.showToast(this,"网络状态异常，无法使用云功能。",2000);
        }
    }

    /**
     * 刷新所有图层中点要素的图标和文字样式
     */
    static void refreshMarkerStyles(MainActivity activity) {
        // An error on one layer is caught inside the loop, so the remaining layers are still
        // restyled; the outer catch only covers getting the layer list.
        try {
            LSJLayers layers = globeControl.getGlobe().getLayers();
            int layerCount = layers.GetCount();
            for (int i = 0; i < layerCount; i++) {
                try {
                    LSJFeatures features = layers.GetLayerByIndex(i).getAllFeatures();
                    int featureCount = features.GetCount();
                    for (int j = 0; j < featureCount; j++) {
                        LSJFeature feature = features.GetAt(j);
                        feature.getName();
                        if (feature.getGeometry().getType() == EnumGeometryType.GeoMarker) {
                            LSJGeoMarker marker = (LSJGeoMarker) feature.getGeometry();
                            LSJMarkerStyle3D style = (LSJMarkerStyle3D) marker.getStyle();
                            String iconPath = style.getIconPath();
                            File iconFile = new File(iconPath);
                            String iconName = ScreenUtils.getFileName(iconPath);
                            // Icons are matched by file name against the app's icon folder, so an
                            // icon path from another device or folder is pointed at the local copy
                            // with the same name.
                            File[] icons = new File(AppPaths.iconPath).listFiles();
                            boolean found = false;
                            for (int k = 0; k < icons.length; k++) {
                                File icon = icons[k];
                                if (icon.getName().equals(iconName)) {
                                    style.setIconPath(icon.getAbsolutePath());
                                    style.setIconScale(3.0F);
                                    found = true;
                                }
                            }
                            if (!found) {
                                //图标丢失时使用默认图标
                                if (!iconFile.exists() && !iconPath.equals("")) {
                                    style.setIconPath(AppPaths.iconPath + "Mark36.png");
                                    style.setIconScale(3.0F);
                                } else if (iconFile.exists()) {
                                    style.setIconPath(iconPath);
                                    style.setIconScale(3.0F);
                                }
                            }
                            style.setTextVisible(true);
                            style.setTextAvoidance(true);
                            LSJTextStyle textStyle = new LSJTextStyle();
                            // The label size comes from the activity, so this method needs an
                            // instance even though it is static.
                            textStyle.setFontSize(activity.labelFontSize);
                            textStyle.setAlignment(EnumAlign.MiddleRight);
                            style.setTextStyle(textStyle);
                            // The style is set back on the marker so the changes made to it are
                            // applied.
                            marker.setStyle(style);
                        }
                    }
                } catch (NullPointerException e) {
                    new StringBuilder("获取图层中要素类型错误=").append(e);
                }
            }
        } catch (Exception e) {
            new StringBuilder("遍历要素错误=").append(e);
        }
    }

    /**
     * 移除中心节点要素
     */
    private static void removeNodeFeature() {
        // Only features named "node" on the memory layer are removed.
        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("node");
    }


    /**
     * 新建要素
     */
    private void openMarkerFeature() {
        LSJPoint3d centerPoint = getCenterPoint();

        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("isSaveFeature");
        // The receiver listens for "isSaveFeature" sent when the feature screen saves. It is
        // registered each time a feature is opened.
        registerReceiver(saveReceiver, intentFilter);

        Intent intent = new Intent(MainActivity.this, MarkerFeatureActicity.class);
        // This flag is set before the feature screen starts, so that screen sees it on creation.
        FeatureActivity.committed = true;
        Bundle b = new Bundle();

        com.landelix.FeatureServerDB markerFeature = new com.landelix.FeatureServerDB();
        String time = ScreenUtils.formatTime(System.currentTimeMillis());
        // The guid is wrapped in braces to match the format used for stored feature guids.
        String guid = "{" + ScreenUtils.createGuid() + "}";
        markerFeature.setFeaturename(time);
        markerFeature.setGuid(guid);
        // Type "0" marks a point feature, the same code used for markers when restoring from JSON.
        markerFeature.setFeaturetype("0");

        // In edit mode a picked node takes priority over the screen center as the new point's
        // position.
        if (inEditMode && pendingNode != null) {
            markerFeature.setPoints(pendingNode.x + "," + pendingNode.y);
        } else {
            markerFeature.setPoints(centerPoint.x + "," + centerPoint.y);
        }

        b.putSerializable("featureDB", markerFeature);
        intent.putExtra("markerFeature", b);
        intent.putExtra("isCommit", true);
        startActivity(intent);
    }

    /**
     * 恢复图层
     */
    private void restoreLayers() {
        ArrayList<String> tempList = new ArrayList<>();
        ArrayList<String> layerList = new ArrayList<>();
        String layer = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SolneVia/AppData/" + userName + ".txt";
        String content = FileUtil.readeFile(layer);
        // The record file lists layer paths separated by commas. A path without "storage" is
        // treated as relative to the SolneVia folder on external storage.
        String[] paths = content.split(",");
        for (int i = 0; i < paths.length; i++) {
            String path = paths[i];
            //相对路径则补全为完整路径
            if (!path.contains("storage")) {
                path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SolneVia/" + paths[i];
            }
            tempList.add(path);
        }
        for (String layerPath : tempList) {
            boolean isPathExit = false;
            for (String s : layerNames) {
                if (s.equals(layerPath)) {
                    isPathExit = true;
                }
            }
            // Only .lgd, .lrp, .shp and lrc paths that are not already loaded are queued.
            if (!isPathExit && (layerPath.endsWith(".lgd") || layerPath.endsWith(".lrp") || layerPath.endsWith(".shp") || layerPath.endsWith("lrc"))) {
                layerList.add(layerPath);
            }
            if (layerList.size() > 0) {
                try {
                    // Layers are added off the UI thread so large files do not block the screen.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (String path : layerList) {
                                globeControl.getGlobe().getLayers().AddLayer(path);
                            }
                        }
                    }).start();
                } catch (NullPointerException e) {
                    //异常情况
                    try {
                        Thread.sleep(1000);
                        for (String path : layerList) {
                            globeControl.getGlobe().getLayers().AddLayer(path);
                        }
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }

                }
            }
        }
        //删除图层记录文件
        File jsonFile = new File(layer);
        // The record is deleted after restoring, so layers are restored only once per saved
        // record.
        if (jsonFile.exists()) jsonFile.delete();
    }

    /**
     * Each dataset is drawn with its own type code: markers 0, lines 1, the quaternary dataset 2,
     * polygons 3.
     */
    private void refreshDatasets() {
        renderDataset(markerDataset, 0);
        renderDataset(featureDatasetQuaternary, 2);
        renderDataset(polygonDataset, 3);
        renderDataset(lineDataset, 1);
    }

    /**
     * 获取地图中心点坐标
     *
     * @return LSJPoint3d 中心点
     */
    final LSJPoint3d getCenterPoint() {
        LSJPoint3d point3d;
        try {
            ImageView plugImg = (ImageView) findViewById(R.id.center_cross);
            // The center is the middle of the cross image in screen pixels. Each edge is halved
            // separately with integer division, so an odd edge loses up to one pixel; left 100 and
            // right 201 give 150, not 150.5.
            float centerX = plugImg.getRight() / 2 + plugImg.getLeft() / 2;    //中心点x坐标
            float centerY = plugImg.getBottom() / 2 + plugImg.getTop() / 2;    //中心点y坐标
            point3d = globeControl.getGlobe().screenToScene((int) centerX, (int) centerY);
        } catch (Exception e) {
            // When the globe or view is not ready, (0, 0) is returned instead of null, so callers
            // always get a point.
            point3d = new LSJPoint3d();
            point3d.x = 0.0;
            point3d.y = 0.0;
            e.printStackTrace();
        }
        return point3d;
    }

    /**
     * 获取地图中心点经纬度文字
     *
     * @return 中心点经纬度字符串
     */
    final String getCenterCoordinate() {
        LSJPoint3d point3d = getCenterPoint();
        double detLon = point3d.getX();
        double detLat = point3d.getY();
        double theta = longitude - detLon;
        double radius = latitude - detLat;
        // The cross is hidden when the map center is within 0.001 degrees of the current location
        // on both axes, and shown again only if the user turned it on.
        if (Math.abs(theta) <= 0.001 && Math.abs(radius) <= 0.001) {
            if (centerCrossImage.getVisibility() == View.VISIBLE) {
                centerCrossImage.setVisibility(View.INVISIBLE);
            }
        } else {
            if (centerCrossChecked) {
                centerCrossImage.setVisibility(View.VISIBLE);
            }
        }
        String str = "获取中心点失败";
        try {
            // Coordinates are rounded half-up to 6 decimals, and the sign becomes a hemisphere
            // letter. -116.3974 gives "W116.397400", and 39.9 gives "N39.900000".
            String lon = new BigDecimal(detLon).setScale(6, BigDecimal.ROUND_HALF_UP).toString();
            String lat = new BigDecimal(detLat).setScale(6, BigDecimal.ROUND_HALF_UP).toString();
            if (lon.startsWith("-")) {
                lon = "W" + lon.replace("-", "");
            } else {
                lon = "E" + lon;
            }
            if (lat.startsWith("-")) {
                lat = "S" + lat.replace("-", "");
            } else {
                lat = "N" + lat;
            }
            str = lon + "," + lat;
        } catch (NumberFormatException ignored) {
        }
        return str;
    }
    /**
     * 重新加载要素列表
     */
    private void reloadFeatureLists() {
        // The clear calls are skipped when the lists have not been created yet, because new lists
        // are assigned right after.
        try {
            markerList.clear();
            lineList.clear();
            polygonFeatures.clear();
            guiList.clear();
        } catch (NullPointerException ignored) {
        }

        //加载各类型要素
        markerList = loadFeatures(FeatureType.MARKER);
        lineList = loadFeatures(FeatureType.POLYLINE);
        polygonFeatures = loadFeatures(FeatureType.POLYGON);
        guiList = loadFeatures(FeatureType.GUILINE);

    }

    private boolean restoreFeatures() {
        boolean isHaveFeature = false;
        String path = AppPaths.dataPath + userName + "featurejson.txt";
        File file = new File(path);
        if (file.exists()) {
            ArrayList<JsonDatas> markers = new ArrayList<>();
            ArrayList<JsonDatas> lines = new ArrayList<>();
            ArrayList<JsonDatas> polygons = new ArrayList<>();
            ArrayList<JsonDatas> guis = new ArrayList<>();
            ArrayList<FeatureServerDB> markerDBs = new ArrayList<>();
            ArrayList<FeatureServerDB> lineDBs = new ArrayList<>();
            ArrayList<FeatureServerDB> polygonDBs = new ArrayList<>();
            ArrayList<FeatureServerDB> guiDBs = new ArrayList<>();

            Gson gson = new Gson();

            //读取本地要素数据
            String content = FileUtil.readeFile(path);
            // Each "#lsv#" section is one JSON array. Removing all square brackets lets it be
            // parsed as one JsonDatas, so each section is read as a single record.
            String[] arrays = content.split("#lsv#");
            for (String str : arrays) {
                JsonDatas jsonDatas = gson.fromJson(str.replace("[", "").replace("]", ""), JsonDatas.class);
                // Type codes 0 to 3 are marker, polyline, polygon and guide line; any other code
                // is ignored.
                switch (jsonDatas.getFeaturetype()) {
                    case 0:
                        markers.add(jsonDatas);
                        // The whole list built so far is converted and loaded each time a record
                        // is added to it.
                        markerDBs = FeatureDataUtil.fromJsonDatas(markers);
                        loadFeaturesByType(markerDBs, FeatureType.MARKER);
                        break;
                    case 1:
                        lines.add(jsonDatas);
                        lineDBs = FeatureDataUtil.fromJsonDatas(lines);
                        loadFeaturesByType(lineDBs, FeatureType.POLYLINE);
                        break;
                    case 2:
                        polygons.add(jsonDatas);
                        polygonDBs = FeatureDataUtil.fromJsonDatas(polygons);
                        loadFeaturesByType(polygonDBs, FeatureType.POLYGON);
                        break;
                    case 3:
                        guis.add(jsonDatas);
                        guiDBs = FeatureDataUtil.fromJsonDatas(guis);
                        loadFeaturesByType(guiDBs, FeatureType.GUILINE);
                        break;
                }
            }
            //删除已恢复的本地要素文件
            file.delete();
            isHaveFeature = true;
        }
        return isHaveFeature;
    }

    public final void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(contentContainer)) {
            drawerLayout.closeDrawer(contentContainer);
        } else drawerLayout.openDrawer(contentContainer);
    }

    public final void saveTrack(boolean isSave, String name) {
        // 获取新建要素
        final LSJFeatures features = featureDatasetQuaternary.getFeatureByFieldValue("LSVA_UUID", currentFeatureGuid, false);
        final LSJFeature feature = features.GetAt(0);
        if (isSave) {
            // The geometry is saved before the user is asked for a name. Choosing "否" deletes the
            // feature afterwards.
            pointsToString(trackPoints);

            if (!featureDatasetQuaternary.isOpened()) {
                featureDatasetQuaternary.open();
            }
            feature.setGeometry(trackLine);
            featureDatasetQuaternary.save();//保存要素

            // A track with zero length is not offered for naming, and the new feature is removed.
            if (Double.parseDouble(formatLineLength(trackPoints)) > 0 && feature != null) {
                View inflate = inflateNameView();

                //获取名称
                String fileName = ScreenUtils.formatTime(System.currentTimeMillis());
                nameEditText.setText(fileName);
                int position = nameEditText.getSelectionEnd();
                // The cursor is placed at the end of the default name, which is the current time.
                nameEditText.setSelection(position);

                CustomDialog dialog = new CustomDialog.Builder(MainActivity.this)
                        .setTitle("温馨提示")
                        .setContentView(inflate)
                        .setMessage("是否保存当前轨迹？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String name = nameEditText.getText().toString();
                                LSJVariant variant = new LSJVariant();
                                variant.setString(name);
                                feature.setValue("LSVA_NAME", variant);
                                featureDatasetQuaternary.save();//保存名称
                                trackLine.clear();
                                trackPoints.removeAll();
                                // On "是" the unsaved track on the memory layer keeps the feature
                                // guid as its description, linking it to the stored feature.
                                globeControl.getGlobe().getMemoryLayer().getFeatureByName("未保存轨迹", false).GetAt(0).setDescription(currentFeatureGuid);
                            }
                        })
                        .setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                trackLine.clear();
                                trackPoints.removeAll();
                                feature.delete();
                                featureDatasetQuaternary.save();
                                // On "否" the temporary track is removed from the memory layer
                                // along with the stored feature.
                                globeControl.getGlobe().getMemoryLayer().removeFeatureByName("未保存轨迹");

                            }
                        }).create();
                // The dialog cannot be closed by tapping outside it, so one of the buttons always
                // decides what happens to the feature.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

            } else {
                CustomDialog dialog = new CustomDialog.Builder(MainActivity.this)
                        .setTitle("温馨提示")
                        .setMessage("未产生轨迹，不能保存")
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                feature.delete();
                                dialog.dismiss();
                                featureDatasetQuaternary.save();
                            }
                        }).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        } else {
            // When isSave is false, only the name is updated; the geometry is left as it is.
            LSJVariant attrValue = new LSJVariant();
            attrValue.setString(name);
            feature.setValue("LSVA_NAME", attrValue);
            featureDatasetQuaternary.save();
        }
    }

    final void unregisterSensors() {
        sensorManager.unregisterListener(sensorListener);
    }

    final View inflateNameView() {
        View view = LayoutInflater.from(this).inflate(R.layout.gui_dialog_view, null);
        // nameEditText is replaced each time this is called. It refers to the view of the most
        // recently built dialog.
        nameEditText = (EditText) view.findViewById(R.id.gui_name);
        return view;
    }
}
