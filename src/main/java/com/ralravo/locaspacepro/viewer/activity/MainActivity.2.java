package com.ralravo.locaspacepro.viewer.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SolneVia.Globe.EnumAlign;
import com.SolneVia.Globe.EnumAltitudeMode;
import com.SolneVia.Globe.LSJDataSource;
import com.SolneVia.Globe.LSJFeature;
import com.SolneVia.Globe.LSJFeatureDataset;
import com.SolneVia.Globe.LSJFeatures;
import com.SolneVia.Globe.LSJGeoMarker;
import com.SolneVia.Globe.LSJGeoPolyline3D;
import com.SolneVia.Globe.LSJGlobeControl;
import com.SolneVia.Globe.LSJLayer;
import com.SolneVia.Globe.LSJPoint2d;
import com.SolneVia.Globe.LSJPoint3d;
import com.SolneVia.Globe.LSJPoint3ds;
import com.SolneVia.Globe.LSJRect2d;
import com.SolneVia.Globe.LSJTerrain;
import com.SolneVia.Globe.LSJVariant;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.bumptech.glide.Glide;
import com.jaywei.PureVerticalSeekBar;
import com.landelix.FeatureServerDB;
import com.landelix.SQLiteDoFeature;
import com.ralravo.solnevia.module_uitls.bean.JsonResult;
import com.ralravo.solnevia.module_uitls.bean.UserInfo;
import com.ralravo.solnevia.module_uitls.httpuitl.CouldServlet;
import com.ralravo.solnevia.module_uitls.views.NavController;
import com.ralravo.locaspacepro.coordinate.CoordinateConverter;
import com.ralravo.locaspacepro.uitls.AppPaths;
import com.ralravo.locaspacepro.uitls.ScreenUtils;
import com.ralravo.locaspacepro.uitls.geo.CoordinateUtils;
import com.ralravo.locaspacepro.uitls.geo.ZoomLevels;
import com.ralravo.locaspacepro.uitls.list.BaseListAdapter;
import com.ralravo.locaspacepro.uitls.list.SearchResult;
import com.ralravo.locaspacepro.uitls.loader.DataLoader;
import com.ralravo.locaspacepro.uitls.loader.DataLoader.DataLoaderTask;
import com.ralravo.locaspacepro.uitls.viewother.CustomDialog;
import com.ralravo.locaspacepro.uitls.viewother.MyWidget;
import com.ralravo.locaspacepro.viewer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Main map screen. It hosts the globe control, the GPS track recorder, POI search results, and the
 * feature and layer editors. Other screens talk to it through broadcasts, which end up as messages
 * on messageHandler.
 */
public class MainActivity extends Activity implements View.OnClickListener, View.OnTouchListener, AMapLocationListener, NavController.OnNavAndSpeedListener {
    // 主功能菜单按钮
    private ImageButton collectButton, closeButton;
    ImageButton toolButton;
    EditText nameEditText;
    private TextView coordinateText2, lengthText, bearingText, speedText, areaText, distanceText2, altitudeText2, areaText2, nameText, directionLocationText, azimuthText;
    TextView closeButton2;

    //空间数据集
    //点、线、面、轨迹四种数据集
    public static LSJFeatureDataset markerDataset, lineDataset, polygonDataset, featureDatasetQuaternary;

    // 数据状态
    boolean isScanning = false;
    private boolean isAutoCenter = false, isScrollingX = false, isEditing = false, isPaused = false, isDrawing = false, isSearching = false;
    boolean hasLocation = false;
    boolean isLocating = false;

    // 偏好设置
    private SharedPreferences preferences;
    SharedPreferences infoPrefs;
    private Boolean isCheckedFlag, centerCrossChecked, isCompassOn;
    Boolean simpleMode;

    //当前轨迹要素的guid
    String currentFeatureGuid;

    //记录的线,面要素的临时坐标数组
    LSJPoint3ds linePoints, polygonPoints, trackPoints;

    //记录轨迹的线
    LSJGeoPolyline3D trackLine;

    /**
     * The feature-type codes used in this class are 0 for marker, 1 for line, 2 for gui (track)
     * and 3 for polygon. markerType and polylineType follow a different numbering and must not be
     * mixed with these.
     */
    private final int markerType = 1, polylineType = 2, pointType = 0, lineType = 1, guiType = 2, terrainType = 5, layerType = 29;

    private DataLoader adapterHelper;

    LSJDataSource dataSource;
    private HashMap<String, Object> paramsMap;
    private RelativeLayout bottomBar;
    private LinearLayout editToolbar, collectMenuLayout, editToolsLayout, searchResultLayout;
    private View bottomBarView;
    DrawerLayout drawerLayout;
    private FrameLayout contentContainer;
    private CircleImageView avatarImage;
    private ImageView centerCrossImage;
    PureVerticalSeekBar zoomSeekBar;
    private NavController navController;
    String defaultDirName = "", geocodeResult = "";
    private String headImageUrl = "";
    private double totalDistance;

    /**
     * 全局变量
     */
    //globe 控件
    public static LSJGlobeControl globeControl = null;
    // 账户信息
    public static UserInfo userInfo;
    // 工作空间路径
    static final String workspacePath = AppPaths.workspaceDir + "locaspaceviewer.gws";
    public static boolean isFlagK = false;
    // 传感器相关
    SensorManager sensorManager;
    Sensor accelerometer, magnetometer;
    /**
     * These are static and boxed so other classes can read the last converted fix. lastLongitude
     * and lastLatitude change only after a track segment has been drawn.
     */
    public static Double longitude = 0.0, altitude = 0.0, latitude = 0.0, lastLongitude = 0.0, lastLatitude = 0.0;
    public static float accuracy = 0.0F;
    float downX = 0.0F, downY = 0.0F, curX = 0.0F, curY = 0.0F;
    private final float angleThreshold = 5.0F;
    private Vibrator vibrator;
    int tapCount = 0;
    public static ArrayList<PoiItem> poiItems;
    List<SearchResult> searchResults = new ArrayList<>();
    private BaseListAdapter poiAdapter;
    /**
     * Message codes for messageHandler. Codes 2, 19, 20, 23 and 25 are used as bare literals in
     * the switch and are not named here. A new code must not reuse any of those numbers.
     */
    private final int msgCreateDataSource = 3, msgShowFeatureDetail = 4, msgFlyToFeature = 5,
            msgCloseDrawer = 6, msgSaveFeature = 7, msgDeleteLinePoint = 9, msgUpdateTerrains = 10,
            msgSearchEmpty = 21, msgShowDirection = 26, msgFeatureVisible = 27, msgLocationUpdate = 28,
            msgReloadSettings = 18, msgSyncResult = 30, msgHeadImage = 31, msgZoomOut = 32,
            msgZoomIn = 33, msgStopGlobe = 34, msgMoveOn = 35, msgMoveOff = 36, msgTiltOn = 37,
            msgTiltOff = 38, msgStopMoveDone = 39, msgStopTiltDone = 40;
    public boolean drawing = false;
    /**
     * This has the same value as msgUpdateTerrains (10). It cannot be used as a second case label
     * in the same switch.
     */
    private final int msgUpdateTerrainsAlt = 10;
    /**
     * msgFlyToLayer + 1 (13) is the case label for flying to a terrain.
     */
    private final int msgUpdateLayers = 11, msgFlyToLayer = 12;
    float[] accelerometerValues = new float[3];
    float[] magneticValues = new float[3];

    // 字体/尺寸相关
    int textFontSize = 30;
    private int measureFontSize = 20;
    /**
     * measureType:
     * "distance" 空间距离
     * "distancedraw" 空间距离加线
     * "distancedrawed" 空间距离不加线
     * "lineAngle" 空间角度
     * "area" 面积
     * "areadraw" 面积加面
     * "areadrawed" 面积不能加面
     * "polygonangle" 面角度
     */
    private final String distanceType = "distance", distanceDrawType = "distancedraw", distanceDrawedType = "distancedrawed", lineAngleType = "lineAngle",
            areaType = "area", areaDrawType = "areadraw", areaDrawedType = "areadrawed", polygonAngleType = "polygonangle";

    private final int measureCode = 306090;
    boolean measureStarted = false;
    private boolean isMeasuring = false;

    private final String layerNameKey = "未保存轨迹";
    String currentLayerName = "", pendingAction = "";
    private final String exportPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SolneVia/Export/";
    private String folderName = "";

    ArrayList<FeatureServerDB> guiList = new ArrayList<>();
    ArrayList<FeatureServerDB> markerList = new ArrayList<>();
    ArrayList<FeatureServerDB> lineList = new ArrayList<>();
    ArrayList<FeatureServerDB> polygonFeatures = new ArrayList<>();
    private final String downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SolneVia/Download";
    List<String> pathList = new ArrayList<>();

    /**
     * 主线程通信机制
     */
    Handler messageHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            switch (message.what) {
                case 2:
                    //删除要素
                    if (drawerLayout.isDrawerOpen(contentContainer)) {
                        drawerLayout.closeDrawer(contentContainer);
                    }
                    // arg1 carries the type code and obj carries the LSVA_UUID. Type 2 deletes
                    // from the gui (track) dataset, and type 3 from the polygon dataset.
                    int deleteType = message.arg1;
                    String deleteGuid = message.obj.toString();
                    // The memory layer is cleared before the delete so that refreshDatasets can
                    // rebuild every drawn feature from the saved datasets. Without this, the
                    // deleted feature would stay on screen.
                    globeControl.getGlobe().getMemoryLayer().removeAllFeatures();
                    switch (deleteType) {
                        case 0:
                            // Only the first feature matching the UUID is deleted. If there is no
                            // match, GetAt(0) has nothing to return and the delete is not reached.
                            markerDataset.getFeatureByFieldValue("LSVA_UUID", deleteGuid, false).GetAt(0).delete();
                            markerDataset.save();
                            break;
                        case 1:
                            lineDataset.getFeatureByFieldValue("LSVA_UUID", deleteGuid, false).GetAt(0).delete();
                            lineDataset.save();
                            break;
                        case 2:
                            featureDatasetQuaternary.getFeatureByFieldValue("LSVA_UUID", deleteGuid, false).GetAt(0).delete();
                            featureDatasetQuaternary.save();
                            break;
                        case 3:
                            polygonDataset.getFeatureByFieldValue("LSVA_UUID", deleteGuid, false).GetAt(0).delete();
                            polygonDataset.save();
                            break;
                        default:
                            break;
                    }
                    refreshDatasets();
                    globeControl.getGlobe().refresh();
                    break;
                case msgCreateDataSource:
                    adapterHelper = new DataLoader(MainActivity.this);
                    // The DataLoader runs on its own thread. The data source setup below continues
                    // on the main thread without waiting for it.
                    new Thread(new DataLoaderTask(adapterHelper)).start();

                    try {
                        // An empty folderName falls back to defaultDirName. The project directory
                        // is created when it is missing. mkdir creates only the last level, so
                        // AppPaths.projectDir must already exist.
                        String path = folderName.equals("") ? AppPaths.projectDir + "/" + defaultDirName : AppPaths.projectDir + "/" + folderName;
                        File directory = new File(path);
                        if (!directory.exists()) {
                            directory.mkdir();
                        }
                        // An existing solnevia.ldb is opened first. A new one is created only
                        // when opening returns null.
                        dataSource = globeControl.getGlobe().getDataManager().OpenLDBDataSource(path + "/solnevia.ldb");
                        if (dataSource == null) {
                            dataSource = globeControl.getGlobe().getDataManager().CreateLDBDataSource(path + "/solnevia.ldb");
                        }
                        if (dataSource != null) {
                            dataSource.setCloseSaved(true);
                            dataSource.Open();
                            markerDataset=(LSJFeatureDataset)dataSource.getDatasetByName("marker");
                            lineDataset=(LSJFeatureDataset)dataSource.getDatasetByName("polyline");
                            polygonDataset=(LSJFeatureDataset)dataSource.getDatasetByName("polygon");
                            featureDatasetQuaternary=(LSJFeatureDataset)dataSource.getDatasetByName("gui");
                            // getOrCreateDataset overrides the lookups above, so each dataset is
                            // non-null after this point as long as that call creates missing ones.
                            markerDataset= getOrCreateDataset("marker",dataSource);
                            lineDataset= getOrCreateDataset("polyline",dataSource);
                            polygonDataset=getOrCreateDataset("polygon",dataSource);
                            featureDatasetQuaternary= getOrCreateDataset("gui",dataSource);
                            markerDataset.open();
                            lineDataset.open();
                            polygonDataset.open();
                            featureDatasetQuaternary.open();

                            markerDataset.setCloseSaved(true);
                            lineDataset.setCloseSaved(true);
                            polygonDataset.setCloseSaved(true);
                            featureDatasetQuaternary.setCloseSaved(true);
                        }
                        // A track whose name is still the placeholder layerNameKey was left
                        // unfinished by an earlier session. The user must rename it before it is
                        // treated as a normal track.
                        LSJFeatures features = featureDatasetQuaternary.getFeatureByFieldValue("LSVA_NAME", layerNameKey, false);
                        if (features.GetCount() > 0) {
                            String trackName = features.GetAt(0).getValue("LSVA_NAME").getString();
                            View nameView=inflateNameView();
                            String time = ScreenUtils.formatTime(System.currentTimeMillis());
                            // The suggested name is the current time, formatted by
                            // ScreenUtils.formatTime.
                            nameEditText.setText(time);
                            CustomDialog cancelOrganizationDialog = new CustomDialog.Builder(MainActivity.this).setMessage("检测到未完成轨迹，请重新命名。").setContentView(nameView).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 用输入的名称重命名未完成轨迹
                                    LSJVariant nameVariant = new LSJVariant();
                                    nameVariant.setString(nameEditText.getText().toString().trim());
                                    featureDatasetQuaternary.getFeatureByFieldValue("LSVA_NAME", trackName, false).GetAt(0).setValue("LSVA_NAME", nameVariant);
                                    featureDatasetQuaternary.save();
                                    dialog.dismiss();
                                }
                            }).create();
                            // Tapping outside the dialog cannot dismiss it. This keeps the
                            // placeholder name from surviving silently.
                            cancelOrganizationDialog.setCanceledOnTouchOutside(false);
                            cancelOrganizationDialog.show();
                        }

                        finishLoading();
                    } catch (Exception e) {
                        new StringBuilder().append("复制ldb错误，信息=").append(e);
                    }
                    // The workspace opens only after the data source. If the workspace exists, its
                    // memory features are dropped so that refreshDatasets can redraw from the
                    // datasets without duplicates.
                    try {
                        boolean exists = openWorkSpace();
                        if (exists) {
                            globeControl.getGlobe().getMemoryLayer().removeAllFeatures();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //更新要素缓冲区
                    refreshDatasets();
                    //更新图层
                    try {
                        // Layer restore failures are caught on their own. A broken layer therefore
                        // does not stop the final globe refresh.
                        restoreLayers();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                   globeControl.getGlobe().refresh();
                    break;
                case msgReloadSettings:
                    //重载设置信息
                    isCheckedFlag = preferences.getBoolean("isChecked", true);
                    measureFontSize = preferences.getInt("measureFontSize", 20);
                    centerCrossChecked = preferences.getBoolean("centerCrossChecked", true);
                    isCompassOn = preferences.getBoolean("navControlChecked", true);
                    simpleMode = preferences.getBoolean("simpleMode", false);
                    applyDisplayMode();
                    if (centerCrossChecked) {
                        centerCrossImage.setVisibility(ImageView.VISIBLE);
                    } else {
                        centerCrossImage.setVisibility(ImageView.INVISIBLE);
                    }
                    // One switch controls the compass, the zoom bar and the bottom bar together.
                    // The bottom bar uses GONE, so its space is freed.
                    if (isCompassOn) {
                        navController.setVisibility(View.VISIBLE);
                        zoomSeekBar.setVisibility(View.VISIBLE);
                        bottomBarView.setVisibility(View.VISIBLE);
                    } else {
                        navController.setVisibility(View.INVISIBLE);
                        zoomSeekBar.setVisibility(View.INVISIBLE);
                        bottomBarView.setVisibility(View.GONE);
                    }
                    // 刷新当前视图
                    globeControl.getGlobe().getMemoryLayer().removeAllFeatures();
                    refreshDatasets();
                   globeControl.getGlobe().refresh();
                    break;
                case msgDeleteLinePoint:
                    //删除正在进行中的节点
                    if (linePoints != null && linePoints.getSize() > 0) {
                        linePoints.removeAll();
                        removeNodeFeature();
                        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("start");
                        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("end");
                        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("currentline");
                        globeControl.getGlobe().getMemoryLayer().removeFeatureByName(distanceDrawType);

                    }
                    if (polygonPoints != null && polygonPoints.getSize() > 0) {
                        polygonPoints.removeAll();
                        removeNodeFeature();
                        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("start");
                        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("end");
                        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("currentpolygon");
                        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("areadraw");
                    }

                   globeControl.getGlobe().refresh();
                    break;
                case msgCloseDrawer:
                    globeControl.getGlobe().getMemoryLayer().removeAllFeatures();
                   refreshDatasets();
                    drawerLayout.openDrawer(contentContainer);
                    break;
                case msgShowFeatureDetail:
                    // 关闭抽屉菜单
                    if (drawerLayout.isDrawerOpen(contentContainer)) {
                        drawerLayout.closeDrawer(contentContainer);
                    }
                    FeatureServerDB featureDB = (FeatureServerDB) message.obj;
                    if (featureDB.getFeaturetype().equals(pointType + "")) {
                        saveDbFeature(featureDB);
                    } else if (featureDB.getFeaturetype().equals("1")) {
                        showPolylineFeature(featureDB);
                    } else if (featureDB.getFeaturetype().equals("3")) {
                        showPolygonFeature(featureDB);
                    }
                    // 清除地图上的所有要素
                    globeControl.getGlobe().getMemoryLayer().removeAllFeatures();
                    // 刷新当前视图
                    refreshDatasets();
                    break;
                case msgFlyToFeature:
                    //关闭抽屉，飞行到要素
                    if (drawerLayout.isDrawerOpen(contentContainer)) {
                        drawerLayout.closeDrawer(contentContainer);
                    }
                    int msgType = message.arg1;
                    if (msgType == 0) {
                        LSJFeature marker = globeControl.getGlobe().getMemoryLayer().getFeatureByDescription(message.obj.toString(), false).GetAt(0);
                        globeControl.getGlobe().flyToFeature(marker, 0.0D, 0.0D, 2000.0D);
                    } else if (msgType == 1) {
                        LSJFeature line = globeControl.getGlobe().getMemoryLayer().getFeatureByDescription(message.obj.toString(), true).GetAt(0);
                        globeControl.getGlobe().flyToFeature(line, 0.0D, 0.0D, 2000.0D);
                    } else {
                        LSJFeature polygon = globeControl.getGlobe().getMemoryLayer().getFeatureByDescription(message.obj.toString(), true).GetAt(0);
                        globeControl.getGlobe().flyToFeature(polygon, 0.0D, 0.0D, 2000.0D);
                    }
                    break;
                case msgSaveFeature:
                    // 关闭抽屉
                    if (drawerLayout.isDrawerOpen(contentContainer)) {
                        drawerLayout.closeDrawer(contentContainer);
                    }
                    FeatureServerDB featureServerDB = (FeatureServerDB) message.obj;
                    // 存储要素到数据库
                    updateFeature(featureServerDB);
                    // 显示中心量测十字
                    if (centerCrossImage.getVisibility() == ImageView.INVISIBLE || centerCrossImage.getVisibility() == ImageView.GONE) {
                        centerCrossImage.setVisibility(View.VISIBLE);
                    }
                    globeControl.getGlobe().refresh();

                    break;
                case msgUpdateTerrains:
                    //控制地形图层操作
                    Bundle bundle = message.getData();
                    ArrayList<Integer> isHides = bundle.getIntegerArrayList("isHides");
                    ArrayList<String> paths = bundle.getStringArrayList("paths");
                    ArrayList<Integer> Steps = bundle.getIntegerArrayList("Steps");
                    ArrayList<Integer> Indexs = bundle.getIntegerArrayList("Indexs");
                    ArrayList<String> deleteList = bundle.getStringArrayList("deleteList");
                    int size = paths.size();

                    int dsize = deleteList.size();
                    if (dsize != 0) {
                        for (int i = 0; i < dsize; i++) {
                            globeControl.getGlobe().getTerrains().RemoveTerrainByName(deleteList.get(i));
                        }
                    }
                    // Entries are applied from last to first. Each entry's Step value moves its
                    // terrain that many places from Indexs. For example, Index 2 with Step 2 calls
                    // MoveUp(3) and then MoveUp(4).
                    for (int i = size - 1; i >= 0; i--) {
                        // A value of 1 in isHides makes the terrain visible. Any other value hides
                        // it.
                        boolean isHideinit = isHides.get(i) == 1 ? true : false;
                        int count = 0;
                        for (int k = 0; k < globeControl.getGlobe().getTerrains().GetCount(); k++) {
                            LSJTerrain lsjTerrain = globeControl.getGlobe().getTerrains().GetTerrainByIndex(k);
                            if (lsjTerrain.equals(paths.get(i))) {
                                count++;
                            }
                        }
                        // A terrain is added only when no existing entry matched, which avoids
                        // loading the same path twice.
                        if (count == 0) {
                            globeControl.getGlobe().getTerrains().AddTerrain(paths.get(i));
                        }
                        int count2 = globeControl.getGlobe().getTerrains().GetCount();
                        new StringBuilder().append("添加地形图层后的数量：").append(count2);
                        globeControl.getGlobe().getTerrains().GetTerrainByName(paths.get(i)).setVisible(isHideinit);
                        int Indexi = Indexs.get(i);
                        int Stepi = Steps.get(i);
                        if (Stepi > 0) {
                            for (int t = 1; t < Stepi + 1; t++) {
                                globeControl.getGlobe().getTerrains().MoveUp(Indexi + t);
                            }
                        } else if (Stepi < 0) {
                            int s = Math.abs(Stepi);
                            for (int j = 1; j < s + 1; j++) {
                                globeControl.getGlobe().getTerrains().MoveDown(Indexi - j);
                            }
                        }
                    }
                    break;
                case msgUpdateLayers:
                    //接受图层管理器传过来的信息，控制显示隐藏的
                    Bundle bundle2 = message.getData();
                    ArrayList<Integer> isHides2 = bundle2.getIntegerArrayList("isHides");
                    ArrayList<String> paths2 = bundle2.getStringArrayList("paths");
                    ArrayList<Integer> Steps2 = bundle2.getIntegerArrayList("Steps");
                    ArrayList<Integer> Indexs2 = bundle2.getIntegerArrayList("Indexs");
                    bundle2.getStringArrayList("deleteList");

                    int size2 = paths2.size();


                    ArrayList<String> deleteList2 = bundle2.getStringArrayList("deleteList");
                    int dsize2 = deleteList2.size();
                    if (dsize2 != 0) {
                        for (int i = 0; i < dsize2; i++) {
                            globeControl.getGlobe().getLayers().RemoveLayerByName(deleteList2.get(i));
                        }
                    }
                    for (int i = size2 - 1; i >= 0; i--) {
                        boolean isHideinit = isHides2.get(i) == 1 ? true : false;
                        int count = 0;
                        for (int k = 0; k < globeControl.getGlobe().getLayers().GetCount(); k++) {
                            LSJLayer lsjLayer = globeControl.getGlobe().getLayers().GetLayerByIndex(k);
                            if (lsjLayer.equals(paths2.get(i))) {
                                count++;
                            }
                            if (count == 0) {

                                globeControl.getGlobe().getLayers().AddLayer(paths2.get(i));
                                refreshLayerList();
                                globeControl.getGlobe().saveAsWorkSpace(workspacePath);
                                globeControl.getGlobe().refresh();

                            }
                        }
                        // With no layers loaded, the inner loop never runs. This branch adds the
                        // layer so that GetLayerByName below can find it.
                        if (globeControl.getGlobe().getLayers().GetCount() == 0) {
                            globeControl.getGlobe().getLayers().AddLayer(paths2.get(i));
                            refreshLayerList();
                            globeControl.getGlobe().saveAsWorkSpace(workspacePath);
                            globeControl.getGlobe().refresh();
                        }

                        LSJLayer lay = globeControl.getGlobe().getLayers().GetLayerByName(paths2.get(i));
                        lay.setVisible(isHideinit);

                        int Indexi = Indexs2.get(i);
                        int Stepi = Steps2.get(i);
                        if (Stepi > 0) {
                            for (int t = 1; t < Stepi + 1; t++) {
                                globeControl.getGlobe().getLayers().MoveUp(Indexi + t);
                            }
                        } else if (Stepi < 0) {
                            int s = Math.abs(Stepi);
                            for (int j = 1; j < s + 1; j++) {
                                globeControl.getGlobe().getLayers().MoveDown(Indexi - j);
                            }
                        }
                    }

                    // The workspace is saved after every layer-manager update, so order and
                    // visibility changes survive a restart.
                    globeControl.getGlobe().saveAsWorkSpace(workspacePath);
                    globeControl.getGlobe().getLayers().GetCount();
                    break;

                case msgFlyToLayer:
                    String tableName = (String) message.obj;
                    //飞行到目的图层
                    Bundle bundleFlyLayer = message.getData();
                    ArrayList<String> deleteListLayer = bundleFlyLayer.getStringArrayList("deleteList");
                    int dsizeLayer = deleteListLayer.size();
                    if (dsizeLayer != 0) {
                        for (int i = 0; i < dsizeLayer; i++) {
                            globeControl.getGlobe().getLayers().RemoveLayerByName(deleteListLayer.get(i));
                        }
                    }
                    LSJLayer lay = globeControl.getGlobe().getLayers().GetLayerByName(tableName);
                    LSJRect2d latLonBounds = lay.getLatLonBounds();
                    double bottom = latLonBounds.getBottom();
                    double left = latLonBounds.getLeft();
                    double right = latLonBounds.getRight();
                    double top = latLonBounds.getTop();
                    // The flight distance is the bounds diagonal plus 30%, with a floor of 1000 m.
                    // For example, 500 m becomes 650 m and is raised to 1000 m, while 2000 m
                    // becomes 2600 m.
                    totalDistance = ScreenUtils.boundsDistance(left, bottom, right, top);
                    totalDistance = totalDistance * 1.3;
                    if (totalDistance <= 1000) {
                        totalDistance = 1000;
                    }
                    double centerX = latLonBounds.getCenter().getX();
                    double centerY = latLonBounds.getCenter().getY();
                    // A zero center means the layer's bounds are not available yet. The layer is
                    // re-added and fetched again before the flight.
                    if (centerX == 0 && centerY == 0) {
                        globeControl.getGlobe().getLayers().AddLayer(tableName);
                        lay = globeControl.getGlobe().getLayers().GetLayerByName(tableName);
                        globeControl.getGlobe().refresh();
                        globeControl.layerFlyToPosition(lay);

                    } else {
                        globeControl.layerFlyToPosition(lay);
                    }
                    toggleDrawer();
                    break;
                case msgFlyToLayer + 1:
                    String tableName2 = (String) message.obj;
                    //飞行到目的地形
                    Bundle bundleFlyLayer2 = message.getData();
                    ArrayList<String> deleteListLayer2 = bundleFlyLayer2.getStringArrayList("deleteList");
                    int dsizeLayer2 = deleteListLayer2.size();
                    if (dsizeLayer2 != 0) {
                        for (int i = 0; i < dsizeLayer2; i++) {
                            globeControl.getGlobe().getTerrains().RemoveTerrainByName(deleteListLayer2.get(i));
                        }
                    }
                    LSJTerrain lay2 = globeControl.getGlobe().getTerrains().GetTerrainByName(tableName2);
                    LSJRect2d latLonBounds2 = lay2.getBounds();
                    // For terrain, both the top and right edges being zero is taken to mean the
                    // terrain is not loaded, and it is re-added.
                    double centreX2 = latLonBounds2.getTop();
                    double centreY2 = latLonBounds2.getRight();
                    if (centreX2 == 0 && centreY2 == 0) {
                        lay2 = globeControl.getGlobe().getTerrains().AddTerrain(tableName2);
                    }
                    int layerCount2 = globeControl.getGlobe().getTerrains().GetCount();
                    new StringBuilder().append("地形飞行后的数量：").append(layerCount2);
                    globeControl.terrainFlyToPosition(lay2);
                    toggleDrawer();
                    break;
                case msgLocationUpdate:
                    //AMAPLocationListener赋值
                    AMapLocation aMapLocation = (AMapLocation) message.obj;
                    // CoordinateConverter.convert returns "lon,lat". Index 0 is longitude and
                    // index 1 is latitude.
                    String doubleStr = CoordinateConverter.convert(aMapLocation.getLongitude(), aMapLocation.getLatitude());
                    String[] splitZuoBiao = doubleStr.split(",");
                    longitude = Double.parseDouble(splitZuoBiao[0]);
                    latitude = Double.parseDouble(splitZuoBiao[1]);
                    altitude = aMapLocation.getAltitude();
                    accuracy = aMapLocation.getAccuracy();
                    // 速度
                    double speeds = aMapLocation.getSpeed() * 3.6;
                    String speedStr = speeds + "km/h";
                    // 高程
                    String altitudeStr = (new BigDecimal(aMapLocation.getAltitude())).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
                    // 经度
                    String longitudeStr = (new BigDecimal(longitude)).setScale(6, BigDecimal.ROUND_HALF_UP).toString();
                    // 纬度
                    String latitudeStr = (new BigDecimal(latitude)).setScale(6, BigDecimal.ROUND_HALF_UP).toString();
                    // infoType chooses the status line: "中心点" shows the map center, "定位坐标" shows
                    // the fix, and "GPS" shows accuracy, satellites, speed and altitude. A missing
                    // key behaves as "中心点".
                    if (infoPrefs.getString("infoType", "中心点").equals("中心点")) {
                        closeButton2.setText(getCenterCoordinate());
                    } else if (infoPrefs.getString("infoType", "中心点").equals("定位坐标")) {
                        closeButton2.setText(longitudeStr + "," + latitudeStr);
                    } else {
                        if (infoPrefs.getString("infoType", "中心点").equals("GPS")) {
                            closeButton2.setText("±" + accuracy + "米|" + aMapLocation.getSatellites() + "  " + speedStr + "|" + altitude + "米");
                        }
                    }
                    if (hasLocation) {// 轨迹模式下记录轨迹点
                        try {
                            // A point is recorded only when both longitude and latitude differ
                            // from the last stored point. Movement along a single axis is skipped.
                            if (!CoordinateUtils.isEqual(lastLongitude, longitude) && !CoordinateUtils.isEqual(lastLatitude, latitude)) {
                                globeControl.getGlobe().getMemoryLayer().removeFeatureByName(layerNameKey);
                                trackPoints.add(longitude, latitude, 0.0);
                                // A polyline needs at least two points. The first fix is stored
                                // without drawing anything.
                                if (trackPoints.getSize() >= 2) {
                                    globeControl.getGlobe().getMemoryLayer().addPolyLine(layerNameKey, "", 3.0f, getResources().getString(R.string.out_color), trackPoints, EnumAltitudeMode.RelativeToGround);
                                    double speed = aMapLocation.getSpeed();
                                    double newSpeed2 = (new BigDecimal(speed)).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
                                    String length = formatLineLength(trackPoints);
                                    String measureArea22 = formatPolygonArea(trackPoints);
                                    new StringBuilder().append("面积是=").append(measureArea22).append("速度是=").append(newSpeed2).append("高度是=").append(altitudeStr);
                                    areaText2.setText(measureArea22);
                                    speedText.setText(newSpeed2 + "km/h");
                                    altitudeText2.setText(altitudeStr + "m");
                                    distanceText2.setText(length + "km");
                                    lengthText.setText("经度：" + longitudeStr); // 经度
                                    areaText.setText("纬度：" + latitudeStr);
                                    // The last position advances only after a drawn segment. Until
                                    // two points exist, each new fix is compared against the
                                    // initial value.
                                    lastLatitude = latitude;
                                    lastLongitude = longitude;
                                    globeControl.getGlobe().refresh();
                                    if (featureDatasetQuaternary != null && featureDatasetQuaternary.isOpened()) {
                                        new StringBuilder().append("当前guiPoints的长度=").append(trackPoints.getSize());
                                        // The whole point list is written back to the current
                                        // track feature on every accepted fix. An interrupted
                                        // session therefore keeps everything up to the last fix.
                                        LSJFeature lsjFeature = featureDatasetQuaternary.getFeatureByFieldValue("LSVA_UUID", currentFeatureGuid, false).GetAt(0);
                                        String points = ScreenUtils.pointsToString(trackPoints);
                                        LSJVariant lsjVariant = new LSJVariant();
                                        lsjVariant.setString(points);
                                        lsjFeature.setValue("LSVA_POINTS", lsjVariant);
                                        featureDatasetQuaternary.save();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // When not tracking, the track geometry is cleared on every fix.
                        trackLine.clear();
                    }
                    try {
                        LSJFeatures locationMarker = globeControl.getGlobe().getMemoryLayer().getFeatureByName("定位点", false);
                        LSJGeoMarker m = (LSJGeoMarker) locationMarker.GetAt(0).getGeometry();
                        // If the location marker has no geometry, it is removed and re-added at
                        // the new fix before being moved.
                        if (m == null) { // 没有定位点时重新添加
                            globeControl.getGlobe().getMemoryLayer().removeFeatureByName("定位点");
                            addLocationMarker(longitude, latitude);
                            locationMarker = globeControl.getGlobe().getMemoryLayer().getFeatureByName("定位点", false);
                            m = (LSJGeoMarker) locationMarker.GetAt(0).getGeometry();
                        }
                        LSJRect2d lsjRect2d = m.getGetBounds();
                        // The marker is shifted by the offset between its bounds and the fix, and
                        // then its position is set to the fix directly.
                        m.moveXY(lsjRect2d.getLeft() - longitude, lsjRect2d.getBottom() - latitude);
                        m.setPosition(longitude, latitude, 0.0);
                    } catch (NullPointerException e) {
                    }
                    break;
                case msgSyncResult:
                    // Any result text containing "success" counts as a completed upload.
                    if (message.obj.toString().contains("success"))
                        onUploadSuccess();
                    break;

                case msgHeadImage:
                    JsonResult jsonResult = (JsonResult) message.obj;
                    // 判断是否获取成功
                    String isSuccess = jsonResult.getResultCode();
                    // The avatar loads only when resultCode is "1". Any other code leaves the
                    // current image in place.
                    if (isSuccess.equals("1")) { // 获取成功
                        userInfo = jsonResult.getUserInfo();
                        headImageUrl = CouldServlet.mainPath + userInfo.getHeadImage();
                        // The placeholder drawable is shown while the avatar loads or if it fails.
                        Glide.with(MainActivity.this).load(headImageUrl).dontAnimate().centerCrop().placeholder(R.drawable.headimage).into(avatarImage);

                    }
                    break;
                // Stopping one motion resumes the other if its flag is still set. This lets pan
                // and tilt buttons be released independently.
                case msgStopTiltDone:
                    globeControl.stop();
                    isAutoCenter = false;
                    if (isScrollingX)
                        globeControl.globeTilt(isSearching);
                    break;
                case msgStopMoveDone:
                    globeControl.stop();
                    isScrollingX = false;
                    if (isAutoCenter)
                        globeControl.globeMove(isDrawing);
                    break;
                case msgStopGlobe:
                    globeControl.stop();
                    if (isAutoCenter)
                        globeControl.globeMove(isDrawing);
                    if (isScrollingX)
                        globeControl.globeTilt(isSearching);
                    break;
                case msgMoveOff:
                    globeControl.globeMove(false);
                    break;
                case msgMoveOn:
                    globeControl.globeMove(true);
                    break;
                case msgTiltOff:
                    globeControl.globeTilt(false);
                    break;
                case msgTiltOn:
                    globeControl.globeTilt(true);
                    break;
                case msgZoomIn:
                    globeControl.globeZoom(true);
                    break;
                case msgZoomOut:
                    globeControl.globeZoom(false);
                    break;
                case msgFeatureVisible:
                    Bundle currentFeatureBundle = message.getData();
                    FeatureServerDB currentFeature = (FeatureServerDB) currentFeatureBundle.getSerializable("localFeatureVisible");
                    //更新缓存
                    String currentFeatureType, currentFeatureGuid;
                    currentFeatureGuid = currentFeature.getGuid();
                    currentFeatureType = currentFeature.getFeaturetype();
                    // An empty guid skips the dataset update. The view is still rebuilt below.
                    if (!currentFeatureGuid.equals("")) {
                        LSJVariant currentLSJVariant = new LSJVariant();
                        currentLSJVariant.setString(currentFeature.getVisibility());
                        switch (currentFeatureType) {
                            // Case labels must be compile-time constants. pointType + "" folds to
                            // "0", lineType + "" to "1" and guiType + "" to "2".
                            case pointType + "":
                                LSJFeatures pointFeatures = markerDataset.getFeatureByFieldValue("LSVA_UUID", currentFeatureGuid, false);
                                LSJFeature pointFeature = pointFeatures.GetAt(0);
                                pointFeature.setValue("LSVA_VISIABLE", currentLSJVariant);
                                markerDataset.save();
                                break;
                            case lineType + "":
                                LSJFeatures lineFeatures = lineDataset.getFeatureByFieldValue("LSVA_UUID", currentFeatureGuid, false);
                                LSJFeature lineFeature = lineFeatures.GetAt(0);
                                lineFeature.setValue("LSVA_VISIABLE", currentLSJVariant);
                                lineDataset.save();
                                break;
                            case guiType + "":
                                LSJFeatures guiFeatures = featureDatasetQuaternary.getFeatureByFieldValue("LSVA_UUID", currentFeatureGuid, false);
                                LSJFeature guiFeature = guiFeatures.GetAt(0);
                                guiFeature.setValue("LSVA_VISIABLE", currentLSJVariant);
                                featureDatasetQuaternary.save();
                                break;
                            case "3":
                                LSJFeatures polygonFeatures = polygonDataset.getFeatureByFieldValue("LSVA_UUID", currentFeatureGuid, false);
                                LSJFeature polygonFeature = polygonFeatures.GetAt(0);
                                polygonFeature.setValue("LSVA_VISIABLE", currentLSJVariant);
                                polygonDataset.save();
                                break;
                        }
                    }
                    globeControl.getGlobe().getMemoryLayer().removeAllFeatures();
                    // 刷新当前视图
                    refreshDatasets();

                    break;//更新属性结束
                case msgShowDirection:
                    Bundle direction = message.getData();
                    float dirNum = direction.getFloat("diraction");
                    String dirStr = direction.getString("dirlocation");
                    DecimalFormat df = new DecimalFormat("0.000");
                    try {
                        azimuthText.setText("方位角：" + df.format((double) dirNum));
                        directionLocationText.setText("方位：" + dirStr);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    break;

                case 20:
                    // 将搜索结果加入列表、标注到地图，并飞行到结果范围
                    double maxLatitude = 0.0;
                    double maxLongitude = 0.0;
                    double minLatitude = 0.0;
                    double minLongitude = 0.0;
                    // The search bounds start at zero. The first POI seeds the minimums, and later
                    // POIs only widen them.
                    for (PoiItem item : poiItems) {
                        SearchResult result = new SearchResult();
                        result.address = item.h;
                        Double poiLongitude = item.f.b;
                        Double poiLatitude = item.f.a;
                        String coordinate = CoordinateConverter.convert(poiLongitude, poiLatitude);
                        result.location = coordinate;
                        result.name = item.g;
                        result.poiId = item.a;
                        result.tel = item.k;
                        searchResults.add(result);
                        String[] parts;
                        if (coordinate.contains(",")) {
                            parts = coordinate.split(",");
                        } else {
                            parts = coordinate.split(" ");
                        }
                        Double pointX = Double.parseDouble(parts[0]);
                        Double pointY = Double.parseDouble(parts[1]);
                        maxLongitude = Math.max(maxLongitude, pointX.doubleValue());
                        maxLatitude = Math.max(maxLatitude, pointY.doubleValue());
                        // The minimums count as unset while either one is still 0.0. A POI lying
                        // exactly on the equator or the prime meridian re-seeds them.
                        if (minLatitude != 0.0 && minLongitude != 0.0) {
                            minLongitude = Math.min(minLongitude, pointX.doubleValue());
                            minLatitude = Math.min(minLatitude, pointY.doubleValue());
                        } else {
                            minLatitude = pointY;
                            minLongitude = pointX;
                        }
                        addMarker(pointX, pointY, "searchresult.png", item.g, "jsonicon", 35, 2, "json", EnumAlign.MiddleRight);
                    }
                    poiAdapter.notifyDataSetChanged();
                    // The long-press time is raised to 20000 ms while results are shown, so a long
                    // press does not start a pick over the markers.
                    globeControl.setSceneLongPressTime(20000L);
                    searchResultLayout.setVisibility(View.VISIBLE);
                    editToolsLayout.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);
                    LSJPoint3d southWest = new LSJPoint3d();
                    southWest.setX(minLongitude);
                    southWest.setY(minLatitude);
                    southWest.setZ(ZoomLevels.toAltitude(getZoomLevel()));
                    LSJPoint3d northEast = new LSJPoint3d();
                    northEast.setX(maxLongitude);
                    northEast.setY(maxLatitude);
                    northEast.setZ(ZoomLevels.toAltitude(getZoomLevel()));
                    LSJPoint3ds flyPoints = new LSJPoint3ds();
                    flyPoints.add(northEast);
                    flyPoints.add(southWest);
                    LSJGeoPolyline3D flyLine = new LSJGeoPolyline3D();
                    flyLine.addPart(new LSJPoint3d[]{northEast, southWest});
                    // A transparent, zero-width helper line between the corners is added only to
                    // read its bounds center. It is removed again after the flight starts.
                    globeControl.getGlobe().getMemoryLayer().addPolyLine("flyline", "flyline", 0.0F, "#00000000", flyPoints, EnumAltitudeMode.ClampToGround);
                    LSJPoint2d center = globeControl.getGlobe().getMemoryLayer().getFeatureByDescription("flyline", false).GetAt(0).getGeometry().getGetBounds().getCenter();
                    // The flight height is the corner-to-corner length on a 6378137 m sphere plus
                    // 30%. For example, a 10 km spread gives 13 km.
                    double flyHeight = flyLine.getSpaceLength(false, 6378137.0) * 1.3;
                    LSJPoint3d flyTarget = new LSJPoint3d();
                    flyTarget.setX(center.getX());
                    flyTarget.setY(center.getY());
                    flyTarget.setZ(flyHeight);
                    // A zero center means no usable bounds, and the flight is skipped.
                    if (center.getX() != 0.0 && center.getY() != 0.0) {
                        globeControl.getGlobe().setFlyToPointSpeed(80000.0);
                        globeControl.getGlobe().flyToPosition(flyTarget, EnumAltitudeMode.RelativeToGround);
                    }
                    try {
                        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("flyline");
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    break;

                case msgSearchEmpty:
                    try {
                        // 当前poiList没有数据搜索
                        if (poiItems.size() == 0)
                            new CustomDialog.Builder(MainActivity.this).setMessage("当前搜索结果为空，建议缩小视野范围，或者改变搜索关键字").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                        else {
                            // 添加poi图标
                            messageHandler.sendEmptyMessage(20);
                        }
                    } catch (NullPointerException e) {
                    }
                    break;
                case 23:
                    MyWidget.showToast(MainActivity.this, "服务器请求超时，请重试！", 2000L);
                    break;
                case 25:
                    MyWidget.showToast(MainActivity.this, "数据请求中，请耐心等待", 2000L);
                    break;
                case 19:
                    // 仅在地图上没有 scanpress 标记时处理
                    int currentCount = 0;
                    try {
                        currentCount = globeControl.getGlobe().getMemoryLayer().getFeatureByName("scanpress", false).GetCount();
                    } catch (NullPointerException e) {
                    }
                    // Only one pick marker ("scanpress") is handled at a time. A second long press
                    // while it is on the map does not rebuild the panel.
                    if (currentCount == 0) {
                        paramsMap = (HashMap<String, Object>) message.obj;
                        coordinateText2.setText(paramsMap.get("lon") + "      " + paramsMap.get("lat") + "      " + paramsMap.get("altitude") + "m");
                        editToolbar.setVisibility(View.GONE);
                        bottomBar.setVisibility(View.GONE);
                        editToolbar.setVisibility(View.GONE);
                        editToolsLayout.setVisibility(View.GONE);
                        collectMenuLayout.setVisibility(View.VISIBLE);

                        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        //设置震动频率
                        long[] timings = {10, 40, 20, 30};//依次为关、开、关、开的时长
                        vibrator.vibrate(timings, -1);
                        // The pick marker is drawn under the name "scanpress". The close button
                        // and the case-19 check both look it up by that name.
                        addMarker((Double) paramsMap.get("lon"), (Double) paramsMap.get("lat"), "Mark36.png", geocodeResult, "scanpress", textFontSize, 3, "", EnumAlign.MiddleRight);

                        bearingText.setText(pendingAction);
                        nameText.setText(geocodeResult);
                        isScanning = false;
                        closeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                globeControl.getGlobe().getMemoryLayer().removeFeatureByName("scanpress");
                                globeControl.getGlobe().refresh();
                                bottomBar.setVisibility(View.VISIBLE);
                                editToolsLayout.setVisibility(View.VISIBLE);
                                collectMenuLayout.setVisibility(View.GONE);
                            }
                        });
                        collectButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FeatureServerDB featureServerDB = new FeatureServerDB();
                                featureServerDB.setFeaturename(geocodeResult);
                                featureServerDB.setDescription("collection");
                                featureServerDB.setStateid("{" + ScreenUtils.newUuid() + "}");
                                featureServerDB.setGuid("{" + ScreenUtils.newUuid() + "}");
                                featureServerDB.setFeaturetype("0");
                                // Points are stored as "lon,lat,altitude", which
                                // ScreenUtils.parsePoint reads back below.
                                featureServerDB.setPoints(paramsMap.get("lon") + "," + paramsMap.get("lat") + "," + paramsMap.get("altitude"));
                                featureServerDB.setVisibility("true");
                                saveDbFeature(featureServerDB);
                                //添加一个mark
                                LSJPoint3d pointToJson = ScreenUtils.parsePoint(featureServerDB.getPoints());
                                addMarker(pointToJson.x, pointToJson.y, "Mark36.png", featureServerDB.getFeaturetext(), featureServerDB.getFeaturename(), 20, 3, featureServerDB.getGuid(), EnumAlign.MiddleRight);
                                Toast.makeText(MainActivity.this, "已收藏，点击查看详情", Toast.LENGTH_SHORT).show();
                                bottomBar.setVisibility(View.VISIBLE);
                                editToolsLayout.setVisibility(View.VISIBLE);
                                collectMenuLayout.setVisibility(View.GONE);
                                globeControl.getGlobe().refresh();
                            }
                        });
                    }

                    // The listeners are re-assigned on every case-19 message, even when the panel
                    // was not rebuilt. The last assignment wins, so these versions are the ones
                    // that take effect.
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            globeControl.getGlobe().getMemoryLayer().removeFeatureByName("scanpress");
                            globeControl.getGlobe().refresh();
                            bottomBar.setVisibility(View.VISIBLE);
                            editToolsLayout.setVisibility(View.VISIBLE);
                            collectMenuLayout.setVisibility(View.GONE);
                        }
                    });
                    collectButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FeatureServerDB featureServerDB = new FeatureServerDB();
                            featureServerDB.setFeaturename(geocodeResult);
                            featureServerDB.setDescription("collection");
                            featureServerDB.setStateid("{" + ScreenUtils.newUuid() + "}");
                            new SQLiteDoFeature(MainActivity.this);
                            featureServerDB.setGuid("{" + ScreenUtils.newUuid() + "}");
                            featureServerDB.setFeaturetype("0");
                            featureServerDB.setPoints(paramsMap.get("lon") + "," + paramsMap.get("lat") + "," + paramsMap.get("altitude"));
                            featureServerDB.setVisibility("true");
                            saveDbFeature(featureServerDB);
                            //添加一个mark
                            LSJPoint3d pointToJson = ScreenUtils.parsePoint(featureServerDB.getPoints());
                            addMarker(pointToJson.x, pointToJson.y, "Mark36.png", featureServerDB.getFeaturetext(), featureServerDB.getFeaturename(), textFontSize, 3, featureServerDB.getGuid(), EnumAlign.MiddleRight);
                            Toast.makeText(MainActivity.this, "已收藏，点击查看详情", Toast.LENGTH_SHORT).show();
                            bottomBar.setVisibility(View.VISIBLE);
                            editToolsLayout.setVisibility(View.VISIBLE);
                            collectMenuLayout.setVisibility(View.GONE);
                            globeControl.getGlobe().refresh();
                        }
                    });
                    break;
                default:
                    break;
            }
            try {
                if (globeControl.getGlobe() != null)
                    globeControl.getGlobe().refresh();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Receives edit results from other screens and forwards them to messageHandler. Most are
     * forwarded with a 200 ms delay.
     */
    private BroadcastReceiver saveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals("isSaveFeature")) {
                try {
                    //处理属性中的显示隐藏
                    Bundle currentFeatures = intent.getBundleExtra("localFeature");
                    if (currentFeatures != null) {
                        FeatureServerDB localFeatureDelete = (FeatureServerDB) currentFeatures.getSerializable("localFeatureDelete");
                        if (localFeatureDelete != null) {
                            Message saveMessage = new Message();
                            saveMessage.what = 2;
                            // The feature type string must parse as an int for arg1. A non-numeric
                            // type throws and is caught below.
                            saveMessage.arg1 = Integer.parseInt(localFeatureDelete.getFeaturetype());
                            saveMessage.obj = localFeatureDelete.getGuid();
                            messageHandler.sendMessage(saveMessage);
                        } else {
                            Message loadMessage = new Message();
                            // 27 is msgFeatureVisible. The bundle must hold "localFeatureVisible".
                            loadMessage.what = 27;
                            loadMessage.setData(currentFeatures);
                            messageHandler.sendMessage(loadMessage);
                        }
                        return;
                    }
                    //end 处理属性中的显示隐藏

                } catch (Exception e) {
                    new StringBuilder().append("删除要素广播错误=").append(e);
                }
                if (intent.getBooleanExtra("isOperated", false)) {
                    // The 200 ms delay lets the sending screen finish before the globe is rebuilt.
                    messageHandler.sendEmptyMessageDelayed(msgCloseDrawer, 200);

                } else if (intent.getBooleanExtra("isDeleteLineOrPolygonPoint", false)) {

                    messageHandler.sendEmptyMessageDelayed(msgDeleteLinePoint, 200);
                } else if (intent.getBooleanExtra("isBack", false)) {
                    Bundle bundleBack = intent.getExtras();
                    Message loadMessage = new Message();
                    loadMessage.what = msgUpdateLayers;
                    loadMessage.setData(bundleBack);
                    messageHandler.sendMessageDelayed(loadMessage, 200);

                } else {
                    Bundle featureDB5 = intent.getBundleExtra("featureDetial");

                    // This branch expects a "featureDetial" bundle. Its absence would throw
                    // outside the try above.
                    boolean isKnow5 = featureDB5.getBoolean("isMarkerManager", false);
                    if (isKnow5) {
                        String currentGuid5 = featureDB5.getString("guid");
                        // A missing type arrives as -1, which msgFlyToFeature treats like a line
                        // or polygon lookup.
                        int type = featureDB5.getInt("featureType", -1); // -1表示初始错误状态
                        Message loadMessage = new Message();
                        loadMessage.what = msgFlyToFeature;
                        loadMessage.obj = currentGuid5;
                        loadMessage.arg1 = type;
                        messageHandler.sendMessageDelayed(loadMessage, 200);
                    } else {
                        boolean isCommit = featureDB5.getBoolean("isCommit", false);
                        boolean isDelete = featureDB5.getBoolean("isDelete", false);
                        FeatureServerDB featureDB = (FeatureServerDB) featureDB5.getSerializable("featureDB");
                        String guid = featureDB.getGuid();

                        if (isCommit) {
                            Message loadMessage = new Message();
                            loadMessage.what = msgSaveFeature;
                            loadMessage.obj = featureDB;
                            messageHandler.sendMessageDelayed(loadMessage, 200);

                        } else if (isDelete) {
                            Message loadMessage = new Message();
                            loadMessage.what = 2;
                            loadMessage.arg1 = Integer.parseInt(featureDB.getFeaturetype());
                            loadMessage.obj = guid;
                            messageHandler.sendMessageDelayed(loadMessage, 200);
                        } else {

                            Message loadMessage = new Message();
                            // 4 is msgShowFeatureDetail.
                            loadMessage.what = 4;
                            loadMessage.obj = featureDB;
                            messageHandler.sendMessageDelayed(loadMessage, 200);
                        }
                    }
                    // The receiver unregisters only after a feature-detail broadcast. The other
                    // paths keep it registered.
                    unregisterReceiver(saveReceiver);
                }

            }

        }

    };
}
