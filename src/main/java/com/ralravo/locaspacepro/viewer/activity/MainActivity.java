/*
 * Runs the app's main globe screen. It hosts the globe control and opens a local data source
 * holding marker, line, polygon and GPS-track datasets, then redraws their records onto the
 * globe's memory layer. Around that it drives drawing, measuring, track recording, search, export
 * and layer management. Button clicks, location fixes, the isSaveFeature broadcast and activity
 * results mostly become numbered messages for messageHandler, which changes the shared static
 * datasets and globe and then refreshes the globe. Stored features keep their vertices as text of
 * the form x,y,z;x,y,z and their identity as a braced uuid in LSVA_UUID. The datasets exist only
 * after message 3, which a non-visitor login result posts, so many paths swallow the
 * NullPointerException raised before then.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SolneVia.Globe.EnumAlign;
import com.SolneVia.Globe.EnumAltitudeMode;
import com.SolneVia.Globe.EnumFieldType;
import com.SolneVia.Globe.EnumGeometryType;
import com.SolneVia.Globe.LSJDataSource;
import com.SolneVia.Globe.LSJFeature;
import com.SolneVia.Globe.LSJFeatureDataset;
import com.SolneVia.Globe.LSJFeatures;
import com.SolneVia.Globe.LSJFieldDefn;
import com.SolneVia.Globe.LSJGeoMarker;
import com.SolneVia.Globe.LSJGeoPolygon3D;
import com.SolneVia.Globe.LSJGeoPolyline3D;
import com.SolneVia.Globe.LSJGeometry;
import com.SolneVia.Globe.LSJGlobeControl;
import com.SolneVia.Globe.LSJLayer;
import com.SolneVia.Globe.LSJLayers;
import com.SolneVia.Globe.LSJMarkerStyle3D;
import com.SolneVia.Globe.LSJPoint2d;
import com.SolneVia.Globe.LSJPoint3d;
import com.SolneVia.Globe.LSJPoint3ds;
import com.SolneVia.Globe.LSJRect2d;
import com.SolneVia.Globe.LSJSimpleLineStyle3D;
import com.SolneVia.Globe.LSJTerrain;
import com.SolneVia.Globe.LSJTerrains;
import com.SolneVia.Globe.LSJTextStyle;
import com.SolneVia.Globe.LSJVariant;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jaywei.PureVerticalSeekBar;
import com.landelix.FeatureServerDB;
import com.landelix.SQLiteDoFeature;
import com.ralravo.locaspacepro.coordinate.CoordinateConverter;
import com.ralravo.locaspacepro.model.FeatureType;
import com.ralravo.locaspacepro.uitls.AppPaths;
import com.ralravo.locaspacepro.uitls.FeatureDataUtil;
import com.ralravo.locaspacepro.uitls.ScreenUtils;
import com.ralravo.locaspacepro.uitls.list.BaseListAdapter;
import com.ralravo.locaspacepro.uitls.list.SearchResult;
import com.ralravo.locaspacepro.uitls.loader.DataLoader;
import com.ralravo.locaspacepro.uitls.loader.DataLoader.DataLoaderTask;
import com.ralravo.locaspacepro.uitls.viewother.MyWidget;
import com.ralravo.locaspacepro.viewer.MyApplication;
import com.ralravo.locaspacepro.viewer.R;
import com.ralravo.locaspacepro.viewer.activity.localfeatures.FeatureActivity;
import com.ralravo.locaspacepro.viewer.activity.localfeatures.LocalFeatureActivity;
import com.ralravo.locaspacepro.viewer.activity.locallayers.LayerActivity;
import com.ralravo.locaspacepro.viewer.activity.locallayers.TerrianActivity;
import com.ralravo.locaspacepro.viewer.activity.loginactivity.LoginAct;
import com.ralravo.locaspacepro.viewer.activity.mainactivity.SearchActivity;
import com.ralravo.locaspacepro.viewer.activity.mainactivity.SystemSetActivity;
import com.ralravo.locaspacepro.viewer.fragment.MarkerFeatureActicity;
import com.ralravo.solnevia.module_uitls.bean.JsonDatas;
import com.ralravo.solnevia.module_uitls.bean.JsonResult;
import com.ralravo.solnevia.module_uitls.bean.UserInfo;
import com.ralravo.solnevia.module_uitls.fileuitl.FileUtil;
import com.ralravo.solnevia.module_uitls.httpuitl.CouldServlet;
import com.ralravo.solnevia.module_uitls.views.CustomDialog;
import com.ralravo.solnevia.module_uitls.views.NavController;
import com.umeng.analytics.MobclickAgent;

import app.cloud.ui.ListDividerDecoration;
import app.config.AssetCopier;
import app.config.EventReporter;
import app.config.ServerAddress;
import app.config.Stopwatch;
import app.geo.measure.DensityUtils;
import app.geo.measure.DoubleUtils;
import app.geo.measure.GeometryMeasure;
import app.geo.measure.ZoomLevels;
import app.sensor.SensorHelper;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import qrcode.ScreenMetrics;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class MainActivity extends Activity implements View.OnClickListener, View.OnTouchListener, AMapLocationListener, NavController.OnNavAndSpeedListener, app.map.listener.MapStateListener {

    //空间数据集
    //点、线、面、轨迹四种数据集
    public static LSJFeatureDataset markerDataset, lineDataset, polygonDataset, featureDatasetQuaternary;
    // 账户信息
    public static UserInfo userInfo;
    /**
     * Created empty in initialize. Message 21 checks it for emptiness, and message 20 turns each
     * item into a result row and a map marker, so it must hold the latest search results before
     * either message is sent.
     */
    public static ArrayList<PoiItem> poiItems;
    // 本地要素文件夹数据集（点、线、面、轨迹各一个，记录文件夹名称）
    public static LSJFeatureDataset markerFolderDataset, lineFolderDataset, polygonFolderDataset, guiFolderDataset;
    // 要素搜索的候选要素
    public static ArrayList<FeatureServerDB> featureServerList = new ArrayList<>();
    // 水印相机的方位角、俯仰角、横滚角与环境数据（气压、光照、湿度、温度）
    public static String waterTime = "", waterProject = "", waterOperator = "",
            templateTitle = "", templateContent = "", templateExtra = "", templateNote = "";
    /**
     * Scene point under the center cross, captured when search is opened and also passed to the
     * search screen as lonlat.
     */
    public static LSJPoint3d centerPoint;
    /**
     * Created in initialize and shared with the static helpers and other screens. addMarker and
     * the draw methods check it before touching the memory layer; most other callers use it
     * directly and rely on initialize having run.
     */
    public static LSJGlobeControl globeControl = null;

    /**
     * Workspace file holding the globe's layer and terrain setup. Message 3 opens it, and it is
     * saved on pause, resume, back-press exit, after message 11 and after each change made through
     * the layer-manager callbacks at the end of the class.
     */
    static final String workspacePath = AppPaths.rootPath +
            "locaspaceviewer.gws";

    public static boolean isFlagSet = false;

    /**
     * Last location fix after CoordinateConverter, updated by message 28. The location button
     * flies here, and getCenterCoordinate compares the map center with it to hide the cross when
     * both coincide.
     */
    public static Double longitude = 0.0;//经度
    public static Double latitude = 0.0;//维度
    public static Double altitude = 0.0;//高度
    public static float accuracy = 0.0F;
    public static Double currentLatitude = 0.0;
    /**
     * Together with lastLongitude, the coordinates of the last track point appended by message 28,
     * used to drop fixes that did not move.
     */
    public static Double lastLatitude = 0.0;

    //当前轨迹要素的guid
    String currentFeatureGuid;

    //记录轨迹的线
    LSJGeoPolyline3D trackLine;

    //记录的线,面要素的临时坐标数组
    LSJPoint3ds linePoints, polygonPoints, trackPoints;

    /**
     * LDB data source opened, or created when opening returns null, by message 3 under the project
     * folder; onDestroy closes it after closing the four datasets.
     */
    LSJDataSource dataSource;
    private Vibrator vibrator;
    // setting
    private View menuView;
    private ActionBarDrawerToggle drawerToggle;
    DrawerLayout drawerLayout;
    private FrameLayout contentContainer;
    /**
     * Long-press position received by message 19, with keys lon, lat and altitude; the collect
     * button later saves a marker from these values.
     */
    private HashMap<String, Object> paramsMap;
    private View layerPanelView;
    private View infoPanelView;
    private ImageButton clearButton;
    private ImageButton searchButton;
    private ImageButton deleteButton;
    private TextView menuNameText;
    private View navPanelView;
    private View localSystemView;
    private View browseButton;
    private View stopNaviButton;
    private View guiInfoView;
    private View searchButtons;
    private CircleImageView avatarImage;
    // 主功能菜单按钮
    private ImageButton collectButton, closeButton;
    private ImageButton menuButton;
    private ImageView centerCrossImage;
    private ImageView editReturnView;
    /**
     * Labels in the track panel guiInfoView. Despite their names, during recording lengthText
     * shows the longitude and areaText the latitude of each accepted fix, while areaText2 shows
     * the enclosed area and distanceText2 the length.
     */
    private TextView lengthText, bearingText, speedText, areaText, distanceText2, altitudeText2, areaText2, nameText, directionLocationText, azimuthText;
    private TextView altitudeText;
    private TextView distanceText;
    private TextView coordinateText;
    private TableRow scaleRow;
    private RelativeLayout aboutLayout;

    /**
     * A new DataLoader is created and started on its own thread each time message 3 runs.
     */
    private DataLoader adapterHelper;
    private double totalDistance;
    private RecyclerView resultList;
    private BaseListAdapter poiAdapter;
    private View footerView;
    private TextView addressText;
    private TextView gestureText;
    private RelativeLayout rightLayout;
    private RelativeLayout globeContainer;
    private RelativeLayout bottomBar;
    private LinearLayout editToolbar, collectMenuLayout, editToolsLayout;
    private LinearLayout pulloutLayout;
    private LinearLayout headerActions;
    private LinearLayout footerActions;
    private Button closeSearchButton;
    LSJFeature lsjFeature;
    LSJPoint3d lastPoint;
    CustomDialog dialog;
    LSJPoint3ds measurePoints;
    ImageButton addNodeButton;
    ImageButton actionButton;
    private ImageButton zoomInButton;
    private ImageButton zoomOutButton;
    private ImageButton newCloudButton;
    LSJPoint3ds editPoints;
    private View leftLayout;
    private Timer zoomInTimer;
    private Timer zoomOutTimer;
    Timer moveTimer;
    private TimerTask zoomInTask;
    private TimerTask zoomOutTask;
    TimerTask moveTask;
    private TextView directionText;
    private TextView elevationText;
    private TextView accuracyText;
    private TextView longitudeText;
    private TextView latitudeText;
    ImageButton backButton;
    SharedPreferences infoPrefs;
    /**
     * Display preferences from the setting file: isCheckedFlag turns the measurement labels on,
     * centerCrossChecked shows the center cross and isCompassOn shows the navigation control, zoom
     * bar and its helper view. Message 18 reloads all of them.
     */
    private Boolean isCheckedFlag, centerCrossChecked, isCompassOn;
    /**
     * When true, applyDisplayMode uses the simple layout with transparent bars and hidden tools.
     */
    Boolean simpleMode;
    private SharedPreferences.Editor prefsEditor;
    private PopupWindow popupWindow;
    private NavController navController;
    PureVerticalSeekBar scrollBarY;
    EditText searchInput;
    ImageButton btnSearch;
    ImageButton searchClearButton;
    // 地图手势记录类
    Stopwatch trackTimer;
    TextView viewDistanceText;
    // 传感器相关
    SensorManager sensorManager;
    /**
     * Receives accelerometer and magnetic readings for updateOrientation; it is registered only
     * while a track is being recorded and unregistered when recording ends or the screen is
     * destroyed.
     */
    SensorEventListener sensorListener;
    Sensor accelerometerSensor;
    Sensor magneticSensor;
    // 气压、光照、湿度、温度传感器（水印相机）；设备没有的传感器不注册，其读数留空
    SensorHelper environmentSensors;
    ImageButton compassButton;

    // 偏好设置
    private SharedPreferences preferences;
    private long lastBackPressTime = 0L;
    String pendingName = "";
    String pendingLayerName = "";
    String pendingFeatureName = "";
    private String headImageUrl = "";
    /**
     * Read by onBackPressed to decide whether back closes the drawer before anything else is
     * considered.
     */
    boolean isDrawerOpen = false;
    /**
     * What codes for messageHandler. A few cases use bare numbers instead: 2 deletes a feature, 13
     * flies to a terrain, 19 shows a long-pressed point, 20 draws search results, 23 and 25 only
     * show toasts. Senders elsewhere in the class use these numbers, so changing a value means
     * changing both sides.
     */
    private final int msgCreateDataSource = 3, msgShowFeatureDetail = 4, msgFlyToFeature = 5,
            msgCloseDrawer = 6, msgSaveFeature = 7, msgDeleteLinePoint = 9, msgUpdateTerrains = 10,
            msgSearchEmpty = 21, msgShowDirection = 26, msgFeatureVisible = 27, msgLocationUpdate = 28,
            msgReloadSettings = 18, msgSyncResult = 30, msgHeadImage = 31, msgZoomOut = 32,
            msgZoomIn = 33, msgStopGlobe = 34, msgMoveOn = 35, msgMoveOff = 36, msgTiltOn = 37,
            msgTiltOff = 38, msgStopMoveDone = 39, msgStopTiltDone = 40;
    private int maxPointCount;
    private final int msgUpdateTerrainsAlt = 10;
    private final int msgUpdateLayers = 11, msgFlyToLayer = 12;
    /**
     * Flags shared between onCenterXY's timer tasks and the handler: isAutoCenter marks a running
     * horizontal move and isDrawing its direction, isScrollingX marks a running tilt and
     * isSearching its direction. After globeControl.stop() the handler reads them to restart the
     * motion that is still wanted.
     */
    private boolean isAutoCenter = false, isScrollingX = false, isEditing = false, isPaused = false, isDrawing = false, isSearching = false;
    /**
     * Touch-down and current positions in pixels that isFlagRefresh compares against a 5-pixel
     * threshold.
     */
    float downX = 0.0F, downY = 0.0F, curX = 0.0F, curY = 0.0F;
    float lastX;
    float lastY;
    private final float angleThreshold = 5.0F;
    /**
     * Drawing mode: 0 none, 1 line with linePoints, 2 polygon with polygonPoints. Switching
     * between modes through the buttons sets the other mode's vertex list to null, so code reading
     * a list should first check editMode.
     */
    int editMode;

    // 数据状态
    boolean isScanning = false;
    String currentTitle;
    boolean isMeasuringNow;
    List<SearchResult> searchResults = new ArrayList<>();
    float[] accelerometerValues = new float[3];
    float[] magneticValues = new float[3];
    int textColor;
    /**
     * Font size of measurement labels, read from the measureFontSize preference with 20 as default
     * and reloaded by message 18.
     */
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

    /**
     * Custom ID given to every angle label, kept apart from the small IDs that addDrawPoint gives
     * node markers so that removing a node by ID never removes an angle label.
     */
    private final int measureCode = 306090;

    /**
     * Placeholder name of a track being recorded. It is the LSVA_NAME of the unfinished track
     * record and also the memory-layer name of its live polyline; message 3 looks for records
     * still carrying it after the store is opened.
     */
    private final String layerNameKey = "未保存轨迹";
    String currentLayerName = "", pendingAction = "";
    private final String downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SolneVia/Download";
    /**
     * Project subfolder holding solnevia.ldb. While it is empty, message 3 uses defaultDirName
     * instead; the ldb export builds its source path from it directly.
     */
    private String folderName = "";
    ArrayList<FeatureServerDB> markerFdbs;
    ArrayList<FeatureServerDB> lineFdbs;
    ArrayList<FeatureServerDB> polygonFdbs;
    ArrayList<FeatureServerDB> guiFdbs;
    // 点、面编辑动作
    private int MODIFY_FEATURE;
    private int MOVE_NODE;
    private int INSERT_NODE;
    private int DELETE_NODE;
    private int DELETE_FEATURE;
    private int ADD_FEATURE;
    private int UNDO_EDIT;
    private String logFilePath;
    private boolean isMeasuring = false;
    private boolean isEditingNode;
    private BroadcastReceiver receiver;
    ImageButton toolButton;
    EditText nameEditText;
    TextView closeButton2;
    boolean isLocating = false;

    private final int markerType = 1, polylineType = 2, pointType = 0, lineType = 1, guiType = 2, terrainType = 5, layerType = 29;
    private View bottomBarView;
    PureVerticalSeekBar zoomSeekBar;
    String defaultDirName = "", geocodeResult = "";
    public static boolean isFlagK = false;
    Sensor accelerometer, magnetometer;
    public static Double lastLongitude = 0.0;
    int tapCount = 0;

    // 字体/尺寸相关
    int textFontSize = 30;
    boolean measureStarted = false;
    private final String exportPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SolneVia/Export/";

    /**
     * Feature lists rebuilt from the datasets by reloadFeatureLists, replaced by cloud results in
     * onActivityResult, and handed to the local-feature, search and cloud screens.
     */
    public static ArrayList<FeatureServerDB> guiList = new ArrayList<>();
    public static ArrayList<FeatureServerDB> markerList = new ArrayList<>();
    public static ArrayList<FeatureServerDB> lineList = new ArrayList<>();
    public static ArrayList<FeatureServerDB> polygonFeatures = new ArrayList<>();
    /**
     * Paths of the layers on the globe, refreshed by refreshLayerList and uploadToCloud;
     * restoreLayers skips any path listed here so a layer is not added twice.
     */
    List<String> pathList = new ArrayList<>();
    /**
     * True while the edit toolbar is shown. onFeatureSelected ignores taps then, and
     * openMarkerFeature may place the new marker at pendingNode.
     */
    boolean inEditMode;

    private View cloudExportButton;
    private View cloudExportIcon;

    private View browseButtons;

    private View bottomPanelView;

    private LinearLayout drawPanel;

    /**
     * Stored line or polygon reopened by continueDrawing. Message 9 clears it so that a later save
     * no longer deletes the original.
     */
    LSJFeature selectedFeature;

    ImageButton imageButton;

    String statusText = "";
    String currentText = "";
    private TextView menuLabel3;
    private TextView terrainText;
    private TextView exportText;
    private RelativeLayout bottomLayout;
    private LinearLayout drawLayout;
    private ImageButton delNodeButton;
    ImageButton addButton;
    ImageButton gpsButton;


    public static boolean isScreenSwitched = false;

    String userName = "";
    String password = "";

    /**
     * When set, the add-node button and openMarkerFeature in edit mode place the point here
     * instead of under the center cross.
     */
    LSJPoint3d pendingNode;
    /** 是否以游客身份登录 */
    public static boolean isVisitor = false;
    private Timer horizontalScrollTimer;
    private Timer verticalScrollTimer;
    private TimerTask horizontalScrollTask;
    private TimerTask verticalScrollTask;
    Sensor sensor;
    /** 上一次按返回键的时间 */
    private long lastBackPressedTime = 0L;
    /**
     * Set only after a non-visitor login result. Editing, track recording and the user page check
     * it and show a guest dialog or the login screen when it is false.
     */
    public boolean isLoggedIn = false;
    private String userInfoJson;
    String locationText = "";
    boolean nightMode;

    /**
     * 主线程通信机制
     */
    Handler messageHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            // Every case runs on the main thread, and after the switch each message ends with a
            // globe refresh. Cases that look records up by uuid take GetAt(0) without checking the
            // count, so they rely on the record existing.
            switch (message.what) {
                // Deletes a stored feature: arg1 chooses the dataset (0 marker, 1 line, 2 track, 3
                // polygon) and obj is its uuid. The memory layer is emptied and refilled from the
                // datasets so the deleted feature disappears from the globe.
                case 2:
                    //删除要素
                    if (drawerLayout.isDrawerOpen(contentContainer)) {
                        drawerLayout.closeDrawer(contentContainer);
                    }
                    int deleteType = message.arg1;
                    String deleteGuid = message.obj.toString();
                    globeControl.getGlobe().getMemoryLayer().removeAllFeatures();
                    switch (deleteType) {
                        case 0:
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
                // Opens the feature store after login. The whole block shares one empty catch, so
                // a failure anywhere, for example a null dataset, leaves the rest of the block
                // undone while the workspace and layer steps below still run.
                case msgCreateDataSource:
                    adapterHelper = new DataLoader(MainActivity.this);
                    new Thread(new DataLoaderTask(adapterHelper)).start();

                    try {
                        // The folder is projectDir/folderName, or projectDir/defaultDirName while
                        // folderName is empty. mkdir creates only the last directory level, so
                        // projectDir itself has to exist already.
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
                            // getOrCreateDataset returns an existing dataset unchanged and gives a
                            // newly created one the sixteen LSVA_* fields, so these assignments
                            // also make sure every dataset exists. The same happens for the four
                            // folder datasets below.
                            markerDataset= getOrCreateDataset("marker",dataSource);
                            lineDataset= getOrCreateDataset("polyline",dataSource);
                            polygonDataset=getOrCreateDataset("polygon",dataSource);
                            featureDatasetQuaternary= getOrCreateDataset("gui",dataSource);
                            markerFolderDataset = getOrCreateDataset("markerfolder", dataSource);
                            lineFolderDataset = getOrCreateDataset("polylinefolder", dataSource);
                            polygonFolderDataset = getOrCreateDataset("polygonfolder", dataSource);
                            guiFolderDataset = getOrCreateDataset("guifolder", dataSource);
                            markerDataset.open();
                            lineDataset.open();
                            polygonDataset.open();
                            featureDatasetQuaternary.open();

                            markerDataset.setCloseSaved(true);
                            lineDataset.setCloseSaved(true);
                            polygonDataset.setCloseSaved(true);
                            featureDatasetQuaternary.setCloseSaved(true);
                        }
                        // A track record still named with the placeholder was never named through
                        // saveTrack's confirm, so the user is asked to name it now.
                        // inflateNameView has to run first because it assigns nameEditText, which
                        // then starts with the current time.
                        LSJFeatures features = featureDatasetQuaternary.getFeatureByFieldValue("LSVA_NAME", layerNameKey, false);
                        if (features.GetCount() > 0) {
                            String trackName = features.GetAt(0).getValue("LSVA_NAME").getString();
                            View nameView=inflateNameView();
                            String time = ScreenUtils.formatTime(System.currentTimeMillis());
                            nameEditText.setText(time);
                            CustomDialog cancelOrganizationDialog = new CustomDialog.Builder(MainActivity.this).setMessage("检测到未完成轨迹，请重新命名。").setContentView(nameView).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 用输入的名称重命名未完成轨迹
                                    LSJVariant nameVariant = new LSJVariant();
                                    nameVariant.setString(nameEditText.getText().toString().trim());
                                    // Looks the record up again by its old name and renames only
                                    // the first match; further placeholder records keep their name
                                    // until the next time message 3 runs.
                                    featureDatasetQuaternary.getFeatureByFieldValue("LSVA_NAME", trackName, false).GetAt(0).setValue("LSVA_NAME", nameVariant);
                                    featureDatasetQuaternary.save();
                                    dialog.dismiss();
                                }
                            }).create();
                            cancelOrganizationDialog.setCanceledOnTouchOutside(false);
                            cancelOrganizationDialog.show();
                        }

                        // Fills the static feature lists from the datasets just opened.
                        reloadFeatureLists();
                    } catch (Exception e) {
                    }
                    try {
                        // Opening the workspace restores the saved layers and terrains. When it
                        // opens, the memory layer is emptied because refreshDatasets below redraws
                        // every stored feature from the datasets.
                        boolean exists = globeControl.getGlobe().openWorkSpace(workspacePath);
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
                        // restoreLayers then adds the layers recorded in the user's AppData record
                        // file and deletes that file.
                        restoreLayers();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                   globeControl.getGlobe().refresh();
                    break;
                // Sent after the settings screen returns result 10. Label visibility and label
                // font size only affect newly drawn features, so after the preferences are
                // reapplied the memory layer is cleared and redrawn.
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
                // Cancels the shape being drawn: clears the draft vertices and its start, end,
                // node, outline and label features. selectedFeature is dropped first so that a
                // later commit no longer deletes the stored original that was being re-edited.
                case msgDeleteLinePoint:
                    //删除正在进行中的节点
                    selectedFeature = null;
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
                // Despite its name, this case redraws the stored features and then opens the
                // drawer.
                case msgCloseDrawer:
                    globeControl.getGlobe().getMemoryLayer().removeAllFeatures();
                   refreshDatasets();
                    drawerLayout.openDrawer(contentContainer);
                    break;
                // Stores a feature edited on another screen: featuretype 0 goes to the marker
                // dataset, 1 to the line dataset and 3 to the polygon dataset, and any other type
                // is not stored. The memory layer is rebuilt afterwards so the new attributes
                // show.
                case msgShowFeatureDetail:
                    // 关闭抽屉菜单
                    if (drawerLayout.isDrawerOpen(contentContainer)) {
                        drawerLayout.closeDrawer(contentContainer);
                    }
                    FeatureServerDB featureDB = (FeatureServerDB) message.obj;
                    if (featureDB.getFeaturetype().equals(pointType + "")) {
                        saveMarkerFeature(featureDB, false);
                    } else if (featureDB.getFeaturetype().equals("1")) {
                        upsertFeature(featureDB, false, false);
                    } else if (featureDB.getFeaturetype().equals("3")) {
                        saveDbFeature(featureDB, false);
                    }
                    // 清除地图上的所有要素
                    globeControl.getGlobe().getMemoryLayer().removeAllFeatures();
                    // 刷新当前视图
                    refreshDatasets();
                    break;
                // Flies to the memory-layer feature whose description is the uuid in obj, ending
                // 2000 above it. arg1 0 looks it up with getFeatureByDescription(…, false); 1 and
                // every other value, including -1 from the search screen, use
                // getFeatureByDescription(…, true).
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
                // Commits a drawn line or polygon, or a marker, once its editor returns.
                // drawSavedFeature draws lines and polygons from the current draft vertices and
                // writes the record, so the draft must still hold the shape at this point.
                case msgSaveFeature:
                    // 关闭抽屉
                    if (drawerLayout.isDrawerOpen(contentContainer)) {
                        drawerLayout.closeDrawer(contentContainer);
                    }
                    FeatureServerDB featureServerDB = (FeatureServerDB) message.obj;
                    // A re-edited line or polygon is removed from its dataset once its edited
                    // copy is being saved.
                    if (selectedFeature != null && !featureServerDB.getFeaturetype().equals("0")) {
                        selectedFeature.delete();
                        if (featureServerDB.getFeaturetype().equals("1")) {
                            lineDataset.save();
                        } else {
                            polygonDataset.save();
                        }
                        selectedFeature = null;
                    }
                    // 存储要素到数据库
                    drawSavedFeature(MainActivity.this, featureServerDB);
                    // 显示中心量测十字
                    if (centerCrossImage.getVisibility() == ImageView.INVISIBLE || centerCrossImage.getVisibility() == ImageView.GONE) {
                        centerCrossImage.setVisibility(View.VISIBLE);
                    }
                    globeControl.getGlobe().refresh();

                    break;
                // Applies the terrain screen's result. The bundle holds parallel lists paths,
                // isHides (1 means visible), Steps and Indexs, plus deleteList. Removals come
                // first; then each entry, from the last to the first, is added when no terrain has
                // its path, given its visibility and moved.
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
                    for (int i = size - 1; i >= 0; i--) {
                        boolean isHideinit = isHides.get(i) == 1 ? true : false;
                        int count = 0;
                        for (int k = 0; k < globeControl.getGlobe().getTerrains().GetCount(); k++) {
                            LSJTerrain lsjTerrain = globeControl.getGlobe().getTerrains().GetTerrainByIndex(k);
                            if (lsjTerrain.getName().equals(paths.get(i))) {
                                count++;
                            }
                        }
                        if (count == 0) {
                            globeControl.getGlobe().getTerrains().AddTerrain(paths.get(i));
                        }
                        globeControl.getGlobe().getTerrains().GetTerrainByName(paths.get(i)).setVisible(isHideinit);
                        int Indexi = Indexs.get(i);
                        int Stepi = Steps.get(i);
                        // A positive step calls MoveUp on the following indices, e.g. Indexs 2
                        // with Steps 2 calls MoveUp(3) then MoveUp(4). A negative step calls
                        // MoveDown on the preceding ones, e.g. Indexs 2 with Steps -1 calls
                        // MoveDown(1).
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
                // Applies the layer screen's result in the same way as message 10. A layer added
                // here is also recorded in pathList and the workspace is saved at once, and the
                // workspace is saved again after all entries are applied.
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
                            if (lsjLayer.getName().equals(paths2.get(i))) {
                                count++;
                            }
                        }
                        if (count == 0) {

                            globeControl.getGlobe().getLayers().AddLayer(paths2.get(i));
                            refreshLayerList();
                            globeControl.getGlobe().saveAsWorkSpace(workspacePath);
                            globeControl.getGlobe().refresh();

                        }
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

                    globeControl.getGlobe().saveAsWorkSpace(workspacePath);
                    globeControl.getGlobe().getLayers().GetCount();
                    break;

                // Flies to the layer named by obj after removing any layers listed in deleteList.
                // A bounds center of exactly 0,0 is taken to mean the layer is not loaded, so it
                // is added and looked up again before flying. The drawer is toggled afterwards.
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
                    totalDistance = ScreenUtils.geoDistance(bottom, left, top, right);
                    totalDistance = totalDistance * 1.3;
                    if (totalDistance <= 1000) {
                        totalDistance = 1000;
                    }
                    double centerX = latLonBounds.getCenter().getX();
                    double centerY = latLonBounds.getCenter().getY();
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
                // The same as message 12 for a terrain: a bounds top and right both equal to 0
                // mean the terrain has to be added before flying to it.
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
                    double centreX2 = latLonBounds2.getTop();
                    double centreY2 = latLonBounds2.getRight();
                    if (centreX2 == 0 && centreY2 == 0) {
                        lay2 = globeControl.getGlobe().getTerrains().AddTerrain(tableName2);
                    }
                    globeControl.terrainFlyToPosition(lay2);
                    toggleDrawer();
                    break;
                // Handles a location fix. The converted coordinates replace longitude and
                // latitude, and speed is m/s times 3.6, e.g. 5 m/s shows as 18.0km/h. The info
                // text follows infoType: the map center, the converted fix, or accuracy,
                // satellites, speed and altitude. For the timer choice the text is left alone
                // here.
                case msgLocationUpdate:
                    //AMAPLocationListener赋值
                    AMapLocation aMapLocation = (AMapLocation) message.obj;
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
                    if (infoPrefs.getString("infoType", "中心点").equals("中心点")) {
                        closeButton2.setText(getCenterCoordinate());
                    } else if (infoPrefs.getString("infoType", "中心点").equals("定位坐标")) {
                        closeButton2.setText(longitudeStr + "," + latitudeStr);
                    } else {
                        if (infoPrefs.getString("infoType", "中心点").equals("GPS")) {
                            closeButton2.setText("±" + accuracy + "米|" + aMapLocation.getSatellites() + "  " + speedStr + "|" + altitude + "米");
                        }
                    }
                    if (isEditing) {// 轨迹模式下记录轨迹点
                        try {
                            // A point is recorded when its longitude or latitude differs from the
                            // last stored point.
                            if (!DoubleUtils.isApproximatelyEqual(lastLongitude, longitude) || !DoubleUtils.isApproximatelyEqual(lastLatitude, latitude)) {
                                // The live polyline is removed and added again with all points on
                                // every accepted fix, so it appears only once the track has two
                                // points.
                                globeControl.getGlobe().getMemoryLayer().removeFeatureByName(layerNameKey);
                                trackPoints.add(longitude, latitude, 0.0);
                                if (trackPoints.getSize() >= 2) {
                                    globeControl.getGlobe().getMemoryLayer().addPolyLine(layerNameKey, "", 3.0f, getResources().getString(R.string.out_color), trackPoints, EnumAltitudeMode.RelativeToGround);
                                    double speed = aMapLocation.getSpeed() * 3.6;
                                    double newSpeed2 = (new BigDecimal(speed)).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
                                    // distanceText2 shows the length in km by moving the decimal
                                    // point of the metre text, e.g. 1234.5 becomes 1.2345km.
                                    String length = formatLineLength(trackPoints);
                                    // The track's area is its points taken as a polygon, in the
                                    // area unit chosen in the settings.
                                    String measureArea22 = formatPolygonArea(trackPoints);
                                    areaText2.setText(measureArea22);
                                    speedText.setText(newSpeed2 + "km/h");
                                    altitudeText2.setText(altitudeStr + "m");
                                    distanceText2.setText(new BigDecimal(length).movePointLeft(3) + "km");
                                    lengthText.setText("经度：" + longitudeStr); // 经度
                                    areaText.setText("纬度：" + latitudeStr);
                                    lastLatitude = latitude;
                                    lastLongitude = longitude;
                                    globeControl.getGlobe().refresh();
                                    // The full point list is written into the track record on
                                    // every accepted fix, so the record keeps the path even when
                                    // recording ends without saveTrack.
                                    if (featureDatasetQuaternary != null && featureDatasetQuaternary.isOpened()) {
                                        LSJFeature lsjFeature = featureDatasetQuaternary.getFeatureByFieldValue("LSVA_UUID", currentFeatureGuid, false).GetAt(0);
                                        String points = pointsToString(trackPoints);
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
                        // Outside recording, trackLine is emptied on each fix so a new recording
                        // starts with no geometry.
                        trackLine.clear();
                    }
                    try {
                        LSJFeatures locationMarker = globeControl.getGlobe().getMemoryLayer().getFeatureByName("定位点", false);
                        LSJGeoMarker m = (locationMarker == null || locationMarker.GetCount() == 0) ? null : (LSJGeoMarker) locationMarker.GetAt(0).getGeometry();
                        // If the location marker is missing or has no geometry, it is removed and
                        // re-added at the new fix before being moved.
                        if (m == null) { // 没有定位点时重新添加
                            globeControl.getGlobe().getMemoryLayer().removeFeatureByName("定位点");
                            showLocationMarker(MainActivity.this, longitude, latitude);
                            locationMarker = globeControl.getGlobe().getMemoryLayer().getFeatureByName("定位点", false);
                            m = (LSJGeoMarker) locationMarker.GetAt(0).getGeometry();
                        }
                        LSJRect2d lsjRect2d = m.getGetBounds();
                        m.moveXY(lsjRect2d.getLeft() - longitude, lsjRect2d.getBottom() - latitude);
                        m.setPosition(longitude, latitude, 0.0);
                    } catch (NullPointerException e) {
                    }
                    break;
                // Message 30 carries the reply of the cloud login started by startBackgroundTask.
                case msgSyncResult:
                    // Any cloud login reply containing "success" counts as logged in.
                    if (message.obj.toString().contains("success"))
                        onUploadSuccess();
                    break;

                // Reply to the user-info request: result code 1 means success. The avatar URL is
                // the server root plus the stored relative path, and Glide shows a placeholder
                // until it loads.
                case msgHeadImage:
                    JsonResult jsonResult = (JsonResult) message.obj;
                    // 判断是否获取成功
                    String isSuccess = jsonResult.getResultCode();
                    if (isSuccess.equals("1")) { // 获取成功
                        userInfo = jsonResult.getUserInfo();
                        headImageUrl = CouldServlet.mainPath + userInfo.getHeadImage();
                        Glide.with(MainActivity.this).load(headImageUrl).dontAnimate().centerCrop().placeholder(R.drawable.headimage).into(avatarImage);

                    }
                    break;
                // Message 40 ends a horizontal move: it stops the globe, clears isAutoCenter and
                // restarts a tilt that is still active, in the direction kept in isSearching.
                case msgStopTiltDone:
                    globeControl.stop();
                    isAutoCenter = false;
                    if (isScrollingX)
                        globeControl.globeTilt(isSearching);
                    break;
                // Message 39 ends a tilt the same way and restarts a horizontal move that is still
                // active, in the direction kept in isDrawing.
                case msgStopMoveDone:
                    globeControl.stop();
                    isScrollingX = false;
                    if (isAutoCenter)
                        globeControl.globeMove(isDrawing);
                    break;
                // Message 34 stops the globe and restarts whichever motions are still flagged;
                // stopMove clears both flags first, so then nothing restarts.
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
                // Applies a visibility change from the property screen: LSVA_VISIABLE gets the
                // text true or false, and renderDataset hides features whose value is false when
                // the layer is rebuilt below. An empty guid leaves the datasets unchanged but
                // still redraws.
                case msgFeatureVisible:
                    Bundle currentFeatureBundle = message.getData();
                    FeatureServerDB currentFeature = (FeatureServerDB) currentFeatureBundle.getSerializable("localFeatureVisible");
                    //更新缓存
                    String currentFeatureType, currentFeatureGuid;
                    currentFeatureGuid = currentFeature.getGuid();
                    currentFeatureType = currentFeature.getFeaturetype();
                    if (!currentFeatureGuid.equals("")) {
                        LSJVariant currentLSJVariant = new LSJVariant();
                        currentLSJVariant.setString(currentFeature.getVisibility());
                        switch (currentFeatureType) {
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
                // Shows the azimuth from updateOrientation with three decimals, e.g. 45.12345
                // shows as 45.123, next to its compass sector label. Missing panel views only log
                // the exception.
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
                    // The maxima start at 0.0, and the minima take the first result's coordinates
                    // while they are still 0.0; from then on they follow the smallest values.
                    double maxLongitude = 0.0;
                    double minLatitude = 0.0;
                    double minLongitude = 0.0;
                    for (PoiItem item : poiItems) {
                        SearchResult result = new SearchResult();
                        result.address = item.getSnippet();
                        Double poiLongitude = item.getLatLonPoint().getLongitude();
                        Double poiLatitude = item.getLatLonPoint().getLatitude();
                        String coordinate = CoordinateConverter.convert(poiLongitude, poiLatitude);
                        result.points = coordinate;
                        result.name = item.getTitle();
                        result.poiId = item.getPoiId();
                        result.tel = item.getTel();
                        searchResults.add(result);
                        // CoordinateConverter's output is split on a comma, or on a space when it
                        // contains no comma.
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
                        if (minLatitude != 0.0 && minLongitude != 0.0) {
                            minLongitude = Math.min(minLongitude, pointX.doubleValue());
                            minLatitude = Math.min(minLatitude, pointY.doubleValue());
                        } else {
                            minLatitude = pointY;
                            minLongitude = pointX;
                        }
                        // Results are drawn with the name jsonicon, which the next search and
                        // close_search remove by name.
                        addMarkerWithoutId(pointX, pointY, "searchresult.png", item.getTitle(), "jsonicon", 35, 2, "json", EnumAlign.MiddleRight);
                    }
                    poiAdapter.notifyDataSetChanged();
                    // The long-press delay is raised to 20000 ms while results are shown;
                    // close_search sets it back to 800 ms.
                    globeControl.setSceneLongPressTime(20000L);
                    drawLayout.setVisibility(View.VISIBLE);
                    editToolsLayout.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);
                    LSJPoint3d southWest = new LSJPoint3d();
                    southWest.setX(minLongitude);
                    southWest.setY(minLatitude);
                    southWest.setZ(ZoomLevels.zoomLevelToScale(getZoomLevel()));
                    LSJPoint3d northEast = new LSJPoint3d();
                    northEast.setX(maxLongitude);
                    northEast.setY(maxLatitude);
                    northEast.setZ(ZoomLevels.zoomLevelToScale(getZoomLevel()));
                    LSJPoint3ds flyPoints = new LSJPoint3ds();
                    flyPoints.add(northEast);
                    flyPoints.add(southWest);
                    LSJGeoPolyline3D flyLine = new LSJGeoPolyline3D();
                    flyLine.addPart(new LSJPoint3d[]{northEast, southWest});
                    // The invisible flyline exists only so its bounds center can be read; it is
                    // removed again right after the flight starts.
                    globeControl.getGlobe().getMemoryLayer().addPolyLine("flyline", "flyline", 0.0F, "#00000000", flyPoints, EnumAltitudeMode.ClampToGround);
                    LSJPoint2d center = globeControl.getGlobe().getMemoryLayer().getFeatureByDescription("flyline", false).GetAt(0).getGeometry().getGetBounds().getCenter();
                    // The fly height is the corner-to-corner length with radius 6378137 times 1.3,
                    // so a 10 km diagonal gives 13 km. A center of exactly 0 on either axis skips
                    // the flight.
                    double flyHeight = flyLine.getSpaceLength(false, 6378137.0) * 1.3;
                    LSJPoint3d flyTarget = new LSJPoint3d();
                    flyTarget.setX(center.getX());
                    flyTarget.setY(center.getY());
                    flyTarget.setZ(flyHeight);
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

                // Message 21 follows a search: an empty result list only shows a dialog, otherwise
                // message 20 draws the results.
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
                // Shows a long-pressed point; obj is a map with lon, lat and altitude. The panel
                // and marker are set up only when no scanpress marker is on the map yet. The label
                // uses geocodeResult, which holds the last finished geocode lookup.
                case 19:
                    // 仅在地图上没有 scanpress 标记时处理
                    int currentCount = 0;
                    try {
                        currentCount = globeControl.getGlobe().getMemoryLayer().getFeatureByName("scanpress", false).GetCount();
                    } catch (NullPointerException e) {
                    }
                    if (currentCount == 0) {
                        paramsMap = (HashMap<String, Object>) message.obj;
                        altitudeText.setText(paramsMap.get("lon") + "      " + paramsMap.get("lat") + "      " + paramsMap.get("altitude") + "m");
                        editToolbar.setVisibility(View.GONE);
                        bottomBar.setVisibility(View.GONE);
                        editToolbar.setVisibility(View.GONE);
                        editToolsLayout.setVisibility(View.GONE);
                        collectMenuLayout.setVisibility(View.VISIBLE);

                        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        //设置震动频率
                        long[] timings = {10, 40, 20, 30};//依次为关、开、关、开的时长
                        // The pattern gives off and on durations in ms; repeat -1 plays it once.
                        vibrator.vibrate(timings, -1);
                        addMarkerWithoutId((Double) paramsMap.get("lon"), (Double) paramsMap.get("lat"), "Mark36.png", geocodeResult, "scanpress", textFontSize, 3, "", EnumAlign.MiddleRight);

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
                                featureServerDB.setPoints(paramsMap.get("lon") + "," + paramsMap.get("lat") + "," + paramsMap.get("altitude"));
                                featureServerDB.setVisibility("true");
                                saveMarkerFeature(featureServerDB, false);
                                //添加一个mark
                                LSJPoint3d pointToJson = ScreenUtils.parsePoint(featureServerDB.getPoints());
                                addMarkerWithoutId(pointToJson.x, pointToJson.y, "Mark36.png", featureServerDB.getFeaturetext(), featureServerDB.getFeaturename(), 20, 3, featureServerDB.getGuid(), EnumAlign.MiddleRight);
                                Toast.makeText(MainActivity.this, "已收藏，点击查看详情", Toast.LENGTH_SHORT).show();
                                bottomBar.setVisibility(View.VISIBLE);
                                editToolsLayout.setVisibility(View.VISIBLE);
                                collectMenuLayout.setVisibility(View.GONE);
                                globeControl.getGlobe().refresh();
                            }
                        });
                    }

                    // The close and collect handlers are attached again in both cases, so they
                    // always act on the paramsMap of the last long press that was shown.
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
                    // Collecting saves a marker with description collection, fresh braced uuids
                    // and the point as lon,lat,altitude, draws it on the map and restores the
                    // toolbars.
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
                            saveMarkerFeature(featureServerDB, false);
                            //添加一个mark
                            LSJPoint3d pointToJson = ScreenUtils.parsePoint(featureServerDB.getPoints());
                            addMarkerWithoutId(pointToJson.x, pointToJson.y, "Mark36.png", featureServerDB.getFeaturetext(), featureServerDB.getFeaturename(), textFontSize, 3, featureServerDB.getGuid(), EnumAlign.MiddleRight);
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
            // Every message ends with a globe refresh; a failure here is only logged.
            try {
                if (globeControl.getGlobe() != null)
                    globeControl.getGlobe().refresh();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Receives isSaveFeature broadcasts from the editor and local-feature screens and turns them
     * into handler messages, mostly delayed by 200 ms. An exception in the localFeature branch is
     * swallowed, and the flag checks below then run.
     */
    private BroadcastReceiver saveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals("isSaveFeature")) {
                try {
                    //处理属性中的显示隐藏
                    Bundle currentFeatures = intent.getBundleExtra("localFeature");
                    // A localFeature bundle carries either localFeatureDelete, which becomes
                    // deletion message 2, or a visibility change, which becomes message 27; in
                    // both cases nothing else is checked.
                    if (currentFeatures != null) {
                        FeatureServerDB localFeatureDelete = (FeatureServerDB) currentFeatures.getSerializable("localFeatureDelete");
                        if (localFeatureDelete != null) {
                            Message saveMessage = new Message();
                            saveMessage.what = 2;
                            // The featuretype string becomes message 2's arg1, so it has to be one
                            // of 0 to 3.
                            saveMessage.arg1 = Integer.parseInt(localFeatureDelete.getFeaturetype());
                            saveMessage.obj = localFeatureDelete.getGuid();
                            messageHandler.sendMessage(saveMessage);
                        } else {
                            Message loadMessage = new Message();
                            // The bundle must hold "localFeatureVisible".
                            loadMessage.what = msgFeatureVisible;
                            loadMessage.setData(currentFeatures);
                            messageHandler.sendMessage(loadMessage);
                        }
                        return;
                    }
                    //end 处理属性中的显示隐藏

                } catch (Exception e) {
                }
                // The first true flag wins: isOperated posts message 6, isDeleteLineOrPolygonPoint
                // message 9 and isBack message 11. With none of them set, the featureDetial bundle
                // is required.
                if (intent.getBooleanExtra("isOperated", false)) {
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

                    boolean isKnow5 = featureDB5.getBoolean("isMarkerManager", false);
                    // From the marker manager: fly to the feature with the given guid; a missing
                    // featureType of -1 makes message 5 use its second lookup form.
                    if (isKnow5) {
                        String currentGuid5 = featureDB5.getString("guid");
                        int type = featureDB5.getInt("featureType", -1); // -1表示初始错误状态
                        Message loadMessage = new Message();
                        loadMessage.what = msgFlyToFeature;
                        loadMessage.obj = currentGuid5;
                        loadMessage.arg1 = type;
                        messageHandler.sendMessageDelayed(loadMessage, 200);
                    } else {
                        // Otherwise isCommit and isDelete choose the action: both together cancel
                        // the draft (message 9), commit alone saves it (message 7), delete alone
                        // removes the stored record (message 2), and neither stores the edited
                        // attributes (message 4).
                        boolean isCommit = featureDB5.getBoolean("isCommit", false);
                        boolean isDelete = featureDB5.getBoolean("isDelete", false);
                        FeatureServerDB featureDB = (FeatureServerDB) featureDB5.getSerializable("featureDB");
                        String guid = featureDB.getGuid();

                        if (isCommit && isDelete) {
                            // 取消新建的线或面：它不在数据集中，只清除正在绘制的图形
                            messageHandler.sendEmptyMessageDelayed(msgDeleteLinePoint, 200);
                        } else if (isCommit) {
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
                            loadMessage.what = msgShowFeatureDetail;
                            loadMessage.obj = featureDB;
                            messageHandler.sendMessageDelayed(loadMessage, 200);
                        }
                    }
                }

            }

        }

    };

    // Hands the features cached in SQLite to importFeatures by type, then clears the cached tables.
    static void importStoredFeatures(MainActivity activity) {
        // Reads the cached rows of each type and passes them to the skip-if-exists writers, so a
        // cached row whose uuid is already stored leaves that record unchanged.
        SQLiteDoFeature feature = new SQLiteDoFeature(activity);
        activity.markerList = (ArrayList<FeatureServerDB>) feature.query("marker");
        activity.loadFeaturesByType(activity.markerList, FeatureType.MARKER);
        activity.guiList = (ArrayList<FeatureServerDB>) feature.query("gui");
        activity.loadFeaturesByType(activity.guiList, FeatureType.GUILINE);
        activity.lineList = (ArrayList<FeatureServerDB>) feature.query("polyline");
        activity.loadFeaturesByType(activity.lineList, FeatureType.POLYLINE);
        activity.polygonFeatures = (ArrayList<FeatureServerDB>) feature.query("polygon");
        activity.loadFeaturesByType(activity.polygonFeatures, FeatureType.POLYGON);
        // The cache tables are emptied after the import whether or not any row was written.
        feature.deleteAll("marker");
        feature.deleteAll("gui");
        feature.deleteAll("polyline");
        feature.deleteAll("polygon");
    }

    /**
     * Returns the named dataset, creating it when missing. Only a newly created dataset receives
     * the sixteen LSVA_* fields; an existing one is returned as it is, whatever fields it has.
     */
    public static LSJFeatureDataset getOrCreateDataset(String datasetName, LSJDataSource dataSource) {
        LSJFeatureDataset newDataset = (LSJFeatureDataset) dataSource.getDatasetByName(datasetName);
        if (newDataset == null) {
            if ((newDataset = (LSJFeatureDataset) dataSource.getDatasetByName(datasetName)) == null)
                newDataset = dataSource.CreateFeatureDataset(datasetName);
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
            addDatasetField(newDataset, EnumFieldType.Text, "LSVA_PARENTNODE");
            addDatasetField(newDataset, EnumFieldType.Text, "LSVA_NODELEVEL");
        }
        return newDataset;
    }

    /**
     * Length of the straight segment between two points, measured by the engine with radius
     * 6378137, in kilometres with four decimals above 1000, otherwise in metres with two. E.g.
     * 1523.456 gives 1.5235千米, 850.126 gives 850.13米, and exactly 1000 still shows in metres.
     */
    private static String formatDistance(LSJPoint3d startPoint, LSJPoint3d endPoint) {
        String distanceStr;
        double distance;
        LSJGeoPolyline3D polyline3D = new LSJGeoPolyline3D();
        polyline3D.addPart(new LSJPoint3d[]{startPoint, endPoint});
        distance = polyline3D.getSpaceLength(false, 6378137);
        BigDecimal bigDecimal;
        if (distance / 1000.0 > 1) {
            double kilometres = distance / 1000.0;
            bigDecimal = new BigDecimal(kilometres).setScale(4, BigDecimal.ROUND_HALF_UP);
            distanceStr = bigDecimal.doubleValue() + "千米";
        } else {
            bigDecimal = new BigDecimal(distance).setScale(2, BigDecimal.ROUND_HALF_UP);
            distanceStr = bigDecimal.doubleValue() + "米";
        }
        return distanceStr;
    }

    /**
     * Serializes points as x,y,z joined by semicolons with no trailing semicolon, e.g.
     * 1.0,2.0,0.0;3.0,4.0,0.0; an empty list gives an empty string. drawStoredFeature,
     * renderDataset and continueDrawing split this format back.
     */
    public static String pointsToString(LSJPoint3ds points) {
        LSJPoint3d point;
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
        // The position is posted as the form field postStr together with type geocode to the
        // address returned by ServerAddress, and GeocodeCallback handles the reply after this
        // method has returned.
        OkHttpClient client = new OkHttpClient();
        String postStr = "{'lon':" + longitude + ",'lat':" + latitude + ",'appkey':YOUR_APP_KEY,'ver':1}";
        client.newBuilder().connectTimeout(1L, TimeUnit.MILLISECONDS).readTimeout(2L, TimeUnit.MILLISECONDS).build();
        FormBody formBody = new FormBody.Builder().add("postStr", postStr).add("type", "geocode").build();
        client.newCall(new Request.Builder().url(ServerAddress.of("http://www.tianditu.com/query.shtml")).method("POST", formBody).build())
                .enqueue(new GeocodeCallback(activity));
        return activity.geocodeResult;
    }

    /**
     * Copies every record of one dataset into FeatureServerDB objects by index. A null dataset
     * leaves the count at 0 and gives an empty list. Each type copies its own set of attributes,
     * and every record also gets the folder fields.
     */
    private static ArrayList<FeatureServerDB> loadFeatures(FeatureType type) {
        ArrayList<FeatureServerDB> featureList = new ArrayList<>();
        int count = 0;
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
                    // This counts the polygons whose LSVA_TYPE is "2" on every iteration, and the
                    // value is not used.
                    int queryCount = polygonDataset.getFeatureByFieldValue("LSVA_TYPE", "2", false).GetCount();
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
            // 本地要素界面移入文件夹的要素记录在 LSVA_PARENTNODE / LSVA_NODELEVEL 中
            LSJFeature stored = (type == FeatureType.MARKER ? markerDataset : type == FeatureType.POLYLINE ? lineDataset
                    : type == FeatureType.GUILINE ? featureDatasetQuaternary : polygonDataset).getFeatureByIndex(i);
            // Records moved into a folder on the local-feature screen carry the folder name and
            // level here.
            database.setParentName(stored.getValue("LSVA_PARENTNODE").getString());
            database.setNodeLevel(stored.getValue("LSVA_NODELEVEL").getString());
            featureList.add(database);
        }
        return featureList;
    }

    /**
     * Adds a marker without a custom ID; addMarker treats 0 as none.
     */
    static void addMarkerWithoutId(double x, double y, String iconUrl, String text, String guid, int size, int markerSize, String featureDescription, EnumAlign alignment) {
        addMarker(x, y, iconUrl, text, guid, size, markerSize, featureDescription, alignment, 0);
    }

    /**
     * Builds a marker feature and adds it to the memory layer. guid becomes the feature name and
     * featureDescription its description, so callers use the name for removal groups such as
     * start, end or node, and a stored uuid as description for lookups. The label is text, or guid
     * when text is empty; a null text gives the unnamed-point label.
     */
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
        // An icon containing a slash is used as a path, a bare file name is looked up in iconDir
        // (end.png becomes iconDir plus end.png), and an empty name falls back to Mark36.png.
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
        try {
            if (text.equals(""))
                marker.setText(guid);
            else
                marker.setText(text);
        } catch (Exception e) {
            marker.setText("未命名点");
        }
        try {
            // Node markers are added with empty text and would otherwise show their name, so their
            // label is set back to empty.
            if (text.equals("") && guid.equals("node")) {
                marker.setText(text);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        marker.setPosition(x, y, 1);
        marker.setAltitudeMode(EnumAltitudeMode.ClampToGround);
        feature.setGeometry(marker);
        // Only a positive id is stored; removeFeatureByCustomId later matches it.
        if (id > 0)
            feature.setCustomID(id);
        feature.setName(guid);
        feature.setDescription(featureDescription);

        if (globeControl != null && globeControl.getGlobe().getMemoryLayer() != null) {
            globeControl.getGlobe().getMemoryLayer().addFeature(feature);
            globeControl.getGlobe().refresh();
        }
    }

    /**
     * Removes memory features by custom ID; del_node uses it to drop the node marker of the vertex
     * that becomes the new end.
     */
    static void removeFeatureByCustomId(int id) {
        globeControl.getGlobe().getMemoryLayer().removeFeatureByCustomID(id);
    }

    /**
     * Draws one stored line (any layerType other than 0) or track (layerType 0) from its
     * LSVA_POINTS text. A record with no points is skipped, and every point needs three
     * comma-separated numbers.
     */
    private void drawStoredFeature(int i, int layerType) {
        LSJFeature feature = null;
        if (layerType == 0)
            feature = featureDatasetQuaternary.getFeatureByIndex(i);
        else
            feature = lineDataset.getFeatureByIndex(i);
        String pointsString = feature.getValue("LSVA_POINTS").getString();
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
        // The line color is the fill color, or the outer color when the fill color is empty.
        String color = feature.getValue("LSVA_FILL_COLOR").getString();
        if (color.equals(""))
            color = feature.getValue("LSVA_OUTER_COLOR").getString();
        // Hidden records are drawn without labels and then hidden through their uuid description.
        // Visible lines get distancedrawed length and angle labels, while tracks are never
        // labelled.
        if (layerType != 0) {
            if (feature.getValue("LSVA_VISIABLE").getString().equals("false")) {
                drawPolyline(pointList, color, feature.getValue("LSVA_LINE_WIDTH").getInt(), feature.getValue("LSVA_NAME").getString(), feature.getValue("LSVA_UUID").getString(), "");
                globeControl.getGlobe().getMemoryLayer().getFeatureByDescription(feature.getValue("LSVA_UUID").getString(), false).GetAt(0).setVisible(false);
            } else {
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

    /**
     * Opens the detail screen for a tapped stored feature. Nothing happens in edit mode or for
     * draft helper features, and nothing happens when the description is not wrapped in braces
     * like a uuid, which filters out labels and search markers with plain-word descriptions.
     */
    void onFeatureSelected(LSJFeature feature) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        if (!this.inEditMode) {
            String str1 = feature.getName();
            if (!str1.equals("currentPosition") && !str1.equals("currentline") && !str1.equals("end") && !str1.equals("start") && !str1.equals("node") && !str1.equals("currentpolygon")) {
                try {
                    String geoparams = feature.getDescription();
                    if (geoparams == null || geoparams.isEmpty() || !geoparams.substring(0, 1).equals("{"))
                        return;
                    if (!geoparams.substring(geoparams.length() - 1).equals("}"))
                        return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LSJGeometry geometry = feature.getGeometry();

                Intent intent;
                // Markers open MarkerFeatureActicity with their stored attributes; isCommit false
                // marks the feature as already stored.
                if (geometry.getType() == EnumGeometryType.GeoMarker) {
                    intent = new Intent(this, MarkerFeatureActicity.class);
                    Bundle featureDB = new Bundle();
                    featureDB.putBoolean("isCommit", false);
                    LSJFeature feature1 = markerDataset.getFeatureByFieldValue("LSVA_UUID", feature.getDescription(), false).GetAt(0);
                    FeatureServerDB database = new FeatureServerDB();
                    database.setFeaturetype(0 + "");
                    database.setFeaturename(feature1.getValue("LSVA_NAME").getString());
                    database.setGuid(feature.getDescription());
                    database.setPoints(feature1.getValue("LSVA_POINTS").getString());
                    database.setIconurl(feature1.getValue("LSVA_ICONPATH").getString());
                    database.setAccessorypath(feature1.getValue("LSVA_PICTURE").getString());
                    database.setDescription(feature1.getValue("LSVA_DESCRIPTION").getString());
                    featureDB.putSerializable("featureDB", database);

                    intent.putExtra("markerFeature", featureDB);
                } else {
                    intent = new Intent(this, FeatureActivity.class);
                    intent.putExtra("name", str1);
                    Bundle featureDB = new Bundle();
                    featureDB.putBoolean("isCommit", false);
                    if (geometry.getType() == EnumGeometryType.GeoPolyline3D) {
                        // A GPS track's uuid is in the gui dataset, not the line dataset; tapping
                        // one opens no editor.
                        if (lineDataset.getFeatureByFieldValue("LSVA_UUID", feature.getDescription(), false).GetCount() == 0)
                            return;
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
    }//面积和长度标注字体大小

    /**
     * Draws one dataset onto the memory layer: tag 0 markers, 1 lines, 2 tracks, 3 polygons. The
     * count comes from the passed dataset while records are read from the static dataset of that
     * tag, so callers pass the matching pair as refreshDatasets does. An empty dataset draws
     * nothing and skips the refresh.
     */
    private void renderDataset(LSJFeatureDataset mLSJFeatureDataset, final int RENDERMODE_TAG) {
        try {

            int count = mLSJFeatureDataset.getAllFeatures(false).GetCount();
            if (mLSJFeatureDataset.getFeatureByIndex(0) != null) {
                // 某个要素缺少字段时停止绘制其余要素，但仍刷新地球
                switch (RENDERMODE_TAG) {
                    // Marker positions come from the first two numbers of LSVA_POINTS, the icon
                    // scale from the stored marker style, and a record without marker geometry is
                    // added to the memory layer as stored.
                    case 0://点要素
                        try {
                            for (int i = 0; i < count; i++) {
                                LSJFeature mFeature = markerDataset.getFeatureByIndex(i);
                                LSJVariant xy = mFeature.getValue("LSVA_POINTS");
                                String[] currentXY = xy.getString().split(",");
                                double x = Double.parseDouble(currentXY[0]);
                                double y = Double.parseDouble(currentXY[1]);
                                LSJGeoMarker mGeoMarker = (LSJGeoMarker) mFeature.getGeometry();//获取要素的几何图形
                                if (mGeoMarker != null) {
                                    LSJMarkerStyle3D MarkerStyle3D = (LSJMarkerStyle3D) mGeoMarker.getStyle();
                                    addMarker(x, y, mFeature.getValue("LSVA_ICONPATH").getString(), mFeature.getValue("LSVA_NAME").getString(), mFeature.getValue("LSVA_NAME").getString(), textFontSize, (int) MarkerStyle3D.getIconScale(), mFeature.getValue("LSVA_UUID").getString(), EnumAlign.MiddleRight, 0);
                                    if (mFeature.getValue("LSVA_VISIABLE").getString().equals("false")) {
                                        globeControl.getGlobe().getMemoryLayer().getFeatureByDescription(mFeature.getValue("LSVA_UUID").getString(), false).GetAt(0).setVisible(false);
                                    }
                                } else {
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
                    // Polygons parse LSVA_POINTS the same way as lines; hidden ones are drawn
                    // without labels and then hidden, visible ones get areadrawed labels.
                    case 3://面要素
                        try {
                            for (int i = 0; i < count; i++) {
                                LSJFeature mFeature = polygonDataset.getFeatureByIndex(i);
                                LSJVariant LSVA_POINTS = mFeature.getValue("LSVA_POINTS");
                                String LSVA_POINTS_STRING = LSVA_POINTS.getString();
                                if (!LSVA_POINTS_STRING.equals("")) {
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
                                        this.drawPolygon(tempPt3ds, mFeature.getValue("LSVA_OUTER_COLOR").getString(), mFeature.getValue("LSVA_LINE_WIDTH").getInt(), mFeature.getValue("LSVA_FILL_COLOR").getString(), mFeature.getValue("LSVA_NAME").getString(), mFeature.getValue("LSVA_UUID").getString(), "");
                                        globeControl.getGlobe().getMemoryLayer().getFeatureByDescription(mFeature.getValue("LSVA_UUID").getString(), false).GetAt(0).setVisible(false);
                                    } else {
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

        // Field definition: nulls not allowed, precision -1, with the given type. LSVA_POINTS gets
        // width 1000000 because a whole vertex list is stored in it as text; every other field
        // gets 1000.
        LSJFieldDefn nField = new LSJFieldDefn();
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
        // The draft's label groups are removed first because the redraw below adds labels for
        // every segment again.
        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("time");
        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("areadraw");
        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("distancedraw");
        globeControl.getGlobe().getCameraState().getDistance();
        if (editMode == 1) {
            linePoints.add(point);
            int count = linePoints.getSize();
            // Line mode: the first point gets the start marker. From the third point on, the
            // previous point becomes interior and gets a node marker with custom ID count-1; e.g.
            // the third point marks the second with ID 2, which del_node later removes by that ID.
            // The outline and end marker are redrawn for each new point.
            if (count == 1) {
                addMarker(point.x, point.y, "start1.png", "起点", "start", textFontSize, 3, "start", EnumAlign.MiddleRight, 0);
            } else if (count >= 2) {
                if (count > 2) {
                    LSJPoint3d cc = linePoints.getAt(count - 2);
                    addMarker(cc.x, cc.y, "edit_node1.png", "", "node", textFontSize, 2, "node", EnumAlign.MiddleRight, count - 1);
                }
                globeControl.getGlobe().getMemoryLayer().removeFeatureByName("end");
                globeControl.getGlobe().getMemoryLayer().removeFeatureByName("currentline");
                drawPolyline(linePoints, getResources().getString(R.string.out_color), Integer.parseInt(getResources().getString(R.string.linewidth)), "currentline", "currentline", "distancedraw");
                addMarker(point.x, point.y, "end.png", "终点", "end", textFontSize, 3, "end", EnumAlign.MiddleRight, 0);
            }
            globeControl.getGlobe().refresh();
        } else if (editMode == 2) {
            // Polygon mode draws no node markers; from the second point on, the draft polygon is
            // redrawn with width 1 and areadraw labels.
            polygonPoints.add(point);
            int count = polygonPoints.getSize();
            if (count == 1) {
                addMarker(point.x, point.y, "start1.png", "起点", "start", textFontSize, 3, "start", EnumAlign.MiddleRight, 0);
            } else if (count >= 2) {
                globeControl.getGlobe().getMemoryLayer().removeFeatureByName("end");
                globeControl.getGlobe().getMemoryLayer().removeFeatureByName("currentpolygon");
                globeControl.getGlobe().getMemoryLayer().removeFeatureByName("areadraw");
                drawPolygon(polygonPoints, getResources().getString(R.string.out_color), 1, getResources().getString(R.string.inner_color), "currentpolygon", "currentpolygon", "areadraw");
                addMarker(point.x, point.y, "end.png", "终点", "end", textFontSize, 3, "end", EnumAlign.MiddleRight, 0);
            }
            globeControl.getGlobe().refresh();
        }
    }


    /*绘制polyline*/
    final void drawPolyline(LSJPoint3ds polylinePoints, String outerColor, int lineWidth, String outerLineName, String outTagName, String drawType) {
        // Adds the polyline named outerLineName with description outTagName. Then, when labels are
        // on and drawType is not empty, it adds labels named drawType: an angle label at each
        // interior vertex and a length label at each segment midpoint. Because all labels share
        // that name, removing features by drawType clears the whole set.
        if (polylinePoints != null) {
            if (globeControl != null) {
                if (globeControl.getGlobe().getMemoryLayer() != null) {
                    globeControl.getGlobe().getMemoryLayer().addPolyLine(outerLineName, outTagName, lineWidth, outerColor, polylinePoints, EnumAltitudeMode.ClampToGround);
                }
            }
            if (isCheckedFlag) {
                if (!drawType.equals("")) {
                    int size = polylinePoints.getSize();
                    for (int i = 0; i < size - 2; i++) {
                        double angle;
                        try {
                            // The angle label lists the smaller of angle and 360-angle first, e.g.
                            // 120 gives 120.0°/240.0°. A 360-angle text longer than nine
                            // characters is shortened to three decimals. The first failing angle
                            // stops the remaining angle labels.
                            angle = GeometryMeasure.triangleAngle(polylinePoints.getAt(i), polylinePoints.getAt(i + 1), polylinePoints.getAt(i + 2));
                            String surplusAngle = 360 - angle + "";
                            if (surplusAngle.length() > 9) {
                                DecimalFormat df = new DecimalFormat("#.000");
                                surplusAngle = df.format(Double.parseDouble(surplusAngle));
                            }
                            if (angle < 180) {
                                addMarker(polylinePoints.getAt(i + 1).getX(), polylinePoints.getAt(i + 1).getY(), "nothing.png", angle + "°" + "/" + surplusAngle + "°", drawType, measureFontSize, 3, "lineAngle", EnumAlign.MiddleRight, measureCode);
                            } else {
                                addMarker(polylinePoints.getAt(i + 1).getX(), polylinePoints.getAt(i + 1).getY(), "nothing.png", surplusAngle + "°" + "/" + angle + "°", drawType, measureFontSize, 3, "lineAngle", EnumAlign.MiddleRight, measureCode);
                            }
                        } catch (Exception e) {
                            break;
                        }
                    }
                    try {
                        if (size == 2) {
                            String formatDistance = formatDistance(polylinePoints.getAt(0), polylinePoints.getAt(1));
                            // Midpoints average the two longitudes and latitudes, and the text
                            // comes from formatDistance.
                            addMarker((polylinePoints.getAt(0).x + polylinePoints.getAt(1).x) / 2, (polylinePoints.getAt(0).y + polylinePoints.getAt(1).y) / 2, "nothing.png", formatDistance, drawType, measureFontSize, 2, "node", EnumAlign.MiddleCenter, 0);
                        } else {
                            for (int i = 0; i < polylinePoints.getSize() - 1; i++) {
                                String formatDistance = formatDistance(polylinePoints.getAt(i), polylinePoints.getAt(i + 1));
                                addMarker((polylinePoints.getAt(i).x + polylinePoints.getAt(i + 1).x) / 2, (polylinePoints.getAt(i).y + polylinePoints.getAt(i + 1).y) / 2, "nothing.png", formatDistance, drawType, measureFontSize, 2, "node", EnumAlign.MiddleCenter, 0);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }


    /*绘制polygon*/
    final void drawPolygon(LSJPoint3ds polygonPoints, String outerColor, int lineWidth, String innerColor, String outerLineName, String outTagName, String drawType) {
        // Adds the polygon through the globe's destination-layer adder. When labels are on and
        // drawType is not empty it then adds edge lengths including the closing edge, an area
        // label at the bounding-box center from three points, and vertex angles from four points.
        if (polygonPoints != null) {
            if (globeControl != null) {
                if (globeControl.getGlobe().getMemoryLayer() != null) {
                    globeControl.getGlobe().getDestLayerFeatureAdd().addPolygon(outerLineName, outTagName, lineWidth, outerColor, innerColor, true, true, polygonPoints, EnumAltitudeMode.ClampToGround);
                }
            }
            if (isCheckedFlag) {
                if (!drawType.equals("")) {
                    int size = polygonPoints.getSize();
                    // A closing point equal to the first is removed from the passed list itself,
                    // so the caller's vertex list loses it.
                    if (polygonPoints.getAt(size - 1).getX() == polygonPoints.getAt(0).getX() && polygonPoints.getAt(size - 1).getY() == polygonPoints.getAt(0).getY()) {
                        polygonPoints.removeAt(size - 1);
                    }
                    // With two points there is one edge and no closing edge label; otherwise the
                    // last vertex is joined back to the first.
                    if (size == 2) {
                        String formatDistance = formatDistance(polygonPoints.getAt(0), polygonPoints.getAt(1));
                        addMarker((polygonPoints.getAt(0).x + polygonPoints.getAt(1).x) / 2, (polygonPoints.getAt(0).y + polygonPoints.getAt(1).y) / 2, "nothing.png", formatDistance, drawType, measureFontSize, 2, "node", EnumAlign.MiddleCenter, 0);
                    } else {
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
            // The area label sits at the center of the polygon's bounding box, which can lie
            // outside a concave shape.
            if (isCheckedFlag && !drawType.equals("")) {
                LSJGeoPolygon3D mPolygon = new LSJGeoPolygon3D();
                int size = polygonPoints.getSize();
                LSJPoint3d[] tempPoint = new LSJPoint3d[size];
                for (int i = 0; i < size; i++)
                    tempPoint[i] = polygonPoints.getAt(i);
                mPolygon.addPart(tempPoint);
                LSJPoint2d centerPoint = mPolygon.getGetBounds().getCenter();
                if (size > 2) {
                    String form2Area = formatPolygonArea(polygonPoints);
                    addMarker(centerPoint.getX(), centerPoint.getY(), "nothing.png", form2Area, drawType, measureFontSize, 2, "node", EnumAlign.MiddleCenter, 0);
                    // Angles: vertices 1 to size-2 use their two neighbours, the last vertex uses
                    // the one before it and the first point, and the first vertex uses the last
                    // point and the second. The first vertex's angle gets description
                    // polygonAngle, the rest lineAngle.
                    if (size > 3) {
                        double angle;
                        for (int i = 0; i < size; i++) {
                            if (i < size - 2) {
                                angle = GeometryMeasure.triangleAngle(polygonPoints.getAt(i), polygonPoints.getAt(i + 1), polygonPoints.getAt(i + 2));
                                String surplusAngle = 360 - angle + "";
                                if (surplusAngle.length() > 9) {
                                    DecimalFormat df = new DecimalFormat("#.000");
                                    surplusAngle = df.format(Double.parseDouble(surplusAngle));
                                }
                                if (angle < 180) {
                                    addMarker((polygonPoints.getAt(i + 1)).getX(), (polygonPoints.getAt(i + 1)).getY(), "nothing.png", angle + "°" + "/" + surplusAngle + "°", drawType, measureFontSize, 3, "lineAngle", EnumAlign.MiddleRight, measureCode);
                                } else {
                                    addMarker((polygonPoints.getAt(i + 1)).getX(), (polygonPoints.getAt(i + 1)).getY(), "nothing.png", surplusAngle + "°" + "/" + angle + "°", drawType, measureFontSize, 3, "lineAngle", EnumAlign.MiddleRight, measureCode);
                                }
                            } else if (i == size - 2) {
                                angle = GeometryMeasure.triangleAngle((polygonPoints.getAt(i)), (polygonPoints.getAt(size - 1)), (polygonPoints.getAt(0)));
                                String surplusAngle = 360 - angle + "";
                                if (surplusAngle.length() > 9) {
                                    DecimalFormat df = new DecimalFormat("#.000");
                                    surplusAngle = df.format(Double.parseDouble(surplusAngle));
                                }
                                if (angle < 180) {
                                    addMarker((polygonPoints.getAt(size - 1)).getX(), (polygonPoints.getAt(size - 1)).getY(), "nothing.png", angle + "°" + "/" + surplusAngle + "°", drawType, measureFontSize, 3, "lineAngle", EnumAlign.MiddleRight, measureCode);
                                } else {
                                    addMarker((polygonPoints.getAt(size - 1)).getX(), (polygonPoints.getAt(size - 1)).getY(), "nothing.png", surplusAngle + "°" + "/" + angle + "°", drawType, measureFontSize, 3, "lineAngle", EnumAlign.MiddleRight, measureCode);
                                }
                            }
                            if (i == size - 1) {
                                angle = GeometryMeasure.triangleAngle(polygonPoints.getAt(i), polygonPoints.getAt(0), polygonPoints.getAt(1));
                                String surplusAngle = 360 - angle + "";
                                if (surplusAngle.length() > 9) {
                                    DecimalFormat df = new DecimalFormat("#.000");
                                    surplusAngle = df.format(Double.parseDouble(surplusAngle));
                                }
                                if (angle < 180) {
                                    addMarker((polygonPoints.getAt(0)).getX(), (polygonPoints.getAt(0)).getY(), "nothing.png", angle + "°" + "/" + surplusAngle + "°", drawType, measureFontSize, 3, "polygonAngle", EnumAlign.MiddleRight, measureCode);
                                } else {
                                    addMarker((polygonPoints.getAt(0)).getX(), (polygonPoints.getAt(0)).getY(), "nothing.png", surplusAngle + "°" + "/" + angle + "°", drawType, measureFontSize, 3, "polygonAngle", EnumAlign.MiddleRight, measureCode);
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
        // Creates or updates the polygon record with this uuid. A new record gets an empty polygon
        // geometry, the name and the uuid as description; with isUpdate true an existing record is
        // left untouched. Every written record gets LSVA_TYPE 3 and all attributes from
        // featureServerDB.
        LSJFeature mFeature = null;
        String IDStrng = featureServerDB.getGuid();
        if (polygonDataset.getFeatureByFieldValue("LSVA_UUID", IDStrng, false).GetCount() == 0) {
            mFeature = polygonDataset.createFeature();
            polygonDataset.addFeature(mFeature);
            LSJGeoPolygon3D pg = new LSJGeoPolygon3D();
            mFeature.setGeometry(pg);
            mFeature.setName(featureServerDB.getFeaturename());
            mFeature.setDescription(IDStrng);
        } else {
            if (isUpdate) return;
            mFeature = polygonDataset.getFeatureByFieldValue("LSVA_UUID", IDStrng, false).GetAt(0);
        }

        LSJVariant LSVA_UUID = new LSJVariant();
        LSVA_UUID.setString(featureServerDB.getGuid());
        mFeature.setValue("LSVA_UUID", LSVA_UUID);

        LSJVariant LSVA_TYPE = new LSJVariant();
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
        LSVA_LINE_WIDTH.setString(featureServerDB.getLinewidth());
        mFeature.setValue("LSVA_NAME", LSVA_NAME);
        mFeature.setValue("LSVA_DESCRIPTION", LSVA_DESCRIPTION);
        mFeature.setValue("LSVA_OUTER_COLOR", LSVA_OUTER_COLOR);
        mFeature.setValue("LSVA_FILL_COLOR", LSVA_FILL_COLOR);
        mFeature.setValue("LSVA_VISIABLE", LSVA_VISIABLE);
        mFeature.setValue("LSVA_LINE_WIDTH", LSVA_LINE_WIDTH);

        polygonDataset.save();
    }

    /**
     * Creates or updates a line record, or a track record when guideLine is true, found by uuid in
     * LSVA_UUID. skipIfExists leaves an existing record unchanged. LSVA_TYPE is written as 1 for
     * lines and 2 for tracks, and LSVA_DISTANCE takes the distance.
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
        vArea.setDouble(db.getDistance());
        feature.setValue("LSVA_DISTANCE", vArea);

        LSJVariant vVisibleFlag = new LSJVariant();
        vVisibleFlag.setString(db.getVisibility());
        feature.setValue("LSVA_VISIABLE", vVisibleFlag);

        if (guideLine) {
            featureDatasetQuaternary.save();
        } else {
            lineDataset.save();
        }
    }

    // 302：线，303：面；重新载入已有的节点继续绘制
    static void continueDrawing(MainActivity activity, int geometryType, LSJFeature feature) {
        // Reopens a stored line or polygon as a draft. When the drawing panel is closed, the mode
        // button click sets up a fresh vertex list; the record is kept in selectedFeature, and
        // each stored vertex is replayed through addDrawPoint so markers and labels reappear. The
        // original is deleted only when the edited copy is committed. activity.dialog must exist,
        // as showFeatureActions creates it.
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        activity.inEditMode = true;
        String[] pointTexts = null;
        if (geometryType == 302) {
            activity.findViewById(R.id.line_edit).callOnClick();
            try {
                LSJFeatures matches = lineDataset.getFeatureByFieldValue("LSVA_UUID", feature.getDescription(), false);
                if (matches.GetCount() <= 0) {
                    MyWidget.showToast(activity, "获取当前标线数据失败", 2000L);
                    return;
                }
                activity.selectedFeature = matches.GetAt(0);
                pointTexts = activity.selectedFeature.getValue("LSVA_POINTS").getString().split(";");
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
        for (int i = 0; i < pointTexts.length; i++) {
            String[] coordinates = pointTexts[i].split(",");
            LSJPoint3d point = new LSJPoint3d();
            // A stored point without a third number gets height 0.
            if (coordinates.length == 3) {
                point.setZ(Double.parseDouble(coordinates[2]));
            } else {
                point.setZ(0.0);
            }
            point.setX(Double.parseDouble(coordinates[0]));
            point.setY(Double.parseDouble(coordinates[1]));
            activity.addDrawPoint(point);
        }
    }

    /**
     * Geometry type 301 goes straight to onFeatureSelected. Any other type first offers continue
     * drawing and edit attributes, and the continue listener receives the geometry type that
     * continueDrawing checks for 302 and 303.
     */
    static void showFeatureActions(MainActivity activity, LSJFeature feature) {
        int geometryType = feature.getGeometry().getType().getValue();
        if (geometryType != 301) {
            activity.dialog = new CustomDialog.Builder(activity).setMessage(feature.getName())
                    .setPositiveButton("继续绘制", new ContinueDrawingListener(activity, feature, geometryType))
                    .setPositiveButton2("编辑属性", new EditAttributesListener(activity, feature)).create();
            activity.dialog.setCanceledOnTouchOutside(true);
            activity.dialog.show();
        } else {
            activity.onFeatureSelected(feature);
        }
    }

    /**
     * Overwrites an existing marker with the same uuid.
     */
    static void saveMarkerFromDb(MainActivity activity, FeatureServerDB db) {
        activity.saveMarkerFeature(db, false);
    }

    static void showLocationMarker(MainActivity activity, Double longitude, Double latitude) {
        // The old location marker is removed first so only one exists. Name and description are
        // both the location-marker name, by which message 28 finds it and moves it.
        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("定位点");
        LSJGeoMarker marker = new LSJGeoMarker();
        LSJMarkerStyle3D markerStyle = new LSJMarkerStyle3D();
        LSJTextStyle textStyle = new LSJTextStyle();
        textStyle.setFontSize(activity.textFontSize);
        marker.setText("当前位置");
        marker.setAltitudeMode(EnumAltitudeMode.ClampToGround);
        marker.setPosition(longitude, latitude, 0.0);
        markerStyle.setTextStyle(textStyle);
        markerStyle.setIconPath(AppPaths.iconDir + "coordinate45.png");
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
        // Saves the memory layer to savePath, then moves the .shp, .shx, .dbf and .prj files of
        // the four base paths into a folder named by firstShapePath. copyImage with keepSource
        // false deletes each source, and a missing file is skipped. The success toast shows in
        // every case.
        globeControl.getGlobe().getMemoryLayer().saveAs(savePath);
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
     * Collects every marker's picture and icon paths keyed by marker name, so of two markers with
     * the same name only the later one's files are copied. saveFeatureImages then copies them
     * under the export folder named targetPath.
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
        maps[0] = pictures;
        maps[1] = iconPaths;
        saveFeatureImages(maps, targetPath);
    }

    /**
     * Stores each record through the skip-if-exists form of the matching writer, so a record whose
     * uuid is already stored stays as it is.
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
     * Enables or disables the drawer entries that need login; a visitor result disables them and a
     * later login enables them again.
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
     * Asks before discarding the draft; type 1 is the line draft and 2 the polygon draft. On yes,
     * the draft vertices are cleared and the memory layer is rebuilt from the datasets, which
     * removes the draft graphics. resetBrowse then returns to browsing, resetEdit leaves drawing
     * and opens the marker editor, and resetDraw switches to the other drawing mode with an empty
     * list.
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

                            if (resetDraw) {
                                linePoints = null;
                                ImageButton lineButton = (ImageButton) MainActivity.this.findViewById(R.id.line_edit);
                                lineButton.setImageResource(R.drawable.line);
                                editMode = 2;
                                polygonPoints = new LSJPoint3ds();
                                ImageButton polygonButton = (ImageButton) MainActivity.this.findViewById(R.id.polygon_edit);
                                polygonButton.setImageResource(R.drawable.polygon2);
                            }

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

    // 将文件复制到目标目录，keepSource 为 false 时删除源文件
    public static void copyImage(String path, boolean keepSource, String targetDir) {
        try {
            // The target name is the sanitized last path segment, and a path without a slash is
            // used whole. A missing source copies nothing. Copy errors are swallowed, and with
            // keepSource false the source is deleted whenever it still exists, copied or not.
            String[] pathParts = path.split("/");
            String targetName = ScreenUtils.sanitizeFileName(pathParts[(pathParts.length - 1)]);

            File savefile = new File(targetDir);
            if (!savefile.exists()) {
                savefile.mkdirs();
            }
            File dirFile = new File(path);
            boolean isFileExist = dirFile.isFile();
            boolean isDirExist = dirFile.exists();
            if (dirFile.exists()) {
                try {
                    InputStream in = new FileInputStream(path);
                    FileOutputStream out = new FileOutputStream(targetDir + "/" + targetName);
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                    }
                    out.close();
                    in.close();
                } catch (Exception e) {
                }
            }
            if ((!keepSource) &&
                    (dirFile.exists())) {
                dirFile.delete();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 将标注的图片和图标复制到对应的Image、AppIcon目录
     */
    private static void saveFeatureImages(HashMap<String, String>[] photoMap, String ID) {
        // Beside the exported files, where the shp attributes (./Image, ./AppIcon) point.
        String photoPath = AppPaths.exportDir + ID + "/Image";
        // The icon folder sits next to the Image folder under the same export name.
        String iconPhotoPath = AppPaths.exportDir + ID + "/AppIcon";
        File iconDir = new File(iconPhotoPath);
        File photoDir = new File(photoPath);
        if (!iconDir.exists()) {
            iconDir.mkdirs();
        }
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }
        // photoMap[1] holds icon paths and photoMap[0] picture paths. Each value may list several
        // paths joined by semicolons, and every path is copied with its source kept; an empty
        // segment copies nothing.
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
     * Prepares the memory layer for shapefile export. It adds LSVA-TEXT and LSVA-DESC, writes each
     * feature's name to LSVA-NAME, and pairs memory lines and polygons with stored records by
     * order, the i-th memory line with the i-th stored line. Measurement labels keep only their
     * text; other markers take attrData in order, the k-th marker the k-th map.
     */
    private static void applyFeatureAttributes(HashMap<LSJFieldDefn, LSJVariant>[] attrData) {
        int i = 0, j = 0, k = 0;
        LSJFeatures temp = polygonDataset.getAllFeatures(false),
                featuresPolyLine = lineDataset.getAllFeatures(false);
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
        // The pairing by order holds only when the memory layer lists features in the same order
        // as the datasets, as refreshDatasets draws them.
        for (int index = 0; index < count; index++) {
            LSJFeature feature1 = features.GetAt(index);
            String s = feature1.getName();
            LSJVariant lsjVariant = new LSJVariant();
            lsjVariant.setString(s);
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
            // Labels whose names contain distance, angle or area, such as distancedrawed or
            // areadraw, get only their text and are not counted against attrData.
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

            // A field from attrData that the memory dataset lacks is added first, then the value
            // is written.
            if (feature1.getGeometry().getType() == EnumGeometryType.GeoMarker) {
                LSJGeoMarker marker = (LSJGeoMarker) feature1.getGeometry();
                LSJVariant lsjVariant1 = new LSJVariant();
                lsjVariant1.setString(marker.getText());
                feature1.setValue("LSVA-TEXT", lsjVariant1);
                if (k < attrData.length) {
                    for (Map.Entry<LSJFieldDefn, LSJVariant> entry : attrData[k].entrySet()) {
                        LSJFieldDefn key = entry.getKey();
                        String name = key.getName();
                        LSJFieldDefn fieldByName = dataset.getFieldByName(name);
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

    /**
     * Runs the cloud login on a new thread; its reply comes back as message 30.
     */
    static void startBackgroundTask(MainActivity activity) {
        new Thread(new CloudLoginTask(activity)).start();
    }

    /**
     * Overwrites an existing polygon with the same uuid.
     */
    static void savePolygonFeatureLocally(FeatureServerDB featureDB) {
        saveDbFeature(featureDB, false);
    }

    /**
     * 将标注独立存储到表中
     */
    final void saveMarkerFeature(FeatureServerDB mapDB, boolean isOnline) {
        // Writes a marker record by uuid. With isOnline true an existing record is left as it is;
        // otherwise it is overwritten.
        String guid = mapDB.getGuid();
        LSJFeature feature_Add;

        LSJFeatures features = markerDataset.getFeatureByFieldValue("LSVA_UUID", guid, false);
        int numFeatures = features.GetCount();

        int totalNumFeatures = markerDataset.getAllFeatures(false).GetCount();
        if (numFeatures == 0) {
            feature_Add = markerDataset.createFeature();
            markerDataset.addFeature(feature_Add);
        } else {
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
        // The geometry falls back to Marker36.png when iconurl is empty, while LSVA_ICONPATH below
        // stores iconurl unchanged, empty or not.
        String markericonpath = mapDB.getIconurl().equals("") ? AppPaths.iconDir + "Marker36.png" : mapDB.getIconurl();
        markerStyle3D.setIconPath(markericonpath);
        markerStyle3D.setIconScale(3.0f);
        marker.setStyle(markerStyle3D);
        feature_Add.setGeometry(marker);
        LSJVariant lsjVariantGuid = new LSJVariant();
        lsjVariantGuid.setString(mapDB.getGuid());
        feature_Add.setValue("LSVA_UUID", lsjVariantGuid);
        LSJVariant lsjVariantType = new LSJVariant();
        lsjVariantType.setString("0");
        feature_Add.setValue("LSVA_TYPE", lsjVariantType);
        // The feature name is emptied and LSVA_TYPE is 0; renderDataset later takes the label from
        // LSVA_NAME.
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
        // Markers are drawn from featureDB's points. Lines and polygons are drawn from the
        // activity's current draft list, not from featureDB, so the draft must still hold the
        // shape; afterwards the draft and its start, end and node markers are cleared and the
        // record is written.
        if (featureDB.getFeaturetype().equals("0")) {
            LSJPoint3d point3d = ScreenUtils.parsePoint(featureDB.getPoints());
            String markerIcon = featureDB.getIconurl() != null
                    ? !featureDB.getIconurl().equals("") ? featureDB.getIconurl() : "Mark36.png"
                    : "Mark36.png";
            // The icon scale string must parse as an integer.
            addMarker(point3d.x, point3d.y, markerIcon, featureDB.getFeaturetext(), featureDB.getFeaturename(),
                    activity.textFontSize, Integer.parseInt(featureDB.getIconscale()), featureDB.getGuid(),
                    EnumAlign.MiddleRight, 0);
            activity.saveMarkerFeature(featureDB, false);
        } else if (featureDB.getFeaturetype().equals("1")) {
            try {
                activity.drawPolyline(activity.linePoints, featureDB.getFillcolor(),
                        Integer.parseInt(featureDB.getLinewidth()), featureDB.getFeaturename(),
                        featureDB.getGuid(), "distance");
            } catch (Exception e) {
                // 线宽无法解析时使用默认线宽
                activity.drawPolyline(activity.linePoints, featureDB.getFillcolor(),
                        Integer.parseInt(activity.getResources().getString(R.string.linewidth)),
                        featureDB.getFeaturename(), featureDB.getGuid(), "distance");
            }
            activity.linePoints.removeAll();
            removeNodeFeature();
            globeControl.getGlobe().getMemoryLayer().removeFeatureByName("start");
            globeControl.getGlobe().getMemoryLayer().removeFeatureByName("end");
            globeControl.getGlobe().getMemoryLayer().removeFeatureByName("currentline");
            upsertFeature(featureDB, false, false);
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
            removeNodeFeature();
            globeControl.getGlobe().getMemoryLayer().removeFeatureByName("start");
            globeControl.getGlobe().getMemoryLayer().removeFeatureByName("end");
            globeControl.getGlobe().getMemoryLayer().removeFeatureByName("currentpolygon");
            saveDbFeature(featureDB, false);
        }
    }

    /**
     * Opens FeatureActivity for the shape just drawn; its "isSaveFeature" broadcast reaches
     * saveReceiver.
     */
    private void openFeatureEditor(String type) {
        Intent intent = new Intent(MainActivity.this, FeatureActivity.class);
        Bundle bundle = new Bundle();
        FeatureServerDB featureServerDB = new FeatureServerDB();

        // The new feature is named with the current time and gets a fresh braced uuid.
        String featureName = ScreenUtils.formatTime(System.currentTimeMillis());
        String guid = "{" + ScreenUtils.newUuid() + "}";
        featureServerDB.setFeaturename(featureName);
        featureServerDB.setGuid(guid);
        // A line also carries its length in metres. Only the draft's label group is removed here;
        // its outline stays on the map until the editor's result arrives.
        if (type.equals("1")) {
            globeControl.getGlobe().getMemoryLayer().removeFeatureByName("distancedraw");
            featureServerDB.setDistance(Double.parseDouble(formatLineLength(linePoints)));
            featureServerDB.setPoints(pointsToString(linePoints));
            featureServerDB.setLinewidth("3");
            featureServerDB.setFillcolor(getResources().getString(R.string.out_color));
            featureServerDB.setFeaturetype("1");
        } else if (type.equals("2")) {
            globeControl.getGlobe().getMemoryLayer().removeFeatureByName("areadraw");
            featureServerDB.setPoints(pointsToString(polygonPoints));
            featureServerDB.setLinewidth("3");
            featureServerDB.setFillcolor(getResources().getString(R.string.inner_color));
            featureServerDB.setOutcolor(getResources().getString(R.string.out_color));
            featureServerDB.setFeaturetype("3");
        }
        bundle.putSerializable("featureDB", featureServerDB);
        intent.putExtra("featureBundle", bundle);
        startActivity(intent);
    }

    /**
     * Total length of the point list in metres from the engine with radius 6378137, as text with
     * up to four decimals, e.g. 1234.56789 gives 1234.5679. A null list yields an empty polyline.
     * Callers parse the text back into a number.
     */
    private static String formatLineLength(LSJPoint3ds linePoints1) {
        LSJGeoPolyline3D polyLine = new LSJGeoPolyline3D();
        int size = 0;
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
        double spaceLength = polyLine.getSpaceLength(false, 6378137);
        String factoryBySetting = String.valueOf(new BigDecimal(spaceLength).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue());
        return factoryBySetting;
    }

    /**
     * Area of the points as a polygon, taken as square metres, in the unit named by areaUnit:
     * square metres with two decimals, or square kilometres (divided by 1e6), hectares (10000) or
     * mu (666.67), each with four decimals. E.g. 6666.7 in mu gives 10.0亩, and an unknown unit
     * gives an empty string.
     */
    private String formatPolygonArea(LSJPoint3ds polygonPoints1) {
        String value = "";
        int selectId = -1;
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
                value = new BigDecimal(area / 1e6).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue() + "k㎡";
                break;
            case 2:
                value = new BigDecimal(area / 10000).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue() + "h㎡";
                break;
            case 1:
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
        // Builds one attribute map per stored marker, in dataset order, and applies them to the
        // memory layer's markers.
        int count = markerDataset.getAllFeatures(false).GetCount();
        HashMap<LSJFieldDefn, LSJVariant>[] attrData = new HashMap[count];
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
        // Pictures and icons become relative export paths with a trailing semicolon, e.g. an icon
        // /x/pin.png becomes ./AppIcon/pin.png;, matching where saveFeatureImages copies the
        // files. Picture names are sanitized, icon names kept. The same four field definitions
        // serve as keys in every map.
        for (int index = 0; index < count; index++) {
            HashMap<LSJFieldDefn, LSJVariant> attrMap = new HashMap<>();
            LSJFeature feature = markerDataset.getFeatureByIndex(index);
            LSJVariant nameVariant = new LSJVariant();
            nameVariant.setString(feature.getValue("LSVA_NAME").getString());
            LSJVariant imageVariant = new LSJVariant();
            String imagePaths = "";
            for (String picturePath : feature.getValue("LSVA_PICTURE").getString().split(";")) {
                String[] pathParts = picturePath.split(File.separator);
                String imageName = ScreenUtils.sanitizeFileName(pathParts[pathParts.length - 1]);
                if (!imageName.equals("")) {
                    imagePaths = imagePaths + "." + File.separator + "Image" + File.separator + imageName + ";";
                }
            }
            imageVariant.setString(imagePaths);
            LSJVariant iconVariant = new LSJVariant();
            String iconPaths = "";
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

    /**
     * Builds the screen once storage and location permissions are granted. It creates the globe
     * control before the layout, loads display preferences, copies bundled assets, wires every
     * view and globe callback, registers saveReceiver and sets up the search list and sensors. The
     * datasets are not opened here; message 3 does that after login.
     */
    private void initialize() {
        ScreenMetrics.initScreenMetrics(this);
        MyApplication.getInstance().addActivity(this);


        try {
            globeControl = new LSJGlobeControl(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On API 19 and above the status bar is made translucent.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.main_frame);
        // timetable holds the info-popup choice infoType; setting holds the display options.
        infoPrefs = getSharedPreferences("timetable", 0);
        prefsEditor = infoPrefs.edit();
        preferences = getSharedPreferences("setting", 0);
        isCheckedFlag = preferences.getBoolean("isChecked", true);
        centerCrossChecked = preferences.getBoolean("centerCrossChecked", true);
        isCompassOn = preferences.getBoolean("navControlChecked", true);
        simpleMode = preferences.getBoolean("simpleMode", false);
        // 将assets中的LocaSpace目录拷贝到sd卡，没有sd卡时只做提示
        try {
            getAssets();
            AssetCopier assetCopier = new AssetCopier(this);
            assetCopier.assetManager = assetCopier.context.getAssets();

            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Toast.makeText(assetCopier.context, "请插入sd卡！", Toast.LENGTH_SHORT).show();
            } else {
                String solnevia = Environment.getExternalStorageDirectory() + File.separator + "SolneVia";
                File file = new File(solnevia);
                // The directory is created when missing and the assets are copied in both cases,
                // so every launch copies the bundled SolneVia folder again.
                if (file.exists()) {
                    assetCopier.copyAssetsToSdcard();
                } else if (!file.exists()) {
                    file.mkdirs();
                    assetCopier.copyAssetsToSdcard();
                }
            }
            AppPaths.init();
        } catch (Exception e) {
            Toast.makeText(this, "写入数据失败！", Toast.LENGTH_SHORT).show();
        }
        try {
            // The raster cache is deleted on first start. The flag is cleared only when the cache
            // folder existed, so the check repeats on later starts until it does.
            if (preferences.getBoolean("isFirstStart", true)) {
                File file = new File(AppPaths.rootPath + "RasterCache");
                if (file.exists()) {
                    ScreenUtils.deleteRecursive(file);
                    preferences.edit().putBoolean("isFirstStart", false).commit();
                }
            }
        } catch (Exception e) {
            // A failed cache deletion has no visible effect.
        }
        try {
            // The label font size is read again from the same file, with 20 as default.
            measureFontSize = getSharedPreferences("setting", 0).getInt("measureFontSize", 20);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        bottomBar = findViewById(R.id.main_title_bar);
        poiItems = new ArrayList<PoiItem>();


        closeSearchButton = findViewById(R.id.close_search);
        closeSearchButton.setOnClickListener(this);//关闭搜索

        drawLayout = findViewById(R.id.linearSearch);
        drawLayout.getBackground().setAlpha(150);

        altitudeText = findViewById(R.id.lonlatinfo);

        collectMenuLayout = findViewById(R.id.collectmenu);
        isEditing = false;

        bearingText = findViewById(R.id.poptext);
        nameText = findViewById(R.id.totalpop);

        collectButton = findViewById(R.id.popbtn);
        closeButton = findViewById(R.id.nocollect);
        // globe
        globeContainer = findViewById(R.id.globe);
        // The globe view is placed into the layout's globe container.
        globeContainer.addView(globeControl);

        resultList = findViewById(R.id.recyc_search);

        addButton = findViewById(R.id.gui);
        addButton.setOnClickListener(this);
        backButton = findViewById(R.id.location);
        backButton.setOnClickListener(this);


        editToolbar = findViewById(R.id.editTools2);

        editToolsLayout = findViewById(R.id.editTools);

        bottomLayout = findViewById(R.id.main_content_frame_parent);
        drawPanel = findViewById(R.id.line_add);

        centerCrossImage = findViewById(R.id.center_cross);
        if (centerCrossChecked) {
            centerCrossImage.setVisibility(View.VISIBLE);
        } else {
            centerCrossImage.setVisibility(View.INVISIBLE);
        }

        browseButtons = findViewById(R.id.view1);
        bottomPanelView = findViewById(R.id.view2);

        menuButton = findViewById(R.id.menu);
        menuButton.setOnClickListener(this);

        zoomSeekBar = findViewById(R.id.main_globeSize_seekbar);
        zoomSeekBar.setVertical_color(MainActivity.this.getResources().getColor(R.color.white));
        zoomSeekBar.setCircle_color(MainActivity.this.getResources().getColor(R.color.bgSelectBlue));

        // The starting progress of 50 is the bar's rest position: ZoomBarSlideListener zooms only
        // while the bar is away from it.
        zoomSeekBar.setProgress(50.0F);   //设置SeekBar
        zoomSeekBar.setAlpha((float) 0.1);
        bottomBarView = findViewById(R.id.seekBarHelper);
        bottomBarView.setOnTouchListener(new ZoomBarTouchListener(this));
        zoomSeekBar.setOnSlideChangeListener(new ZoomBarSlideListener(this));
        //导航条
        navController = findViewById(R.id.main_nav_control);
        navController.setOnNavAndSpeedListener(this);
        if (isCompassOn) {
            navController.setVisibility(View.VISIBLE);
            zoomSeekBar.setVisibility(View.VISIBLE);
            bottomBarView.setVisibility(View.VISIBLE);
        } else {
            navController.setVisibility(View.INVISIBLE);
            zoomSeekBar.setVisibility(View.INVISIBLE);
            bottomBarView.setVisibility(View.GONE);
        }

        searchButton = findViewById(R.id.search);
        searchButton.setOnClickListener(this);
        newCloudButton = findViewById(R.id.main_new_could);
        newCloudButton.setOnClickListener(this);
        //添加标识符
        actionButton = findViewById(R.id.add_marker);
        actionButton.setOnClickListener(this);
        //添加线编辑界面
        View viewById = findViewById(R.id.line_edit);
        viewById.setOnClickListener(this);
        //添加节点按钮
        addNodeButton = findViewById(R.id.add_node);
        addNodeButton.setOnClickListener(this);
        delNodeButton = findViewById(R.id.del_node);
        delNodeButton.setOnClickListener(this);
        clearButton = findViewById(R.id.commit);
        clearButton.setOnClickListener(this);
        deleteButton = findViewById(R.id.delete);
        deleteButton.setOnClickListener(this);
        View text2 = findViewById(R.id.polygon_edit);
        text2.setOnClickListener(this);
        View text4 = findViewById(R.id.is_edit);
        text4.setOnClickListener(this);

        editReturnView = findViewById(R.id.edit_return);
        editReturnView.setOnClickListener(this);
        // The arrow and zoom buttons act on touch down and up through onTouch rather than on
        // click.
        findViewById(R.id.left).setOnTouchListener(this);
        findViewById(R.id.right).setOnTouchListener(this);
        findViewById(R.id.up).setOnTouchListener(this);
        findViewById(R.id.down).setOnTouchListener(this);
        findViewById(R.id.big).setOnTouchListener(this);
        findViewById(R.id.small).setOnTouchListener(this);


        aboutLayout = findViewById(R.id.about);

        drawerLayout = findViewById(R.id.main_drawer_layout);
        contentContainer = findViewById(R.id.main_left_drawer_layout);
        closeButton2 = findViewById(R.id.stopwatchtext);
        scaleRow = findViewById(R.id.stopwatch);
        infoPrefs = getSharedPreferences("timetable", Context.MODE_PRIVATE);

        // The stopwatch ticks through its handler's message 1 once a second once recording starts,
        // and TrackTimerTickListener receives each tick.
        trackTimer = new Stopwatch();
        trackTimer.listener = new TrackTimerTickListener(this);
        scaleRow.setOnClickListener(this);
        // The info popup's entries are wired here; the popup itself is built when the scale row is
        // clicked.
        final View footer = LayoutInflater.from(this).inflate(R.layout.timetable_view, null);
        footer.findViewById(R.id.altitude_timetable).setOnClickListener(this);
        footer.findViewById(R.id.time_timetable).setOnClickListener(this);
        footer.findViewById(R.id.lonlat_timetable).setOnClickListener(this);
        footer.findViewById(R.id.gps_timetable).setOnClickListener(this);
        footerView = footer;

        View aboutView = getLayoutInflater().inflate(R.layout.about, null);
        aboutView.findViewById(R.id.line_back).setOnClickListener(this);
        aboutView.findViewById(R.id.qq_number).setOnClickListener(this);
        try {
            aboutLayout.addView(aboutView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        menuView = getLayoutInflater().inflate(R.layout.menu_activity, null);
        menuView.findViewById(R.id.localabout_view).setOnClickListener(this);
        menuNameText = menuView.findViewById(R.id.menu_name);
        menuNameText.setOnClickListener(this);
        localSystemView = menuView.findViewById(R.id.localsystem_view);
        localSystemView.setOnClickListener(this);
        cloudExportIcon = menuView.findViewById(R.id.localcould_view);
        cloudExportIcon.setOnClickListener(this);
        infoPanelView = menuView.findViewById(R.id.localexport_view);
        infoPanelView.setOnClickListener(this);
        findViewById(R.id.line_edit).setOnClickListener(this);
        cloudExportButton = menuView.findViewById(R.id.locallayer_view);
        cloudExportButton.setOnClickListener(this);
        layerPanelView = menuView.findViewById(R.id.localterrain_view);
        layerPanelView.setOnClickListener(this);
        avatarImage = menuView.findViewById(R.id.headimage);
        avatarImage.setOnClickListener(this);
        navPanelView = menuView.findViewById(R.id.server_view);
        navPanelView.setOnClickListener(this);

        menuLabel3 = menuView.findViewById(R.id.layer_text);
        terrainText = menuView.findViewById(R.id.terrain_text);
        exportText = menuView.findViewById(R.id.export_text);
        coordinateText = menuView.findViewById(R.id.system_text);
        menuView.findViewById(R.id.localfeature_view).setOnClickListener(this);
        addressText = menuView.findViewById(R.id.feature_text);

        // The drawer starts with the menu; the track panel replaces it when the track button is
        // clicked.
        contentContainer.addView(menuView);
        findViewById(R.id.editTools).getBackground().setAlpha(150);
        findViewById(R.id.editTools2).getBackground().setAlpha(150);
        new SearchResult();

        guiInfoView = getLayoutInflater().inflate(R.layout.guiinfo, null);
        gpsButton = findViewById(R.id.guiinfo);
        gpsButton.setOnClickListener(this);
        speedText = guiInfoView.findViewById(R.id.tv_speed);
        altitudeText2 = guiInfoView.findViewById(R.id.tv_height);
        distanceText2 = guiInfoView.findViewById(R.id.tv_distance);
        azimuthText = guiInfoView.findViewById(R.id.tv_direction);
        directionLocationText = guiInfoView.findViewById(R.id.tv_direction_location);
        lengthText = guiInfoView.findViewById(R.id.tv_lon);
        areaText = guiInfoView.findViewById(R.id.tv_lat);
        areaText2 = guiInfoView.findViewById(R.id.tv_area);


        // The track geometry used by the track record, styled with the outer color and width 1.
        trackLine = new LSJGeoPolyline3D();
        LSJSimpleLineStyle3D LineStyle = new LSJSimpleLineStyle3D();
        LineStyle.setLineColor(getResources().getString(R.string.out_color));
        LineStyle.setLineWidth(1f);
        trackLine.setStyle(LineStyle);


        // The drawer cannot be swiped open; toggleDrawer and the handler open and close it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // MainDrawerToggle is registered as the drawer's listener.
        drawerToggle = new MainDrawerToggle(this, this, drawerLayout);

        drawerLayout.addDrawerListener(drawerToggle);

        // Globe callbacks: surface creation, long press, feature tap and raw touch are each
        // handled by their own handler class.
        globeControl.setOnSurfaceCreated(new GlobeSurfaceCreatedHandler(this));

        globeControl.setOnSceneLongPress(new GlobeLongPressHandler(this));

        globeControl.setOnFeatureClick(new GlobeFeatureClickHandler(this));
        globeControl.setOnTouchListener(new GlobeTouchListener(this));
        // 编辑界面和本地要素列表保存后发来的广播，整个界面期间只注册一次
        registerReceiver(saveReceiver, new IntentFilter("isSaveFeature"));
        new SQLiteDoFeature(this);

        // 全局搜索
        poiAdapter = new SearchResultAdapter(this, this, searchResults);
        // Taps on search results go to SearchResultClickListener.
        poiAdapter.itemClickListener = new SearchResultClickListener(this);
        resultList.setAdapter(poiAdapter);
        resultList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        resultList.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL,
                R.drawable.divider_px));

        // 传感器管理
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // The orientation sensors are only looked up here; track recording registers them.
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        sensorListener = new OrientationSensorListener(this);
        applyDisplayMode();

        // The stored info choice is selected again by clicking its popup entry.
        if (infoPrefs.getString("infoType", "中心点").equals("中心点")) {
            footerView.findViewById(R.id.altitude_timetable).callOnClick();
        }
        if (infoPrefs.getString("infoType", "中心点").equals("定位坐标")) {
            footerView.findViewById(R.id.lonlat_timetable).callOnClick();
        }
        if (infoPrefs.getString("infoType", "中心点").equals("GPS")) {
            footerView.findViewById(R.id.gps_timetable).callOnClick();
        }
        if (infoPrefs.getString("infoType", "中心点").equals("轨迹计时")) {
            footerView.findViewById(R.id.time_timetable).callOnClick();
        }
    }

    /**
     * Switches between the simple layout (transparent bars, search, cloud, scale and edit tools
     * hidden) and the normal one, and repositions the navigation compass to match once the globe
     * exists (at the start it does not yet; the surface's creation places the compass then).
     */
    private void applyDisplayMode() {
        // Switches between the simple layout and the normal one; the compass is placed only when
        // the globe already exists.
        View viewbg = findViewById(R.id.viewbg);

        if (simpleMode) {
            bottomBar.setBackgroundColor(Color.TRANSPARENT);
            viewbg.setBackgroundColor(Color.TRANSPARENT);
            scaleRow.setVisibility(View.INVISIBLE);
            searchButton.setVisibility(View.INVISIBLE);
            newCloudButton.setVisibility(View.INVISIBLE);
            editToolsLayout.setVisibility(View.INVISIBLE);
            if (globeControl.getGlobe() != null)
                globeControl.getGlobe().SetNaviCompass(EnumAlign.TopRight, DensityUtils.dpToPx(MainActivity.this, 20.0F), DensityUtils.dpToPx(MainActivity.this, 30.0F), DensityUtils.dpToPx(MainActivity.this, 30.0F), DensityUtils.dpToPx(MainActivity.this, 60.0F), true, true);
        } else {
            bottomBar.setBackgroundColor(getResources().getColor(R.color.bgBlue));
            viewbg.setBackgroundColor(getResources().getColor(R.color.bgBlue));
            scaleRow.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
            newCloudButton.setVisibility(View.VISIBLE);
            editToolsLayout.setVisibility(View.VISIBLE);
            if (globeControl.getGlobe() != null)
                globeControl.getGlobe().SetNaviCompass(EnumAlign.TopRight, DensityUtils.dpToPx(MainActivity.this, 20.0F), DensityUtils.dpToPx(MainActivity.this, 100.0F), DensityUtils.dpToPx(MainActivity.this, 30.0F), DensityUtils.dpToPx(MainActivity.this, 60.0F), true, true);
        }
    }

    /**
     * 根据传感器数据计算方位并发送给handler
     */
    static void updateOrientation(MainActivity activity) {
        // Turns the last accelerometer and magnetic readings into azimuth, pitch and roll and
        // posts message 26 with the azimuth and its sector.
        float[] values = new float[3];
        float[] rotationMatrix = new float[9];
        SensorManager.getRotationMatrix(rotationMatrix, null, activity.accelerometerValues, activity.magneticValues);
        SensorManager.getOrientation(rotationMatrix, values);
        // Azimuth in degrees from -180 to 180 picks one of eight sectors: 10-degree bands around
        // the four main directions and the ranges between them, e.g. 47 is northeast and -178
        // south. Pitch and roll are converted from radians without a sector.
        values[0] = (float) Math.toDegrees(values[0]);
        // 水印相机使用的方位角、俯仰角和横滚角（度）
        waterTime = String.valueOf(values[0]);
        waterProject = String.valueOf(Math.toDegrees(values[1]));
        waterOperator = String.valueOf(Math.toDegrees(values[2]));
        String direction = "";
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
        message.what = activity.msgShowDirection;
        activity.messageHandler.sendMessage(message);
    }

    /**
     * 按下点与当前点的偏移是否超过5像素
     */
    static boolean isFlagRefresh(MainActivity context) {
        // E.g. down at 100,100 and current at 104,107 gives true, since the vertical offset 7
        // exceeds 5.
        return Math.abs(context.downX - context.curX) > 5 || Math.abs(context.downY - context.curY) > 5;
    }

    /**
     * 获取当前比例尺刻度等级
     * @return 当前比例尺刻度等级 int
     */
    private static int getZoomLevel(){
        // Maps camera distance to a level from 2 to 20 by fixed thresholds, e.g. 150000 gives 10
        // and 1500 or less gives 20. The default 4 is returned when the globe is not ready.
        int zoomLevel =4;
        try {
            double camDistance =globeControl.getGlobe().getCameraState().getDistance();//获取镜头距离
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
        // Opens the cloud screen with the current data after a network check. Layer paths go into
        // pathList, the feature lists are rebuilt, and the cloud screen starts with request code
        // 5, whose return runs refreshAfterResult.
        EventReporter.reportEvent("my_new_could", this);
        if(ScreenUtils.isNetworkConnected(getApplicationContext())){
            // 记录当前图层名称
            if (pathList != null) {
                pathList.clear();
                LSJLayers layers = globeControl.getGlobe().getLayers();
                for (int i = 0; i < layers.GetCount(); i++) {
                    String layerName = layers.GetLayerByIndex(i).getName();
                    pathList.add(layerName);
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
            // The four lists are written as JSON arrays joined by #lsv# to <userName>json.txt in
            // the data folder.
            try {
                // writeFile appends, so an earlier hand-off that the cloud module has not taken yet
                // is removed first and the file always holds the current features.
                new File(path).delete();
                FileUtil.writeFile(path, marker + "#lsv#" + line + "#lsv#" + polygon + "#lsv#" + guiPoint, "#lsv#");
            } catch (IOException e) {
                Toast.makeText(this, "记录本地要素失败", Toast.LENGTH_SHORT).show();
            }
            //跳转到云功能页面
            Postcard coulud= ARouter.getInstance().build("/could/MainActivity");
                    // The cloud screen receives the user name and password as route parameters.
                    coulud.withString("userName",userName).withString("passWord",password);
            ARouter.getInstance().navigation(this,coulud,5);
        }else {
            MyWidget.showToast(this,"网络状态异常，无法使用云功能。",2000);
        }
    }

    /**
     * 刷新所有图层中点要素的图标和文字样式
     */
    static void refreshMarkerStyles(MainActivity activity) {
        // For every marker in every layer: an icon whose file name exists in iconDir is pointed
        // there, a missing non-empty icon falls back to Mark36.png, and an existing file is kept.
        // All of them get scale 3 and the standard label style. A failure in one layer skips only
        // the rest of that layer.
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
                            String iconName = ScreenUtils.getLastPathSegment(iconPath);
                            File[] icons = new File(AppPaths.iconDir).listFiles();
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
                                    style.setIconPath(AppPaths.iconDir + "Mark36.png");
                                    style.setIconScale(3.0F);
                                } else if (iconFile.exists()) {
                                    style.setIconPath(iconPath);
                                    style.setIconScale(3.0F);
                                }
                            }
                            style.setTextVisible(true);
                            style.setTextAvoidance(true);
                            LSJTextStyle textStyle = new LSJTextStyle();
                            textStyle.setFontSize(activity.textFontSize);
                            textStyle.setAlignment(EnumAlign.MiddleRight);
                            style.setTextStyle(textStyle);
                            marker.setStyle(style);
                        }
                    }
                } catch (NullPointerException e) {
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 移除中心节点要素
     */
    private static void removeNodeFeature() {
        // Removes the features named node, which are the interior vertex markers added by
        // addDrawPoint.
        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("node");
    }


    /**
     * 新建要素
     */
    private void openMarkerFeature() {
        // Opens the marker editor for a new marker at the center cross, or at pendingNode in edit
        // mode. Points are written as x,y without height, and the marker is named with the current
        // time and given a fresh braced uuid.
        LSJPoint3d centerPoint = getCenterPoint();

        Intent intent = new Intent(MainActivity.this, MarkerFeatureActicity.class);
        Bundle b = new Bundle();
        // The marker editor reads the flag from this bundle when it is created.
        b.putBoolean("isCommit", true);

        com.landelix.FeatureServerDB markerFeature = new com.landelix.FeatureServerDB();
        String time = ScreenUtils.formatTime(System.currentTimeMillis());
        String guid = "{" + ScreenUtils.newUuid() + "}";
        markerFeature.setFeaturename(time);
        markerFeature.setGuid(guid);
        markerFeature.setFeaturetype("0");

        // pendingNode is used only in edit mode; outside it the center cross always decides.
        if (inEditMode && pendingNode != null) {
            markerFeature.setPoints(pendingNode.x + "," + pendingNode.y);
        } else {
            markerFeature.setPoints(centerPoint.x + "," + centerPoint.y);
        }

        b.putSerializable("featureDB", markerFeature);
        intent.putExtra("markerFeature", b);
        startActivity(intent);
    }

    /**
     * 恢复图层
     */
    private void restoreLayers() {
        // Adds the layers listed in <userName>.txt under AppData. Only .lgd, .lrp, .shp and lrc
        // paths not already in pathList are added, on a new thread, and the record file is deleted
        // afterwards so it is read once.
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
            for (String s : pathList) {
                if (s.equals(layerPath)) {
                    isPathExit = true;
                }
            }
            // The extension test uses endsWith, so lrc matches any path ending in those letters.
            if (!isPathExit && (layerPath.endsWith(".lgd") || layerPath.endsWith(".lrp") || layerPath.endsWith(".shp") || layerPath.endsWith("lrc"))) {
                layerList.add(layerPath);
            }
        }
        if (layerList.size() > 0) {
            try {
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
        //删除图层记录文件
        File jsonFile = new File(layer);
        if (jsonFile.exists()) jsonFile.delete();
    }

    /**
     * Redraws all four datasets onto the memory layer without clearing it; most callers empty the
     * memory layer first so features are not drawn twice.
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
        // Converts the middle of the center cross to a scene point. Each half is taken with
        // integer division, e.g. left 500 and right 541 give 250 + 270 = 520. Any failure returns
        // a point at 0,0.
        LSJPoint3d point3d;
        try {
            ImageView plugImg = (ImageView) findViewById(R.id.center_cross);
            float centerX = plugImg.getRight() / 2 + plugImg.getLeft() / 2;    //中心点x坐标
            float centerY = plugImg.getBottom() / 2 + plugImg.getTop() / 2;    //中心点y坐标
            point3d = globeControl.getGlobe().screenToScene((int) centerX, (int) centerY);
        } catch (Exception e) {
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
        // Formats the map center with six decimals and hemisphere letters, e.g. longitude -73.985
        // gives W73.985000. The cross is hidden while the center is within 0.001 degrees of the
        // last fix on both axes, and shown again otherwise when it is enabled.
        LSJPoint3d point3d = getCenterPoint();
        double detLon = point3d.getX();
        double detLat = point3d.getY();
        double theta = longitude - detLon;
        double radius = latitude - detLat;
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
        // Empties the previous list objects and replaces them with new ones read from the
        // datasets, so anyone still holding an old list sees it empty.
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

    boolean restoreFeatures() {
        boolean isHaveFeature = false;
        // Imports the features written to <userName>featurejson.txt and returns true when the file
        // existed; the file is deleted after the import. Here featuretype 0 is marker, 1 line, 2
        // polygon and 3 track, which differs from the LSVA_TYPE codes.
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
            // Each "#lsv#" section is one JSON array of records. An empty section holds no
            // records and is skipped.
            String[] arrays = content.split("#lsv#");
            for (String str : arrays) {
                JsonDatas[] records = gson.fromJson(str, JsonDatas[].class);
                if (records == null) continue;
                for (JsonDatas jsonDatas : records) {
                    // Each type's growing list is converted and stored again after every record;
                    // the skip-if-exists writers leave records stored by earlier passes unchanged.
                    switch (jsonDatas.getFeaturetype()) {
                        case 0:
                            markers.add(jsonDatas);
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
        // Finishes the track record whose uuid is currentFeatureGuid, so recording must have
        // created it.
        final LSJFeature feature = features.GetAt(0);
        if (isSave) {
            pointsToString(trackPoints);

            if (!featureDatasetQuaternary.isOpened()) {
                featureDatasetQuaternary.open();
            }
            // With isSave true, trackLine becomes the record's geometry before the user is asked.
            feature.setGeometry(trackLine);
            featureDatasetQuaternary.save();//保存要素

            // A track with length asks for a name starting with the current time. Yes renames the
            // record and marks the live line with the uuid; no deletes the record and removes the
            // live line.
            if (Double.parseDouble(formatLineLength(trackPoints)) > 0 && feature != null) {
                View inflate = inflateNameView();

                //获取名称
                String fileName = ScreenUtils.formatTime(System.currentTimeMillis());
                nameEditText.setText(fileName);
                int position = nameEditText.getSelectionEnd();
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
                                // The live line keeps its placeholder name; the uuid description
                                // lets it be found like other stored features.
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
                                globeControl.getGlobe().getMemoryLayer().removeFeatureByName("未保存轨迹");

                            }
                        }).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

            } else {
                // A track of zero length cannot be kept: the notice's button deletes the record.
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
            // With isSave false the record is only renamed to name.
            LSJVariant attrValue = new LSJVariant();
            attrValue.setString(name);
            feature.setValue("LSVA_NAME", attrValue);
            featureDatasetQuaternary.save();
        }
    }

    final void unregisterSensors() {
        sensorManager.unregisterListener(sensorListener);
    }

    /**
     * Inflates the name dialog content and points nameEditText at its edit box; callers must show
     * this view so that nameEditText is the visible one.
     */
    final View inflateNameView() {
        View view = LayoutInflater.from(this).inflate(R.layout.gui_dialog_view, null);
        nameEditText = (EditText) view.findViewById(R.id.gui_name);
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 0 is shared by the login, settings, layer, terrain and search screens, and
        // the result code tells them apart: 1 login or cloud data, 2 terrains, 3 layers, 4 fly to
        // layer, 5 fly to terrain, 10 settings, 11 nothing, 12 search. Request 5 is the cloud
        // screen and request 2 the user page.
        if (requestCode == 0 && resultCode == 1) {
            Bundle bundleExtra = intent.getBundleExtra("otherBundle");
            boolean isCloud = bundleExtra.getBoolean("isCould", false);
            String msg = bundleExtra.getString("msg");
            markerList = (ArrayList) bundleExtra.getSerializable("markerList");
            lineList = (ArrayList) bundleExtra.getSerializable("lineList");
            guiList = (ArrayList) bundleExtra.getSerializable("guiList");
            polygonFeatures = (ArrayList) bundleExtra.getSerializable("polygonList");
            // Cloud data is stored only when msg equals one of the two accepted texts; the lists
            // are stored with skip-if-exists and the drawer is opened after a redraw.
            if (isCloud) {
                if (msg.equals("\u4ece\u4e91\u7aef\u4e2d\u4e0b\u8f7d\u5e76\u6dfb\u52a0\u5165\u672c\u5730\u6807\u8bb0")
                        || msg.equals("\u4ece\u4e91\u7aef\u4e2d\u4e0b\u8f7d\u5e76\u8986\u76d6\u672c\u5730\u6807\u8bb0")) {
                    loadFeaturesByType(markerList, FeatureType.MARKER);
                    loadFeaturesByType(lineList, FeatureType.POLYLINE);
                    loadFeaturesByType(guiList, FeatureType.GUILINE);
                    loadFeaturesByType(polygonFeatures, FeatureType.POLYGON);
                    messageHandler.sendEmptyMessageDelayed(msgCloseDrawer, 200L);
                }
            } else {
                // A login result carries the visitor flag and user info; name and password are
                // kept only for a real login.
                isVisitor = bundleExtra.getBoolean("isVisitors", false);
                userInfoJson = bundleExtra.getString("userinfo");
                if (!isVisitor) {
                    userName = bundleExtra.getString("name");
                    password = bundleExtra.getString("password");
                }
                // A visitor gets a 20000 ms long-press delay, the login-only drawer entries
                // disabled, and no data source.
                if (isVisitor) {
                    try {
                        globeControl.setSceneLongPressTime(20000L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 游客不能使用云端功能
                    setToolsEnabled(false);
                    cloudExportIcon.setBackgroundResource(com.ralravo.locaspacepro.viewer.R.drawable.couldexport_dis);
                    menuLabel3.setTextColor(getResources().getColor(com.ralravo.locaspacepro.viewer.R.color.textcolor_enable));
                    terrainText.setTextColor(getResources().getColor(com.ralravo.locaspacepro.viewer.R.color.textcolor_enable));
                    exportText.setTextColor(getResources().getColor(com.ralravo.locaspacepro.viewer.R.color.textcolor_enable));
                    coordinateText.setTextColor(getResources().getColor(com.ralravo.locaspacepro.viewer.R.color.textcolor_enable));
                    addressText.setTextColor(getResources().getColor(com.ralravo.locaspacepro.viewer.R.color.textcolor_enable));
                    Toast.makeText(this, "\u4ee5\u6e38\u5ba2\u8eab\u4efd\u8fdb\u5165\uff01", 0).show();
                    menuNameText.setText("\u6e38\u5ba2\uff0c\u8bf7\u767b\u5f55\uff01");
                } else {
                    // A logged-in user gets 800 ms long presses and the drawer entries back.
                    globeControl.setSceneLongPressTime(800L);
                    if (!cloudExportButton.isEnabled()) {
                        setToolsEnabled(true);
                        cloudExportIcon.setBackgroundResource(com.ralravo.locaspacepro.viewer.R.drawable.couldexport);
                        menuLabel3.setTextColor(getResources().getColor(com.ralravo.locaspacepro.viewer.R.color.black));
                        terrainText.setTextColor(getResources().getColor(com.ralravo.locaspacepro.viewer.R.color.black));
                        exportText.setTextColor(getResources().getColor(com.ralravo.locaspacepro.viewer.R.color.black));
                        coordinateText.setTextColor(getResources().getColor(com.ralravo.locaspacepro.viewer.R.color.black));
                        addressText.setTextColor(getResources().getColor(com.ralravo.locaspacepro.viewer.R.color.black));
                    }
                    MyWidget.showToast(this, msg, 0L);
                    isLoggedIn = true;
                    menuNameText.setText(userName);
                    // The cloud login runs off the UI thread (msg 30). Message 3 is posted 200 ms later.
                    startBackgroundTask(this);
                    messageHandler.sendEmptyMessageDelayed(msgCreateDataSource, 200L);
                }
            }
        } else if (requestCode == 0 && resultCode == 2) {
            // Terrain screen result: its bundle goes to message 10 after 200 ms.
            Bundle extras = intent.getExtras();
            Message message = new Message();
            message.what = msgUpdateTerrains;
            message.setData(extras);
            messageHandler.sendMessageDelayed(message, 200L);
        } else if (requestCode == 0 && resultCode == 3) {
            // Layer screen result: its bundle goes to message 11.
            Bundle extras = intent.getExtras();
            Message message = new Message();
            message.what = msgUpdateLayers;
            message.setData(extras);
            messageHandler.sendMessageDelayed(message, 200L);
        } else if (requestCode == 0 && resultCode == 4) {
            // Fly-to-layer result: the layer name travels in obj to message 12.
            Bundle extras = intent.getExtras();
            Message message = new Message();
            message.what = msgFlyToLayer;
            message.obj = intent.getStringExtra("layerFlytoPosition");
            message.setData(extras);
            messageHandler.sendMessageDelayed(message, 200L);
        } else if (requestCode == 0 && resultCode == 5) {
            // Fly-to-terrain result: the terrain name travels in obj to message 13.
            Bundle extras = intent.getExtras();
            Message message = new Message();
            message.what = 13;
            message.obj = intent.getStringExtra("terrainFlytoPosition");
            message.setData(extras);
            messageHandler.sendMessageDelayed(message, 200L);
        } else if (requestCode == 0 && resultCode == 10) {
            // Settings result: message 18 reloads the display preferences.
            messageHandler.sendEmptyMessage(msgReloadSettings);
        } else if (requestCode != 0 || resultCode != 11) {
            // Search result: message 21 shows place results unless a feature was picked.
            if (requestCode == 0 && resultCode == 12) {
                Message message = new Message();
                message.what = msgSearchEmpty;
                // A feature picked on the search screen's feature tab comes back as "featureGuid":
                // the globe flies to it instead of showing place results.
                if (intent != null && intent.getStringExtra("featureGuid") != null) {
                    message.what = msgFlyToFeature;
                    message.obj = intent.getStringExtra("featureGuid");
                    message.arg1 = -1;
                }
                messageHandler.sendMessage(message);
            } else if (requestCode == 5) {
                // Return from the cloud screen started by uploadToCloud.
                refreshAfterResult();
            } else if (requestCode == 2 && resultCode == 1) {
                // 注销确认
                String s = "\u662f\u5426\u6ce8\u9500" + userName;
                // User page result 1 asks for logout confirmation; the listeners receive this
                // activity.
                CustomDialog dialog = new CustomDialog.Builder(this).setTitle("\u6e29\u99a8\u63d0\u793a").setMessage(s)
                        .setPositiveButton("\u786e\u5b9a", new LogoutConfirmListener(this))
                        .setNegativeButton("\u53d6\u6d88", new LogoutCancelListener(this)).create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            } else if (requestCode == 2 && resultCode == 2) {
                // 更新头像
                String headPath = intent.getStringExtra("headPath");
                // User page result 2 brings the new avatar; an empty headPath skips reloading the
                // image.
                String headUrl = intent.getStringExtra("headUrl");
                if (userInfo != null) {
                    userInfo.setHeadImage(headUrl);
                }
                if (!headPath.equals("")) {
                    File file = new File(headPath);
                    if (file.exists()) {
                        Glide.with(this).load(file).centerCrop().dontAnimate()
                                .placeholder(com.ralravo.locaspacepro.viewer.R.drawable.w_touxiang).into(avatarImage);
                    }
                }
            }
        }
    }

    /**
     * Back closes, in this order, the collect menu, the about page, the search panel and the
     * drawer; otherwise a second press within 2000 ms exits. Visibility 0 is View.VISIBLE and 8
     * View.GONE.
     */
    @Override
    public void onBackPressed() {
        try {
            if (collectMenuLayout.getVisibility() == 0) {
                closeButton.callOnClick();
                return;
            }
        } catch (Exception e) {
        }
        try {
            if (aboutLayout.getVisibility() == 0) {
                aboutLayout.setVisibility(8);
                menuButton.callOnClick();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (drawLayout.getVisibility() == 0) {
                closeSearchButton.callOnClick();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isDrawerOpen) {
            drawerLayout.closeDrawer(contentContainer);
        } else {
            // 两秒内再次按返回键则退出程序
            int exit;
            // E.g. presses 1500 ms apart exit, while presses 2500 ms apart show the toast again
            // and restart the window.
            if (lastBackPressedTime != 0L && System.currentTimeMillis() - lastBackPressedTime <= 2000L) {
                exit = 1;
            } else {
                lastBackPressedTime = System.currentTimeMillis();
                exit = 0;
            }
            if (exit != 0) {
                try {
                    // Save the workspace before exitApp so layers can be restored from
                    // workspacePath. A NullPointerException while saving is swallowed so that
                    // exit still happens.
                    globeControl.getGlobe().saveAsWorkSpace(workspacePath);
                } catch (NullPointerException e) {}
                MyApplication.getInstance().exitApp();
            } else {
                Toast toast = Toast.makeText(this, "\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f", 0);
                toast.setGravity(17, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * Handles a drag on the navigation control: the offset from the center sets how long each 50
     * ms timer tick keeps the globe moving. Old timers and pending stop messages are cancelled
     * first.
     */
    @Override
    public void onCenterXY(float x1, float y1, float x2, float y2, float radius) {
        messageHandler.removeMessages(msgStopMoveDone);
        messageHandler.removeMessages(msgStopTiltDone);
        if (horizontalScrollTimer != null) {
            horizontalScrollTimer.cancel();
            horizontalScrollTask.cancel();
        }
        if (verticalScrollTimer != null) {
            verticalScrollTimer.cancel();
            verticalScrollTask.cancel();
        }
        double deltaX = x1 - x2;
        double deltaY = y1 - y2;
        double absX = Math.abs(deltaX);
        double absY = Math.abs(deltaY);
        // With radius 200 the step is 10; an offset of 35 gives ceil(3.5)=4, then 16/3, so 5 ms
        // per tick, while 200 gives 133 ms, longer than the tick period.
        double step = radius / 20.0F;
        // 偏移越大，持续滚动的时间越长
        int progressX = (int) Math.floor(Math.pow(Math.ceil(absX / step), 2.0) / 3.0);
        int progressY = (int) Math.floor(Math.pow(Math.ceil(absY / step), 2.0) / 3.0);
        if (deltaX != 0.0) {
            horizontalScrollTask = new TimerTask() {
                @Override
                public final void run() {
                    // Positive deltaX (x1 right of x2) sends 36; negative sends 35.
                    // isDrawing records the direction for the handler.
                    MainActivity.this.isAutoCenter = true;
                    if (deltaX > 0.0 && progressX > 1) {
                        MainActivity.this.isDrawing = false;
                        MainActivity.this.messageHandler.sendEmptyMessage(msgMoveOff);
                        MainActivity.this.messageHandler.sendEmptyMessageDelayed(msgStopMoveDone, progressX);
                    } else if (deltaX < 0.0 && progressX > 1) {
                        MainActivity.this.isDrawing = true;
                        MainActivity.this.messageHandler.sendEmptyMessage(msgMoveOn);
                        MainActivity.this.messageHandler.sendEmptyMessageDelayed(msgStopMoveDone, progressX);
                    } else if (MainActivity.this.horizontalScrollTask != null) {
                        MainActivity.this.isAutoCenter = false;
                        MainActivity.this.horizontalScrollTask.cancel();
                        MainActivity.this.messageHandler.sendEmptyMessage(msgStopTiltDone);
                    }
                }
            };
            horizontalScrollTimer = new Timer();
            // A zero horizontal progress schedules nothing, while the vertical timer below always
            // starts when there is a vertical offset.
            if (progressX != 0) {
                horizontalScrollTimer.schedule(horizontalScrollTask, 0L, 50L);
            }
        } else if (horizontalScrollTimer != null) {
            horizontalScrollTimer.cancel();
            horizontalScrollTask.cancel();
        }
        if (deltaY != 0.0) {
            verticalScrollTask = new TimerTask() {
                @Override
                public final void run() {
                    MainActivity.this.isScrollingX = true;
                    // A positive vertical offset tilts from progress 1, a negative one only from
                    // progress 2; below that the task cancels itself and posts message 39.
                    if (deltaY > 0.0 && progressY > 0.333) {
                        MainActivity.this.isSearching = true;
                        MainActivity.this.messageHandler.sendEmptyMessage(msgTiltOn);
                        MainActivity.this.messageHandler.sendEmptyMessageDelayed(msgStopTiltDone, progressY);
                    } else if (deltaY < 0.0 && progressY > 1) {
                        MainActivity.this.isSearching = false;
                        MainActivity.this.messageHandler.sendEmptyMessage(msgTiltOff);
                        MainActivity.this.messageHandler.sendEmptyMessageDelayed(msgStopTiltDone, progressY);
                    } else if (MainActivity.this.verticalScrollTask != null) {
                        MainActivity.this.isScrollingX = false;
                        MainActivity.this.verticalScrollTask.cancel();
                        MainActivity.this.messageHandler.sendEmptyMessage(msgStopMoveDone);
                    }
                }
            };
            verticalScrollTimer = new Timer();
            verticalScrollTimer.schedule(verticalScrollTask, 0L, 50L);
        } else if (verticalScrollTimer != null) {
            verticalScrollTimer.cancel();
            verticalScrollTask.cancel();
        }
    }

    /**
     * Handles every click routed to this activity, then commits prefsEditor so that any infoType
     * choice made below is saved.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_back:
                aboutLayout.setVisibility(View.GONE);
                menuButton.callOnClick();
                break;
            // Copies a fixed contact number to the clipboard.
            case R.id.qq_number:
                EventReporter.reportEvent("qq_number", this);
                ((ClipboardManager) getSystemService("clipboard"))
                        .setPrimaryClip(ClipData.newPlainText("text", "123456789"));
                Toast.makeText(this, "QQ号已经成功复制到了剪切板", Toast.LENGTH_SHORT).show();
                break;
            case R.id.delete:
                // Cancelling the draft asks only when it has points.
                if (editMode == 1 && linePoints.getSize() != 0) {
                    showClearConfirm("是否要取消当前正在绘制的线？", "1", false, false, false);
                } else if (editMode == 2 && polygonPoints.getSize() != 0) {
                    showClearConfirm("是否要取消当前正在绘制的面？", "2", false, false, false);
                }
                break;
            // The drawer content is swapped to the track panel or the menu before toggling.
            case R.id.guiinfo:
                contentContainer.removeAllViews();
                contentContainer.addView(guiInfoView);
                toggleDrawer();
                break;
            case R.id.menu:
                if (contentContainer != null) {
                    contentContainer.removeAllViews();
                }
                contentContainer.addView(menuView);
                toggleDrawer();
                break;
            // Search is refused for visitors. Otherwise it sends the visible area as four corners
            // from the globe container (left-top, left-bottom, right-bottom, right-top), plus the
            // zoom level and the center; the search screen returns result 12.
            case R.id.search: {
                EventReporter.reportEvent("search", this);
                if (isVisitor) {
                    MyWidget.showToast(this, "请登录后使用搜索功能", 2000L);
                } else {
                    globeControl.getGlobe().getMemoryLayer().removeFeatureByName("jsonicon");
                    searchResults.clear();
                    // The search screen's feature tab filters the app's own features from this list.
                    reloadFeatureLists();
                    // The candidate list is refilled from freshly read datasets.
                    featureServerList.clear();
                    featureServerList.addAll(markerList);
                    featureServerList.addAll(lineList);
                    featureServerList.addAll(polygonFeatures);
                    featureServerList.addAll(guiList);
                    centerPoint = getCenterPoint();
                    ArrayList<String> arrayList = new ArrayList<String>();
                    int[] location = new int[4];
                    location[0] = globeContainer.getLeft();
                    location[1] = globeContainer.getTop();
                    location[2] = globeContainer.getRight();
                    location[3] = globeContainer.getBottom();
                    LSJPoint3d leftBottom = globeControl.getGlobe().screenToScene(location[0], location[3]);
                    LSJPoint3d rightTop = globeControl.getGlobe().screenToScene(location[2], location[1]);
                    arrayList.add(leftBottom.getX() + "," + rightTop.getY());
                    arrayList.add(leftBottom.getX() + "," + leftBottom.getY());
                    arrayList.add(rightTop.getX() + "," + leftBottom.getY());
                    arrayList.add(rightTop.getX() + "," + rightTop.getY());
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("currentbounds", arrayList);
                    bundle.putInt("level", getZoomLevel());
                    bundle.putString("lonlat", centerPoint.getX() + "," + centerPoint.getY());
                    Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                    intent.putExtra("searchinfo", bundle);
                    MainActivity.this.startActivityForResult(intent, 0);
                }
                break;
            }
            case R.id.main_new_could:
                uploadToCloud();
                break;
            case R.id.stopwatch:
                // narrow screens get a modal popup with a background, wider ones a non-modal one
                boolean isPhone = getWindowManager().getDefaultDisplay().getWidth() <= 1080;
                // The width is in pixels, e.g. a 1080-pixel-wide display counts as narrow.
                if (isPhone) {
                    popupWindow = new PopupWindow(footerView, ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setFocusable(true);
                    popupWindow.showAtLocation((View) findViewById(R.id.stopwatch), Gravity.TOP, -DensityUtils.dpToPx(this, 75.0F), DensityUtils.dpToPx(this, 80.0F));
                    popupWindow.showAsDropDown(findViewById(R.id.stopwatch));
                } else {
                    popupWindow = new PopupWindow(footerView, ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, false);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setFocusable(true);
                    popupWindow.showAtLocation((View) findViewById(R.id.stopwatch), Gravity.TOP, -DensityUtils.dpToPx(this, 20.0F), DensityUtils.dpToPx(this, 75.0F));
                    popupWindow.showAsDropDown(findViewById(R.id.stopwatch));
                }

                break;
            case R.id.is_edit:
                EventReporter.reportEvent("is_edit", this);
                // isLoggedIn is the logged-in flag here. When it is false, editing, tracks and the
                // user page are refused with a guest dialog.
                if (isLoggedIn) {
                    MyWidget.showToast(this, "当前支持手势绘制，初始模式为添加标注", 2000L);
                    inEditMode = true;
                    bottomBar.setVisibility(View.GONE);
                    editToolbar.setVisibility(View.VISIBLE);
                    bottomPanelView.setVisibility(View.VISIBLE);
                    browseButtons.setVisibility(View.GONE);
                    editToolsLayout.setVisibility(View.GONE);
                    centerCrossImage.setVisibility(View.VISIBLE);
                } else {
                    String msg = "游客，您好！\n" + "使用数据编辑功能请正常登录，谢谢！";
                    new AlertDialog.Builder(MainActivity.this).setTitle("温馨提示").
                            setMessage(msg).setNegativeButton("确定",
                            null).show().setCanceledOnTouchOutside(true);
                }
                break;
            // Track recording toggles on isEditing. Ending stops the timer, saves the track
            // through saveTrack and unregisters the orientation sensors.
            case R.id.gui:
                EventReporter.reportEvent("gui", this);
                if (isLoggedIn) {
                    if (isEditing) {
                        CustomDialog alertDialog = new CustomDialog.Builder(MainActivity.this)
                                .setTitle("温馨提示")
                                .setMessage("是否结束记录轨迹？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (gpsButton.getVisibility() == View.VISIBLE) {
                                            gpsButton.setVisibility(View.GONE);
                                        }
                                        addButton.setImageResource(R.drawable.guistate);
                                        // Pausing, dropping the pending tick and zeroing
                                        // elapsedSeconds halts the timer. Only when the info panel
                                        // shows "轨迹计时" does the label reset.
                                        trackTimer.paused = true;
                                        trackTimer.handler.removeMessages(1);
                                        trackTimer.elapsedSeconds = 0;
                                        String timeTabLabel = MainActivity.this.infoPrefs.
                                                getString("infoType", "中心点");
                                        if (timeTabLabel.equals("轨迹计时")) {
                                            closeButton2.setText("未开始记录");
                                        }
                                        isEditing = false;
                                        saveTrack(true, "");
                                        globeControl.getGlobe().refresh();
                                        unregisterSensors();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.show();
                    } else {
                        CustomDialog alertDialog = new CustomDialog.Builder(MainActivity.this)
                                .setTitle("温馨提示")
                                .setMessage("是否开始记录轨迹？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Starting registers the orientation sensors, flies to the
                                        // current fix, starts the one-second timer and creates the
                                        // track record with the placeholder name, a fresh uuid,
                                        // visible, line width 1 and type 2, so message 28 can
                                        // write points into it.
                                        sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
                                        sensorManager.registerListener(sensorListener, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
                                        addButton.setImageResource(R.drawable.guistated);
                                        backButton.callOnClick();
                                        isEditing = true;
                                        gpsButton.setVisibility(View.VISIBLE);
                                        trackTimer.handler.removeMessages(1);
                                        trackTimer.handler.sendEmptyMessageDelayed(1, 1000L);
                                        trackTimer.paused = false;
                                        closeButton2.setText("00:00:00");
                                        trackPoints = new LSJPoint3ds();
                                        currentFeatureGuid = "{" + ScreenUtils.newUuid() + "}";
                                        try {
                                            String points = pointsToString(trackPoints);
                                            LSJFeature feature = featureDatasetQuaternary.createFeature();
                                            feature.setGeometry(trackLine);
                                            featureDatasetQuaternary.addFeature(feature);
                                            LSJVariant variantName = new LSJVariant();
                                            variantName.setString("未保存轨迹");
                                            LSJVariant variantVisible = new LSJVariant();
                                            variantVisible.setString("true");
                                            LSJVariant variantColor = new LSJVariant();
                                            variantColor.setString(getResources().getString(R.string.out_color));
                                            LSJVariant vt4 = new LSJVariant();
                                            vt4.setInt32(1);
                                            LSJVariant variantUUID = new LSJVariant();
                                            variantUUID.setString(currentFeatureGuid);
                                            LSJVariant variantPoints = new LSJVariant();
                                            variantPoints.setString(points);
                                            LSJVariant variantType = new LSJVariant();
                                            variantType.setString("2");
                                            feature.setValue("LSVA_TYPE", variantType);
                                            feature.setValue("LSVA_NAME", variantName);
                                            feature.setValue("LSVA_VISIABLE", variantVisible);
                                            feature.setValue("LSVA_FILL_COLOR", variantColor);
                                            feature.setValue("LSVA_LINE_WIDTH", vt4);
                                            feature.setValue("LSVA_UUID", variantUUID);
                                            feature.setValue("LSVA_POINTS", variantPoints);
                                            featureDatasetQuaternary.save();
                                        } catch (NullPointerException npe) {
                                            // ignored: the track feature is simply not created
                                        }
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.show();
                    }
                } else {
                    String msg = "游客，您好！\n" + "使用 GPS轨迹请正常登录，谢谢！";
                    new AlertDialog.Builder(MainActivity.this).setTitle("温馨提示").
                            setMessage(msg).setNegativeButton("确定",
                            null).show().setCanceledOnTouchOutside(true);
                }
                break;
            // Flies to the last fix at 2000 above ground.
            case R.id.location: {
                LSJPoint3d point = new LSJPoint3d();
                point.setX(longitude);
                point.setY(latitude);
                point.setZ(2000.0);
                globeControl.getGlobe().setFlyToPointSpeed(80000.0);
                globeControl.getGlobe().flyToPosition(point, EnumAltitudeMode.RelativeToGround);
                break;
            }
            // The line button enters line mode when the panel is closed. In line mode it leaves
            // drawing and removes the draft features; in polygon mode it switches to lines, asking
            // first when the polygon draft has points.
            case R.id.line_edit:
                EventReporter.reportEvent("line_edit", this);
                if (drawPanel.getVisibility() == View.VISIBLE) {
                    if (editMode == 2) {
                        if (polygonPoints.getSize() != 0) {
                            showClearConfirm("取消正在绘制的面，换到绘制线模式？", "2", false, true, false);
                        } else {
                            polygonPoints = null;
                            ((ImageButton) findViewById(R.id.polygon_edit)).setImageResource(R.drawable.polygon);
                            editMode = 1;
                            linePoints = new LSJPoint3ds();
                            ((ImageButton) findViewById(R.id.line_edit)).setImageResource(R.drawable.line2);
                        }
                    } else if (editMode == 1) {
                        editMode = 0;
                        linePoints.removeAll();
                        removeNodeFeature();
                        linePoints = null;
                        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("start");
                        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("end");
                        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("currentline");
                        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("time");
                        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("areadraw");
                        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("polygonangle");
                        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("distancedraw");
                        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("lineAngle");
                        ((ImageButton) findViewById(R.id.line_edit)).setImageResource(R.drawable.line);
                        drawPanel.setVisibility(View.GONE);
                    }
                } else {
                    editMode = 1;
                    linePoints = new LSJPoint3ds();
                    ((ImageButton) findViewById(R.id.line_edit)).setImageResource(R.drawable.line2);
                    drawPanel.setVisibility(View.VISIBLE);
                }
                break;
            // The polygon button mirrors the line button for polygon mode.
            case R.id.polygon_edit:
                EventReporter.reportEvent("polygon_edit", this);
                if (drawPanel.getVisibility() == View.VISIBLE) {
                    if (editMode == 1) {
                        if (linePoints.getSize() != 0) {
                            showClearConfirm("取消正在绘制的线，换到绘制面模式？", "1", false, true, false);
                        } else {
                            linePoints = null;
                            ((ImageButton) findViewById(R.id.line_edit)).setImageResource(R.drawable.line);
                            editMode = 2;
                            polygonPoints = new LSJPoint3ds();
                            ((ImageButton) findViewById(R.id.polygon_edit)).setImageResource(R.drawable.polygon2);
                        }
                    } else if (editMode == 2) {
                        editMode = 0;
                        polygonPoints.removeAll();
                        removeNodeFeature();
                        polygonPoints = null;
                        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("start");
                        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("end");
                        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("currentpolygon");
                        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("time");
                        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("areadraw");
                        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("polygonangle");
                        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("distancedraw");
                        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("lineAngle");
                        ((ImageButton) findViewById(R.id.polygon_edit)).setImageResource(R.drawable.polygon);
                        drawPanel.setVisibility(View.GONE);
                    }
                } else {
                    editMode = 2;
                    polygonPoints = new LSJPoint3ds();
                    ((ImageButton) findViewById(R.id.polygon_edit)).setImageResource(R.drawable.polygon2);
                    drawPanel.setVisibility(View.VISIBLE);
                }
                break;
            // Adding a marker from a drawing mode discards the draft, asking first when it has
            // points, then opens the marker editor.
            case R.id.add_marker:
                EventReporter.reportEvent("add_marker", this);
                if (editMode == 1) {
                    if (linePoints.getSize() != 0) {
                        showClearConfirm("取消正在绘制的线,并添加标注？", "1", false, false, true);
                    } else {
                        ((ImageButton) findViewById(R.id.line_edit)).setImageResource(R.drawable.line);
                        ((ImageButton) findViewById(R.id.polygon_edit)).setImageResource(R.drawable.polygon);
                        drawPanel.setVisibility(View.GONE);
                        editMode = 0;
                        openMarkerFeature();
                    }
                } else if (editMode == 2) {
                    if (polygonPoints.getSize() != 0) {
                        showClearConfirm("取消正在绘制的面,并添加标注？", "2", false, false, true);
                    } else {
                        ((ImageButton) findViewById(R.id.line_edit)).setImageResource(R.drawable.line);
                        ((ImageButton) findViewById(R.id.polygon_edit)).setImageResource(R.drawable.polygon);
                        drawPanel.setVisibility(View.GONE);
                        editMode = 0;
                        openMarkerFeature();
                    }
                } else {
                    openMarkerFeature();
                }
                break;
            // Leaving edit mode discards the draft, asking first when it has points, restores the
            // browse toolbars and hides the cross when it is disabled.
            case R.id.edit_return:
                if (editMode == 1) {
                    if (linePoints.getSize() != 0) {
                        showClearConfirm("是否要取消当前正在绘制的线？", "1", true, false, false);
                    } else {
                        ((ImageButton) findViewById(R.id.line_edit)).setImageResource(R.drawable.line);
                        ((ImageButton) findViewById(R.id.polygon_edit)).setImageResource(R.drawable.polygon);
                        bottomBar.setVisibility(View.VISIBLE);
                        drawPanel.setVisibility(View.GONE);
                        editToolbar.setVisibility(View.GONE);
                        browseButtons.setVisibility(View.VISIBLE);
                        bottomPanelView.setVisibility(View.GONE);
                        editToolsLayout.setVisibility(View.VISIBLE);
                        editMode = 0;
                    }
                } else if (editMode == 2) {
                    if (polygonPoints.getSize() != 0) {
                        showClearConfirm("是否要取消当前正在绘制的面？", "2", true, false, false);
                    } else {
                        ((ImageButton) findViewById(R.id.line_edit)).setImageResource(R.drawable.line);
                        ((ImageButton) findViewById(R.id.polygon_edit)).setImageResource(R.drawable.polygon);
                        bottomBar.setVisibility(View.VISIBLE);
                        drawPanel.setVisibility(View.GONE);
                        editToolbar.setVisibility(View.GONE);
                        browseButtons.setVisibility(View.VISIBLE);
                        bottomPanelView.setVisibility(View.GONE);
                        editToolsLayout.setVisibility(View.VISIBLE);
                        editMode = 0;
                    }
                } else {
                    bottomBar.setVisibility(View.VISIBLE);
                    drawPanel.setVisibility(View.GONE);
                    editToolbar.setVisibility(View.GONE);
                    browseButtons.setVisibility(View.VISIBLE);
                    bottomPanelView.setVisibility(View.GONE);
                    editToolsLayout.setVisibility(View.VISIBLE);
                }
                if (!centerCrossChecked) {
                    centerCrossImage.setVisibility(View.INVISIBLE);
                }
                inEditMode = false;
                break;
            // Adds a vertex at pendingNode or under the center cross.
            case R.id.add_node: {
                LSJPoint3d target = pendingNode != null ? pendingNode : getCenterPoint();
                addDrawPoint(target);
                break;
            }
            // Removes the last vertex. With one point only the start marker goes. Otherwise the
            // outline, labels and end marker are redrawn at the new last vertex.
            case R.id.del_node:
                globeControl.getGlobe().getMemoryLayer().removeFeatureByName("time");
                globeControl.getGlobe().getMemoryLayer().removeFeatureByName("areadraw");
                globeControl.getGlobe().getMemoryLayer().removeFeatureByName("distancedraw");
                if (editMode == 1) {
                    if (linePoints.getSize() == 1) {
                        linePoints.removeAt(linePoints.getSize() - 1);
                        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("start");
                        break;
                    }
                    if (linePoints.getSize() > 1) {
                        linePoints.removeAt(linePoints.getSize() - 1);
                        LSJPoint3d lastPoint = linePoints.getAt(linePoints.getSize() - 1);
                        int size = linePoints.getSize();
                        if (size == 1) {
                            globeControl.getGlobe().getMemoryLayer().removeFeatureByName("end");
                            globeControl.getGlobe().getMemoryLayer().removeFeatureByName("time");
                            globeControl.getGlobe().getMemoryLayer().removeFeatureByName("currentline");
                        }
                        if (size >= 2) {
                            // The new last vertex's node marker carries ID size, so it is removed
                            // before the end marker replaces it.
                            removeFeatureByCustomId(size);
                            globeControl.getGlobe().getMemoryLayer().removeFeatureByName("end");
                            globeControl.getGlobe().getMemoryLayer().removeFeatureByName("time");
                            globeControl.getGlobe().getMemoryLayer().removeFeatureByName("currentline");
                            drawPolyline(linePoints, getResources().getString(R.string.out_color), Integer.parseInt(getResources().getString(R.string.linewidth)), "currentline", "currentline", "distancedraw");
                            addMarker(lastPoint.x, lastPoint.y, "end.png", "终点", "end", textFontSize, 3, "end", EnumAlign.MiddleRight, 0);
                        }
                        globeControl.getGlobe().refresh();
                        break;
                    } else {
                        break;
                    }
                } else if (editMode == 2) {
                    if (polygonPoints.getSize() == 1) {
                        polygonPoints.removeAt(polygonPoints.getSize() - 1);
                        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("start");
                        break;
                    }
                    if (polygonPoints.getSize() > 1) {
                        polygonPoints.removeAt(polygonPoints.getSize() - 1);
                        LSJPoint3d lastPoint = polygonPoints.getAt(polygonPoints.getSize() - 1);
                        int size = polygonPoints.getSize();
                        if (size == 1) {
                            globeControl.getGlobe().getMemoryLayer().removeFeatureByName("end");
                            globeControl.getGlobe().getMemoryLayer().removeFeatureByName("currentpolygon");
                            globeControl.getGlobe().getMemoryLayer().removeFeatureByName("time");
                        }
                        if (size >= 2) {
                            removeFeatureByCustomId(size);
                            globeControl.getGlobe().getMemoryLayer().removeFeatureByName("end");
                            globeControl.getGlobe().getMemoryLayer().removeFeatureByName("time");
                            globeControl.getGlobe().getMemoryLayer().removeFeatureByName("currentpolygon");
                            drawPolygon(polygonPoints, getResources().getString(R.string.out_color), Integer.parseInt(getResources().getString(R.string.polygon_linewidth)), getResources().getString(R.string.inner_color), "currentpolygon", "currentpolygon", "areadraw");
                            addMarker(lastPoint.x, lastPoint.y, "end.png", "终点", "end", textFontSize, 3, "end", EnumAlign.MiddleRight, 0);
                        }
                        globeControl.getGlobe().refresh();
                        break;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            // Commit opens the attribute editor only for a non-empty draft;
            // FeatureActivity.isCommit is set in every case.
            case R.id.commit:
                FeatureActivity.isCommit = true;
                if (editMode == 1 && linePoints.getSize() != 0) {
                    openFeatureEditor("1");
                } else if (editMode == 2 && polygonPoints.getSize() != 0) {
                    openFeatureEditor("2");
                }
                // An existing feature being re-edited is deleted from its dataset only when the
                // editor opened above commits the edited copy (msgSaveFeature).
                break;
            // Closing search removes the result markers and restores the 800 ms long press and the
            // toolbars.
            case R.id.close_search:
                drawLayout.setVisibility(View.GONE);
                globeControl.getGlobe().getMemoryLayer().removeFeatureByName("jsonicon");
                globeControl.setSceneLongPressTime(800L);
                editToolsLayout.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                break;
            // The avatar or name opens the user page (request 2) when logged in, or the login
            // screen (request 0) otherwise.
            case R.id.headimage:
            case R.id.menu_name: {
                EventReporter.reportEvent("loginUser", this);
                toggleDrawer();
                if (isLoggedIn) {
                    // The user info arrives from a background fetch; until then ask to wait.
                    if (userInfo == null) {
                        messageHandler.sendEmptyMessage(25);
                        break;
                    }
                    // The user page receives the last finished geocode result as the location
                    // address.
                    userInfo.setLocationAddress(geocodeResult);
                    Intent intent = new Intent(this, UserInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("currentUserInfo", userInfo);
                    intent.putExtra("userData", bundle);
                    startActivityForResult(intent, 2);
                } else {
                    startActivityForResult(new Intent(this, LoginAct.class).putExtra("cancel", false), 0);
                }
                break;
            }
            case R.id.localsystem_view:
                EventReporter.reportEvent("system_set", this);
                startActivityForResult(new Intent(this, SystemSetActivity.class), 0);
                toggleDrawer();
                break;
            case R.id.localcould_view:
                uploadToCloud();
                break;
            // The local-feature screen receives fresh copies of the four lists.
            case R.id.localfeature_view: {
                reloadFeatureLists();
                Intent featureIntent = new Intent(this, LocalFeatureActivity.class);
                Bundle allList = new Bundle();
                allList.putSerializable("markerList", markerList);
                allList.putSerializable("lineList", lineList);
                allList.putSerializable("polygonList", polygonFeatures);
                allList.putSerializable("guiList", guiList);
                featureIntent.putExtra("allList", allList);
                startActivity(featureIntent);
                break;
            }
            // The layer screen gets parallel lists of captions, paths and visibility flags (1
            // visible); its results come back as codes 3 and 4.
            case R.id.locallayer_view: {
                Intent intentLayer = new Intent(this, LayerActivity.class);
                LSJLayers layersLayer = MainActivity.globeControl.getGlobe().getLayers();
                int countLayer = layersLayer.GetCount();
                ArrayList<String> layerNames = new ArrayList<String>();
                ArrayList<Integer> isHides = new ArrayList<Integer>();
                ArrayList<String> layerPaths = new ArrayList<String>();
                for (int i = 0; i < countLayer; i++) {
                    LSJLayer currentLayer = layersLayer.GetLayerByIndex(i);
                    String layerName = currentLayer.getName();
                    layerNames.add(currentLayer.getCaption());
                    layerPaths.add(layerName);
                    isHides.add(currentLayer.getVisible() ? 1 : 0);
                }
                Bundle extrasLayer = new Bundle();
                extrasLayer.putStringArrayList("layer_names", layerNames);
                extrasLayer.putStringArrayList("layer_paths", layerPaths);
                extrasLayer.putIntegerArrayList("layer_isHides", isHides);
                intentLayer.putExtras(extrasLayer);
                startActivityForResult(intentLayer, 0);
                break;
            }
            case R.id.localterrain_view: {
                EventReporter.reportEvent("my_terrian", this);
                Intent intent = new Intent(this, TerrianActivity.class);
                LSJTerrains terrains = globeControl.getGlobe().getTerrains();
                ArrayList<String> names = new ArrayList<String>();
                ArrayList<Integer> isHides2 = new ArrayList<Integer>();
                ArrayList<String> paths = new ArrayList<String>();
                int terrainCount = terrains.GetCount();
                for (int i = 0; i < terrainCount; i++) {
                    LSJTerrain terrain = terrains.GetTerrainByIndex(i);
                    String path = terrain.getName();
                    String caption = terrain.getCaption();
                    if (!caption.equals("")) {
                        names.add(caption);
                    } else {
                        // Terrains without a caption are listed by their path without extension
                        // and terrain prefix.
                        names.add(ScreenUtils.stripExtension(path).replace(AppPaths.terrainPrefix, ""));
                    }
                    paths.add(path);
                    isHides2.add(terrain.getVisible() ? 1 : 0);
                }
                Bundle extralayers = new Bundle();
                extralayers.putStringArrayList("names", names);
                extralayers.putStringArrayList("paths", paths);
                extralayers.putIntegerArrayList("isHides", isHides2);
                intent.putExtras(extralayers);
                startActivityForResult(intent, 0);
                break;
            }
            // Export asks for a file name and type. lgd saves the memory layer and moves the .lgd
            // and .ldl into a folder of that name; shp prepares attributes and splits the output;
            // ldb copies the current solnevia.ldb. After any type, marker pictures and icons are
            // copied too.
            case R.id.localexport_view: {
                View layout = LayoutInflater.from(this).inflate(R.layout.edittext, null);
                final Spinner spinner = (Spinner) layout.findViewById(R.id.menu_export_spinner);
                spinner.setDropDownVerticalOffset(DensityUtils.dpToPx(this, 55.0F));
                final EditText exportNameEdit = (EditText) layout.findViewById(R.id.export_text);
                CustomDialog customDialog = new CustomDialog.Builder(this)
                        .setTitle("温馨提示")
                        .setMessage("一键导出轨迹、标点、标线、标面以及其资源到根目录下LocaSpace/Export文件夹下指定的lgd和shp文件")
                        .setContentView(layout)
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String fileName = exportNameEdit.getText().toString();
                                globeControl.getGlobe().getMemoryLayer().getAllFeatures().GetCount();
                                if (!fileName.equals("")) {
                                    switch (spinner.getSelectedItem().toString()) {
                                        case "lgd":
                                            MyWidget.showToast(MainActivity.this, "注意，lgd不会导出附件", 2000L);
                                            globeControl.getGlobe().getMemoryLayer().saveAs(AppPaths.exportDir + fileName + ".lgd");
                                            copyImage(AppPaths.exportDir + fileName + ".lgd",
                                                    false, AppPaths.exportDir + fileName);
                                            copyImage(AppPaths.exportDir + fileName + ".ldl",
                                                    false, AppPaths.exportDir + fileName);
                                            MyWidget.showToast(MainActivity.this, "导出lgd成功", 2000L);
                                            break;
                                        case "shp":
                                            prepareExportAttributes();
                                            String sourcePath = AppPaths.exportDir + fileName + ".shp";
                                            String targetPathPrefix = AppPaths.exportDir + fileName;
                                            String pointPath = AppPaths.exportDir + fileName + "_Point";
                                            String polylinePath = AppPaths.exportDir + fileName + "_Polyline";
                                            String polygonPath = AppPaths.exportDir + fileName + "_Polygon";
                                            // Arguments: the .shp to save, the target folder base,
                                            // then the polyline, point and polygon base paths, all
                                            // moved into that folder.
                                            exportShapefiles(MainActivity.this, sourcePath, targetPathPrefix, polylinePath, pointPath, polygonPath);
                                            break;
                                        case "ldb":
                                            // The ldb export copies the whole solnevia.ldb of the
                                            // current folder.
                                            String sourceFile = AppPaths.projectDir + "/" + folderName + "/solnevia.ldb";
                                            String destinationDir = AppPaths.exportDir + fileName;
                                            copyImage(sourceFile, true, destinationDir);
                                            MyWidget.showToast(MainActivity.this, "导出成功", 2000L);
                                            break;
                                        default:
                                            break;
                                    }
                                    // Resources are collected for every export type, including
                                    // ldb.
                                    collectMarkerResources(fileName);
                                } else {
                                    Toast.makeText(MainActivity.this, "文件名不能为空，导出失败！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                customDialog.setCanceledOnTouchOutside(false);
                customDialog.show();
                break;
            }
            // After confirmation the globe connects to a fixed data server; the result only shows
            // a toast.
            case R.id.server_view: {
                EventReporter.reportEvent("connect_server", this);
                CustomDialog customDialog1 = new CustomDialog.Builder(this)
                        .setTitle("温馨提示")
                        .setMessage("是否连接服务器？需要消耗大量流量和内存，请检查当前网络环境和手机内存。")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    boolean result = globeControl.getGlobe().
                                            connectServer("gis-data.example", 1500, "admin", "YOUR_PASSWORD");
                                    if (result) {
                                        Toast.makeText(MainActivity.this, "连接服务器成功！请点击本地图层查看。", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(MainActivity.this, "连接服务器失败！", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                customDialog1.setCanceledOnTouchOutside(true);
                customDialog1.show();
                break;
            }
            case R.id.localabout_view:
                EventReporter.reportEvent("about", this);
                aboutLayout.setVisibility(View.VISIBLE);
                aboutLayout.setClickable(true);
                toggleDrawer();
                break;
            // The info popup entries store infoType, which message 28 reads; the timer entry also
            // resets the text.
            case R.id.altitude_timetable:
                prefsEditor.putString("infoType", "中心点");
                popupWindow.dismiss();
                break;
            case R.id.lonlat_timetable:
                prefsEditor.putString("infoType", "定位坐标");
                popupWindow.dismiss();
                break;
            case R.id.gps_timetable:
                prefsEditor.putString("infoType", "GPS");
                popupWindow.dismiss();
                break;
            case R.id.time_timetable:
                closeButton2.setText("未开始记录");
                prefsEditor.putString("infoType", "轨迹计时");
                popupWindow.dismiss();
                break;
            default:
                break;
        }
        // Runs after every click, so choices from the popup entries are saved.
        prefsEditor.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window feature 1 is FEATURE_NO_TITLE.
        requestWindowFeature(1);
        // Environment sensors start before permissions are checked.
        environmentSensors = new SensorHelper(this).setPressureEnabled(true).setLightEnabled(true)
                .setHumidityEnabled(true).setTemperatureEnabled(true).setListener(new EnvironmentSensorCallback()).initSensors();

        // 动态权限确认
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0 && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            // initialize runs only when storage and fine location are both granted; otherwise both
            // are requested with code 1.
            try {
                this.initialize();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION"}, 1);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().otherActivities.remove(this);
        try {
            if (MyApplication.timer != null) {
                MyApplication.timer.cancel();
            }

            environmentSensors.unregister();
            this.unregisterSensors();
            // Datasets and the data source are closed only when the marker dataset is open; a
            // NullPointerException, e.g. before login when the datasets are null, is only logged.
            if (markerDataset.isOpened()) {
                markerDataset.close();
                polygonDataset.close();
                lineDataset.close();
                featureDatasetQuaternary.close();
                dataSource.Close();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the fix to message 28 on the handler rather than handling it here.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        Message message = new Message();
        message.what = msgLocationUpdate;
        message.obj = location;
        this.messageHandler.sendMessage(message);
    }

    @Override
    protected void onPause() {
        // While recording, MyApplication.editingInBackground is raised; the workspace is then
        // saved.
        if (this.isEditing) {
            MyApplication.editingInBackground = true;
        }

        try {
            globeControl.getGlobe().saveAsWorkSpace(workspacePath);
        } catch (NullPointerException e) {
        }

        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Both results 0 (granted) run initialize; otherwise the screen closes.
                if (grantResults.length > 0 && grantResults[0] == 0 && grantResults[1] == 0) {
                    try {
                        this.initialize();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, "没有所必需权限，软件无法运行", Toast.LENGTH_LONG).show();
                    this.finish();
                }
            default:
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // On return during recording, points in MyApplication.pendingPoints are appended to the
        // track.
        if (this.isEditing) {
            MyApplication.editingInBackground = false;
            if (this.trackPoints != null) {
                for (String s : MyApplication.pendingPoints) {
                    this.trackPoints.add(ScreenUtils.parsePoint(s));
                }
            }
        }

        try {
            globeControl.getGlobe().saveAsWorkSpace(workspacePath);
        } catch (NullPointerException e) {
        }

        // Features left by the cloud screen are imported and redrawn.
        try {
            if (this.restoreFeatures()) {
                globeControl.getGlobe().getMemoryLayer().removeAllFeatures();
                this.refreshDatasets();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Stops the globe control, flags background recording and stops vibration.
            globeControl.onStop();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (this.isEditing) {
            MyApplication.editingInBackground = true;
        }

        if (this.vibrator != null) {
            this.vibrator.cancel();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hold buttons: action 0 (down) starts tilting, moving or zooming, and action 1 (up)
        // stops. Returning false leaves the event to the view too.
        switch (v.getId()) {
            case R.id.up:
                switch (event.getAction()) {
                    case 0:
                        globeControl.globeTilt(true);
                        break;
                    case 1:
                        globeControl.stop();
                }
                break;
            case R.id.down:
                switch (event.getAction()) {
                    case 0:
                        globeControl.globeTilt(false);
                        break;
                    case 1:
                        globeControl.stop();
                }
                break;
            case R.id.left:
                switch (event.getAction()) {
                    case 0:
                        globeControl.globeMove(false);
                        break;
                    case 1:
                        globeControl.stop();
                }
                break;
            case R.id.right:
                switch (event.getAction()) {
                    case 0:
                        globeControl.globeMove(true);
                        break;
                    case 1:
                        globeControl.stop();
                }
                break;
            case R.id.small:
                switch (event.getAction()) {
                    case 0:
                        globeControl.globeZoom(false);
                        break;
                    case 1:
                        globeControl.stop();
                }
                break;
            case R.id.big:
                switch (event.getAction()) {
                    case 0:
                        globeControl.globeZoom(true);
                        break;
                    case 1:
                        globeControl.stop();
                }
        }

        return false;
    }

    /**
     * Called when the navigation control is released: cancels both scroll timers, clears the
     * motion flags and posts message 34, which then only stops the globe.
     */
    @Override
    public void stopMove() {
        EventReporter.reportEvent("my_bav_control", this);
        if (this.horizontalScrollTimer != null) {
            this.horizontalScrollTimer.cancel();
            this.horizontalScrollTask.cancel();
        }

        if (this.verticalScrollTimer != null) {
            this.verticalScrollTimer.cancel();
            this.verticalScrollTask.cancel();
        }

        this.isScrollingX = false;
        this.isAutoCenter = false;
        this.messageHandler.sendEmptyMessage(msgStopGlobe);
    }

    /**
     * 重新记录当前加载的图层路径
     */
    void refreshLayerList() {
        pathList.clear();
        LSJLayers layers = globeControl.getGlobe().getLayers();
        for (int i = 0; i < layers.GetCount(); i++) {
            pathList.add(layers.GetLayerByIndex(i).getName());
        }
    }

    /**
     * LayerManager's changes reach the globe as the list screens' results do (messages 10-13):
     * index is the place in the globe's layers (isLayer) or terrains, and the workspace is saved.
     */
    @Override
    public void onModeChanged(boolean visible, int index, boolean isLayer) {
        // Visibility changes are saved to the workspace at once.
        if (isLayer) {
            globeControl.getGlobe().getLayers().GetLayerByIndex(index).setVisible(visible);
        } else {
            globeControl.getGlobe().getTerrains().GetTerrainByIndex(index).setVisible(visible);
        }
        globeControl.getGlobe().saveAsWorkSpace(workspacePath);
    }

    @Override
    public void onItemToggled(int index, boolean isLayer) {
        if (isLayer) {
            globeControl.layerFlyToPosition(globeControl.getGlobe().getLayers().GetLayerByIndex(index));
        } else {
            globeControl.terrainFlyToPosition(globeControl.getGlobe().getTerrains().GetTerrainByIndex(index));
        }
    }

    @Override
    public void onRangeChanged(int from, int to, boolean isLayer) {
        // MoveUp(i) swaps the i-th with the one before it, one step at a time from from to to
        for (int i = from; i != to; i += from > to ? -1 : 1) {
            // E.g. from 3 to 1 calls MoveUp(3) then MoveUp(2); from 1 to 3 calls MoveUp(2) then
            // MoveUp(3), each time carrying the moved item one place.
            if (isLayer) {
                globeControl.getGlobe().getLayers().MoveUp(from > to ? i : i + 1);
            } else {
                globeControl.getGlobe().getTerrains().MoveUp(from > to ? i : i + 1);
            }
        }
        globeControl.getGlobe().saveAsWorkSpace(workspacePath);
    }

    /**
     * Despite its name, this removes the layer or terrain at index and saves the workspace.
     */
    @Override
    public void onItemSelected(int index, boolean isLayer) {
        LSJLayers layers = globeControl.getGlobe().getLayers();
        LSJTerrains terrains = globeControl.getGlobe().getTerrains();
        if (isLayer) {
            layers.RemoveLayerByName(layers.GetLayerByIndex(index).getName());
        } else {
            terrains.RemoveTerrainByName(terrains.GetTerrainByIndex(index).getName());
        }
        globeControl.getGlobe().saveAsWorkSpace(workspacePath);
        globeControl.getGlobe().refresh();
    }

    @Override
    public void onZoomChanged(float percent, int index, boolean isLayer) {
        // the engine's terrains have no opacity
        if (isLayer) {
            // Sets the layer's opacity to percent.
            globeControl.getGlobe().getLayers().GetLayerByIndex(index).setOpaque(percent);
        }
    }

    @Override
    public void onLayerChanged(boolean isLayer, String path, boolean visible) {
        LSJLayers layers = globeControl.getGlobe().getLayers();
        LSJTerrains terrains = globeControl.getGlobe().getTerrains();
        // LayerManager lists the new one first, so it is moved up to index 0
        if (isLayer) {
            layers.AddLayer(path).setVisible(visible);
            // E.g. with three layers the new one at index 2 is moved by MoveUp(2) then MoveUp(1).
            for (int i = layers.GetCount() - 1; i > 0; i--) {
                layers.MoveUp(i);
            }
        } else {
            terrains.AddTerrain(path).setVisible(visible);
            for (int i = terrains.GetCount() - 1; i > 0; i--) {
                terrains.MoveUp(i);
            }
        }
        globeControl.getGlobe().saveAsWorkSpace(workspacePath);
        globeControl.getGlobe().refresh();
    }

    /**
     * 云端登录成功：获取用户信息（msg 31），并上报当前位置
     */
    void onUploadSuccess() {
        new Thread(new UserInfoTask(this)).start();
    }

    /**
     * 从云端页面返回后，导入云端下载的要素和图层并重绘
     */
    void refreshAfterResult() {
        // Features are imported and redrawn only when the import file existed; layers are restored
        // either way.
        if (restoreFeatures()) {
            globeControl.getGlobe().getMemoryLayer().removeAllFeatures();
            refreshDatasets();
        }
        restoreLayers();
    }
}
