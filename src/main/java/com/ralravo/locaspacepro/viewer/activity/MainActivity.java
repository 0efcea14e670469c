package com.ralravo.locaspacepro.viewer.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.a_2;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import com.SolneVia.Globe.LSJDataSource;
import com.SolneVia.Globe.LSJFeature;
import com.SolneVia.Globe.LSJFeatureDataset;
import com.SolneVia.Globe.LSJGeoPolyline3D;
import com.SolneVia.Globe.LSJGlobeControl;
import com.SolneVia.Globe.LSJPoint3d;
import com.SolneVia.Globe.LSJPoint3ds;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.jaywei.PureVerticalSeekBar;
import com.landelix.FeatureServerDB;
import com.ralravo.solnevia.module_uitls.bean.UserInfo;
import com.ralravo.solnevia.module_uitls.views.NavController;
import com.ralravo.locaspacepro.uitls.adapter.BaseListAdapter;
import com.ralravo.locaspacepro.uitls.adapter.SearchResult;
import com.ralravo.locaspacepro.uitls.loader.DataLoader;
import com.ralravo.locaspacepro.uitls.AppPaths;
import com.ralravo.locaspacepro.uitls.TrackRecorder;
import com.ralravo.locaspacepro.uitls.viewother.CustomDialog;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Main map screen. Most state is static, so it is shared by every instance of this activity and
 * stays alive for as long as the process does.
 */
public class MainActivity extends Activity implements View.OnClickListener, View.OnTouchListener, AMapLocationListener, NavController.OnNavAndSpeedListener {

    public static LSJFeatureDataset markerDataset;
    public static LSJFeatureDataset lineDataset;
    public static LSJFeatureDataset polygonDataset;
    public static LSJFeatureDataset featureDatasetQuaternary;

    // userinfo
    public static UserInfo userInfo;
    public static ArrayList<PoiItem> poiItems;
    public static LSJPoint3d centerPoint;
    /**
     * This stays null until the globe is created, so any static access from elsewhere has to check
     * for null first.
     */
    public static LSJGlobeControl globeControl = null;

    /**
     * The workspace file sits directly under AppPaths.rootPath, so rootPath must end with a path
     * separator for the name to join correctly.
     */
    static final String workspacePath = AppPaths.rootPath +
            "locaspaceviewer.gws";

    public static boolean isFlagSet = false;

    /**
     * These start at 0.0 and are boxed Doubles, so code that unboxes them never sees null. Until a
     * location update arrives, the values read as coordinate (0, 0) rather than "unknown".
     */
    public static Double longitude = 0.0;//经度
    public static Double latitude = 0.0;//维度
    public static Double altitude = 0.0;//高度
    public static float accuracy = 0.0F;
    public static Double currentLatitude = 0.0;
    public static Double lastLatitude = 0.0;

    String currentFeatureGuid;
    LSJGeoPolyline3D trackLine;
    LSJPoint3ds trackPoints;
    LSJDataSource dataSource;
    private Vibrator vibrator;
    // setting
    private View menuView;
    private a_2 drawerToggle;
    DrawerLayout drawerLayout;
    private FrameLayout contentContainer;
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
    private ImageButton collectButton;
    private ImageButton menuButton;
    private ImageView centerCrossImage;
    private ImageView editReturnView;
    private TextView nameText;
    private TextView lengthText;
    private TextView azimuthText;
    private TextView altitudeText;
    private TextView areaText;
    private TextView distanceText;
    private TextView coordinateText;
    private TableRow scaleRow;
    private RelativeLayout aboutLayout;
    private DataLoader adapterHelper;
    private double totalDistance;
    private TextView bearingText;
    private RecyclerView resultList;
    private BaseListAdapter poiAdapter;
    private View footerView;
    private TextView speedText;
    private TextView addressText;
    private TextView gestureText;
    private RelativeLayout rightLayout;
    private RelativeLayout globeContainer;
    private RelativeLayout bottomBar;
    private LinearLayout editToolbar;
    private LinearLayout editToolsLayout;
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
    /**
     * Each zoom and move action has its own Timer and TimerTask pair. A cancelled TimerTask cannot
     * be scheduled again, so a new task is needed for every repeat.
     */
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
    private View backButton;
    private SharedPreferences infoPrefs;
    /**
     * These are boxed Booleans that start as null, so unboxing one before it has been assigned
     * throws a NullPointerException.
     */
    private Boolean isCheckedFlag;
    private Boolean centerCrossChecked;
    private Boolean isCompassOn;
    Boolean simpleMode;
    private SharedPreferences.Editor prefsEditor;
    private PopupWindow popupWindow;
    private NavController navController;
    PureVerticalSeekBar scrollBarY;
    EditText searchInput;
    ImageButton btnSearch;
    ImageButton searchClearButton;
    // 地图手势记录类
    TrackRecorder gestureHelper;
    TextView viewDistanceText;
    SensorManager sensorManager;
    SensorEventListener sensorListener;
    Sensor accelerometerSensor;
    Sensor magneticSensor;
    ImageButton compassButton;
    SharedPreferences preferences;
    /**
     * Holds the time of the previous back press in milliseconds. The initial 0 makes the first
     * press always count as a fresh one.
     */
    private long lastBackPressTime = 0L;
    /**
     * These start as empty strings rather than null, so they can be compared or concatenated
     * without a null check.
     */
    String pendingName = "";
    String pendingLayerName = "";
    String pendingFeatureName = "";
    private String headImageUrl = "";
    public boolean drawing = false;
    boolean isDrawerOpen = false;
    /**
     * These final message codes are declared without initializers, so each must be assigned
     * exactly once in every constructor. Keep them distinct, because messageHandler can only tell
     * messages apart by their code.
     */
    private final int msgCreateDataSource;
    private final int msgShowFeatureDetail;
    private final int msgFlyToFeature;
    private final int msgCloseDrawer;
    private final int msgSaveFeature;
    private final int msgDeleteLinePoint;
    private final int msgUpdateTerrains;
    private final int msgSearchEmpty;
    private final int msgShowDirection;
    private final int msgFeatureVisible;
    private final int msgLocationUpdate;
    private final int msgReloadSettings;
    private final int msgSyncResult;
    private final int msgHeadImage;
    private final int msgZoomOut;
    private final int msgZoomIn;
    private final int msgStopGlobe;
    private final int msgMoveOn;
    private final int msgMoveOff;
    private final int maxPointCount;
    private final int msgTiltOff;
    private final int msgStopMoveDone;
    private final int msgStopTiltDone;
    private final int msgUpdateTerrainsAlt;
    private final int msgUpdateLayers;
    private final int msgFlyToLayer;
    boolean hasLocation;
    boolean isEditing;
    float downX;
    float downY;
    float lastX;
    float lastY;
    /**
     * This is declared without an initializer and must be assigned in the constructor. Keeping it
     * final means the threshold can never change while a gesture is being tracked.
     */
    private final float angleThreshold;
    int editMode;
    boolean isScanning;
    private boolean isScrollingX;
    String currentTitle;
    boolean isMeasuringNow;
    List<SearchResult> searchResults;
    /**
     * These hold the latest accelerometer and magnetometer readings. Both arrays are needed before
     * a compass heading can be computed.
     */
    float[] accelerometerValues;
    float[] magneticValues;
    int textColor;
    private int measureFontSize;
    /**
     * These measurement type keys are final and have no initializer, so they must be set in the
     * constructor. Each key has to be unique or two measurement modes would be read as the same
     * one.
     */
    private final String distanceType;
    private final String lineAngleType;
    private final String areaType;
    private final String polygonAngleType;
    private final String areaDrawType;
    private final String distanceDrawType;
    private final String distanceDrawedType;
    private final String areaDrawedType;
    private final int measureCode;
    private final String layerNameKey;
    String pendingAction;
    private final String downloadPath;
    private String folderName;
    ArrayList<FeatureServerDB> markerFdbs;
    ArrayList<FeatureServerDB> lineFdbs;
    ArrayList<FeatureServerDB> polygonFdbs;
    ArrayList<FeatureServerDB> guiFdbs;
    // 点、面编辑动作
    private final int MODIFY_FEATURE;
    private final int MOVE_NODE;
    private final int INSERT_NODE;
    private final int DELETE_NODE;
    private final int DELETE_FEATURE;
    private final int ADD_FEATURE;
    private final int UNDO_EDIT;
    private final String logFilePath;
    List<String> layerNames;
    private boolean isAutoCenter;
    private boolean isPaused;
    private boolean isMeasuring;
    private boolean isEditingNode;
    private boolean isDrawing;
    private boolean isSearching;
    Handler messageHandler;
    private BroadcastReceiver receiver;
}
