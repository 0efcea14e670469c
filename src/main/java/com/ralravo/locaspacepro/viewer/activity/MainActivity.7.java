package com.ralravo.locaspacepro.viewer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.a_2;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.SolneVia.Globe.EnumAlign;
import com.SolneVia.Globe.Feature;
import com.SolneVia.Globe.GeoPoint3d;
import com.SolneVia.Globe.LSJGeoPolyline3D;
import com.SolneVia.Globe.LSJGlobeControl;
import com.SolneVia.Globe.LSJOnSurfaceViewCreated;
import com.SolneVia.Globe.LSJSimpleLineStyle3D;
import com.SolneVia.Globe.OnFeatureClickListener;
import com.SolneVia.Globe.OnSceneLongPressListener;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.jaywei.PureVerticalSeekBar;
import com.landelix.SQLiteDoFeature;
import com.ralravo.solnevia.module_uitls.views.NavController;
import com.ralravo.locaspacepro.uitls.adapter.BaseListAdapter;
import com.ralravo.locaspacepro.uitls.adapter.SearchResult;
import com.ralravo.locaspacepro.uitls.adapter.DividerItemDecoration;
import com.ralravo.locaspacepro.uitls.AppPaths;
import com.ralravo.locaspacepro.uitls.display.DensityUtils;
import com.ralravo.locaspacepro.uitls.AssetCopier;
import com.ralravo.locaspacepro.uitls.TrackRecorder;
import com.ralravo.locaspacepro.uitls.ScreenUtils;
import com.ralravo.locaspacepro.viewer.MyApplication;
import com.ralravo.locaspacepro.viewer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements View.OnClickListener,
        View.OnTouchListener, AMapLocationListener, NavController.OnNavAndSpeedListener {
    public static ArrayList<PoiItem> poiItems;
    public static LSJGlobeControl globeControl = null;
    LSJGeoPolyline3D trackLine;
    private View menuView;
    private a_2 drawerToggle;
    DrawerLayout drawerLayout;
    private FrameLayout contentContainer;
    private View browseButtons;
    private View bottomPanelView;
    private ImageButton searchButton;
    private ImageButton newCloudButton;
    private ImageButton collectButton;
    private TextView menuNameText;
    private View localSystemView;
    private View cloudExportIcon;
    private View cloudExportButton;
    private View layerPanelView;
    private View infoPanelView;
    private View navPanelView;
    private CircleImageView avatarImage;
    private ImageButton menuButton;
    private ImageButton closeButton;
    private ImageView centerCrossImage;
    private ImageView editReturnView;
    private TextView menuLabel3;
    private TextView terrainText;
    private TextView exportText;
    private TextView coordinateText;
    private TextView bearingText;
    private TextView altitudeText;
    private TextView addressText;
    private TableRow scaleRow;
    private RelativeLayout aboutLayout;
    private TextView nameText;
    private RecyclerView resultList;
    private BaseListAdapter<SearchResult, BaseListAdapter.ViewHolder> poiAdapter;
    private View footerView;
    private TextView speedText;
    private TextView altitudeText2;
    private TextView distanceText2;
    private RelativeLayout bottomLayout;
    private RelativeLayout globeContainer;
    private RelativeLayout bottomBar;
    private LinearLayout editToolbar;
    private LinearLayout editToolsLayout;
    private LinearLayout drawPanel;
    private LinearLayout drawLayout;
    private LinearLayout collectMenuLayout;
    private Button closeSearchButton;
    ImageButton actionButton;
    ImageButton addNodeButton;
    private ImageButton delNodeButton;
    private ImageButton clearButton;
    private ImageButton deleteButton;
    private View bottomBarView;
    private TextView azimuthText;
    private TextView lengthText;
    private TextView areaText;
    private TextView directionLocationText;
    private TextView areaText2;
    private View guiInfoView;
    private SharedPreferences preferences;
    private Boolean isCheckedFlag;
    private Boolean centerCrossChecked;
    private Boolean isCompassOn;
    Boolean simpleMode;
    private SharedPreferences.Editor prefsEditor;
    private NavController navController;
    PureVerticalSeekBar zoomSeekBar;
    ImageButton addButton;
    ImageButton backButton;
    TrackRecorder gestureHelper;
    TextView closeButton2;
    SensorManager sensorManager;
    SensorEventListener sensorListener;
    Sensor accelerometer;
    Sensor magnetometer;
    ImageButton gpsButton;
    SharedPreferences infoPrefs;
    boolean hasLocation;
    List<SearchResult> searchResults;
    private int measureFontSize;

    private void initialize() {
        ScreenUtils.setupScreen(this);
        MyApplication.getInstance().addActivity(this);


        try {
            // If construction throws, globeControl stays null (or keeps the instance from an
            // earlier activity, since the field is static) and the later addView and listener
            // calls fail on it.
            globeControl = new LSJGlobeControl(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.main_frame);
        // Opened again later with MODE_PRIVATE, which has the value 0, so both lookups return the
        // same preferences file.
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
            assetCopier.assets = assetCopier.context.getAssets();

            // Without mounted external storage the copy is skipped with a short notice, but
            // AppPaths.init still runs afterwards.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Toast.makeText(assetCopier.context, "请插入sd卡！", Toast.LENGTH_SHORT).show();
            } else {
                String solnevia = Environment.getExternalStorageDirectory() + File.separator + "SolneVia";
                File file = new File(solnevia);
                // The directory is created when missing and the assets are copied in both cases,
                // so every launch copies the bundled SolneVia folder again.
                if (file.exists()) {
                    assetCopier.copyAssets("SolneVia", solnevia);
                } else if (!file.exists()) {
                    file.mkdirs();
                    assetCopier.copyAssets("SolneVia", solnevia);
                }
            }
            // AppPaths.rootPath is read by the cache cleanup below, so this call must come before
            // it; if anything above throws, this call is skipped.
            AppPaths.init();
        } catch (Exception e) {
            Toast.makeText(this, "写入数据失败！", Toast.LENGTH_SHORT).show();
        }
        try {
            // The raster cache is deleted only on a first start, and the flag is cleared only when
            // the folder existed, so a first start without the folder keeps trying on later
            // launches.
            if (preferences.getBoolean("isFirstStart", true)) {
                File file = new File(AppPaths.rootPath + "RasterCache");
                if (file.exists()) {
                    ScreenUtils.deleteFile(file);
                    preferences.edit().putBoolean("isFirstStart", false).commit();
                }
            }
        } catch (Exception e) {
            // The message is built here but not logged or shown, so a failed cache deletion has no
            // visible effect.
            StringBuilder sb = new StringBuilder();
            sb.append("删除瓦片错误=");
            sb.append(e);
        }
        try {
            // The default of 20 applies when the key has never been stored.
            measureFontSize = getSharedPreferences("setting", 0).getInt("measureFontSize", 20);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        bottomBar = findViewById(R.id.main_title_bar);
        // The list is static, so a new activity instance replaces the one used by any earlier
        // instance.
        poiItems = new ArrayList<PoiItem>();


        closeSearchButton = findViewById(R.id.close_search);
        closeSearchButton.setOnClickListener(this);//关闭搜索

        drawLayout = findViewById(R.id.linearSearch);
        // The alpha of 150 out of 255 makes the search panel background partly see-through; the
        // drawable may be shared with other views using the same resource.
        drawLayout.getBackground().setAlpha(150);

        altitudeText = findViewById(R.id.lonlatinfo);

        collectMenuLayout = findViewById(R.id.collectmenu);
        hasLocation = false;

        bearingText = findViewById(R.id.poptext);
        nameText = findViewById(R.id.totalpop);

        collectButton = findViewById(R.id.popbtn);
        closeButton = findViewById(R.id.nocollect);
        // globe
        globeContainer = findViewById(R.id.globe);
        // The globe control must exist before this point; it is added once, and a second addView
        // of the same static instance while it still has a parent would throw.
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
        // The boolean defaults to true, so the cross shows on the first launch; INVISIBLE keeps
        // its layout space when hidden.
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

        // The starting progress of 50 corresponds to a zoom argument of 4.0 through the formula in
        // onProgress.
        zoomSeekBar.setProgress(50.0F);   //设置SeekBar
        zoomSeekBar.setAlpha((float) 0.1);
        bottomBarView = findViewById(R.id.seekBarHelper);
        bottomBarView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // 抬起时把触摸交给滑动条处理
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    zoomSeekBar.onTouchEvent(motionEvent);
                }
                return true;
            }
        });
        zoomSeekBar.setOnSlideChangeListener(new PureVerticalSeekBar.OnSlideChangeListener() {

            @Override
            public void onProgress(int progress) {
                globeControl.getGlobe().GlobeZoom((float) ((4.5 - progress / 20.0) * 2));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
        });
        //导航条
        navController = findViewById(R.id.main_nav_control);
        navController.setOnNavAndSpeedListener(this);
        // Compass, zoom bar and its touch helper show and hide together; only the helper uses
        // GONE, so it gives up its space while the other two keep theirs.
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

        gestureHelper = new TrackRecorder();
        gestureHelper.callback = new TrackRecorder.Callback() {
            @Override
            public void onUpdate(double lat, double lon, double height, long time) {
            }
        };
        scaleRow.setOnClickListener(this);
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


        trackLine = new LSJGeoPolyline3D();
        LSJSimpleLineStyle3D LineStyle = new LSJSimpleLineStyle3D();
        LineStyle.setLineColor(getResources().getString(R.string.out_color));
        LineStyle.setLineWidth(1f);
        trackLine.setStyle(LineStyle);


        // The drawer cannot be opened by swiping; it is only opened from code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        drawerToggle = new a_2(this, drawerLayout) {
        };

        drawerLayout.addDrawerListener(drawerToggle);

        globeControl.setOnSurfaceCreated(new LSJOnSurfaceViewCreated() {
            @Override
            public void onSurfaceCreatedSuccess() {
            }
        });

        globeControl.setOnSceneLongPress(new OnSceneLongPressListener() {
            @Override
            public void onSceneLongPress(GeoPoint3d geoPoint3d) {
            }
        });

        globeControl.setOnFeatureClick(new OnFeatureClickListener() {
            @Override
            public void onFeatureClick(final Feature feature) {
            }

        });
        globeControl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        new SQLiteDoFeature(this);

        // 全局搜索
        poiAdapter = new BaseListAdapter<SearchResult, BaseListAdapter.ViewHolder>(this, searchResults) {
            @Override
            public BaseListAdapter.ViewHolder createHolder(ViewGroup parent, int viewType) {
                return new BaseListAdapter.ViewHolder(mInflater.inflate(R.layout.recyc_item, null));
            }

            @Override
            public void bindHolder(BaseListAdapter.ViewHolder holder, int position) {
                SearchResult searchResult = searchResults.get(position);
                TextView resultName = holder.getView(R.id.search_name);
                resultName.setText(searchResult.getName());
                TextView resultAddr = holder.getView(R.id.search_addr);
                resultAddr.setText(searchResult.getAddr());
                TextView searchIndex = holder.getView(R.id.search_index);
                // The displayed index is one-based, so position 0 shows "1".
                searchIndex.setText((position + 1) + "");
            }
        };
        poiAdapter.itemClickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
            }
        };
        resultList.setAdapter(poiAdapter);
        resultList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        resultList.addItemDecoration(new DividerItemDecoration(this,
                R.drawable.divider_px));

        // 传感器管理
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int i) {

            }
        };
        // Runs after every view it touches has been looked up, since it reads bottomBar, scaleRow,
        // searchButton, newCloudButton and editToolsLayout.
        applyDisplayMode();

        // Exactly one footer button is clicked, chosen by the stored "infoType"; a missing key
        // falls back to "中心点", and an unrecognised value clicks none of them.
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
     * hidden) and the normal one, and repositions the navigation compass to match.
     */
    private void applyDisplayMode() {
        View viewbg = findViewById(R.id.viewbg);

        if (simpleMode) {
            bottomBar.setBackgroundColor(Color.TRANSPARENT);
            viewbg.setBackgroundColor(Color.TRANSPARENT);
            scaleRow.setVisibility(View.INVISIBLE);
            searchButton.setVisibility(View.INVISIBLE);
            newCloudButton.setVisibility(View.INVISIBLE);
            editToolsLayout.setVisibility(View.INVISIBLE);
            // The simple mode places the compass with a smaller second offset (30dp instead of
            // 100dp), since the top bar is transparent here; the other three values match the
            // normal branch.
            globeControl.getGlobe().SetNaviCompass(EnumAlign.TopRight, DensityUtils.dp2px(MainActivity.this, 20.0F), DensityUtils.dp2px(MainActivity.this, 30.0F), DensityUtils.dp2px(MainActivity.this, 30.0F), DensityUtils.dp2px(MainActivity.this, 60.0F), true, true);
        } else {
            bottomBar.setBackgroundColor(getResources().getColor(R.color.bgBlue));
            viewbg.setBackgroundColor(getResources().getColor(R.color.bgBlue));
            scaleRow.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
            newCloudButton.setVisibility(View.VISIBLE);
            editToolsLayout.setVisibility(View.VISIBLE);
            globeControl.getGlobe().SetNaviCompass(EnumAlign.TopRight, DensityUtils.dp2px(MainActivity.this, 20.0F), DensityUtils.dp2px(MainActivity.this, 100.0F), DensityUtils.dp2px(MainActivity.this, 30.0F), DensityUtils.dp2px(MainActivity.this, 60.0F), true, true);
        }
    }
}
