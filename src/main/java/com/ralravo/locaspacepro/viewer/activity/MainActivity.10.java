package com.ralravo.locaspacepro.viewer.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.SolneVia.Globe.EnumAlign;
import com.SolneVia.Globe.EnumAltitudeMode;
import com.SolneVia.Globe.LSJFeature;
import com.SolneVia.Globe.LSJFeatureDataset;
import com.SolneVia.Globe.LSJGeoPolyline3D;
import com.SolneVia.Globe.LSJGlobeControl;
import com.SolneVia.Globe.LSJLayer;
import com.SolneVia.Globe.LSJLayers;
import com.SolneVia.Globe.LSJPoint3d;
import com.SolneVia.Globe.LSJPoint3ds;
import com.SolneVia.Globe.LSJTerrain;
import com.SolneVia.Globe.LSJTerrains;
import com.SolneVia.Globe.LSJVariant;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.landelix.FeatureServerDB;
import com.ralravo.solnevia.module_uitls.bean.UserInfo;
import com.ralravo.solnevia.module_uitls.views.NavController;
import com.ralravo.locaspacepro.uitls.AppPaths;
import com.ralravo.locaspacepro.uitls.EventTracker;
import com.ralravo.locaspacepro.uitls.ScreenUtils;
import com.ralravo.locaspacepro.uitls.TrackRecorder;
import com.ralravo.locaspacepro.uitls.UiUtils.DensityUtils;
import com.ralravo.locaspacepro.uitls.list.SearchResult;
import com.ralravo.locaspacepro.uitls.viewother.CustomDialog;
import com.ralravo.locaspacepro.uitls.viewother.MyWidget;
import com.ralravo.locaspacepro.viewer.R;
import java.util.ArrayList;
import java.util.List;

/**
 * Main globe screen. It routes every button click, manages line, polygon and marker drawing, track
 * recording, exports and the side drawer.
 */
public class MainActivity extends Activity implements View.OnClickListener, View.OnTouchListener,
        AMapLocationListener, NavController.OnNavAndSpeedListener {
    /**
     * These fields are static, so other activities read and write the same datasets, user and last
     * location.
     */
    public static LSJFeatureDataset lineDataset;
    public static LSJFeatureDataset polygonDataset;
    public static LSJFeatureDataset featureDatasetQuaternary;
    public static UserInfo userInfo;
    public static ArrayList<PoiItem> poiItems;
    public static LSJPoint3d centerPoint;
    public static LSJGlobeControl globeControl = null;
    public static boolean isGuest = false;
    /**
     * The coordinates start at 0.0 until the first location fix arrives.
     */
    public static Double longitude = 0.0, latitude = 0.0;
    public static float accuracy = 0.0f;
    String currentFeatureGuid;
    LSJGeoPolyline3D trackLine;
    LSJPoint3ds trackPoints;
    private View menuView;
    private FrameLayout contentContainer;
    private View browseButtons;
    private View bottomPanelView;
    private ImageButton menuButton;
    private ImageView centerCrossImage;
    private RelativeLayout aboutLayout;
    private View footerView;
    private RelativeLayout bottomBar;
    private RelativeLayout globeContainer;
    private LinearLayout editToolbar;
    private LinearLayout editToolsLayout;
    private LinearLayout drawPanel;
    private LinearLayout drawLayout;
    LSJFeature selectedFeature;
    LSJPoint3d pendingNode;
    LSJPoint3ds linePoints;
    LSJPoint3ds polygonPoints;
    private View guiInfoView;
    private Boolean centerCrossChecked;
    private SharedPreferences.Editor prefsEditor;
    private PopupWindow popupWindow;
    ImageButton addButton;
    ImageButton backButton;
    TrackRecorder gestureHelper;
    TextView infoText;
    SensorManager sensorManager;
    SensorEventListener sensorListener;
    Sensor accelerometer;
    Sensor magnetometer;
    ImageButton gpsButton;
    SharedPreferences guiInfoPrefs;
    String locationText = "";
    String geocodeResult = "";
    /**
     * This flag is read as "logged in" by the edit, track and user-info handlers.
     */
    public boolean drawing = false;
    private final int maxPointCount;
    boolean isEditing;
    /**
     * editMode is 0 for no drawing, 1 for line and 2 for polygon. linePoints and polygonPoints are
     * non-null only in their own mode.
     */
    int editMode;
    boolean inEditMode;
    boolean nightMode;
    List<SearchResult> searchResults;
    float[] accelerometerValues;
    int textFontSize;
    private String folderName;
    ArrayList<FeatureServerDB> guiList;
    ArrayList<FeatureServerDB> markerList;
    ArrayList<FeatureServerDB> lineList;
    ArrayList<FeatureServerDB> polygonFeatures;
    private BroadcastReceiver saveReceiver;

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_back:
                aboutLayout.setVisibility(View.GONE);
                // Clicking the menu button returns from the about page to the open drawer.
                menuButton.callOnClick();
                break;
            case R.id.qq_number:
                EventTracker.track("qq_number", this);
                ((ClipboardManager) getSystemService("clipboard"))
                        .setPrimaryClip(ClipData.newPlainText("text", "123456789"));
                Toast.makeText(this, "QQ号已经成功复制到了剪切板", Toast.LENGTH_SHORT).show();
                break;
            case R.id.delete:
                // Clearing asks for confirmation only when the current line or polygon has points.
                // With no points, delete does nothing.
                if (editMode == 1 && linePoints.getSize() != 0) {
                    // The three flags of showClearConfirm differ by caller. Leaving edit mode
                    // passes the first as true, switching between line and polygon passes the
                    // second, and adding a marker passes the third.
                    showClearConfirm("是否要取消当前正在绘制的线？", "1", false, false, false);
                } else if (editMode == 2 && polygonPoints.getSize() != 0) {
                    showClearConfirm("是否要取消当前正在绘制的面？", "2", false, false, false);
                }
                break;
            case R.id.guiinfo:
                // The drawer content is swapped, not stacked, so only one panel view is ever
                // attached.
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
            case R.id.search: {
                EventTracker.track("search", this);
                if (isGuest) {
                    MyWidget.showToast(this, "请登录后使用搜索功能", 2000L);
                } else {
                    // Earlier search icons are cleared before a new search starts.
                    globeControl.getGlobe().getMemoryLayer().removeFeatureByName("jsonicon");
                    searchResults.clear();
                    centerPoint = getCenterPoint();
                    ArrayList<String> arrayList = new ArrayList<String>();
                    int[] location = new int[4];
                    location[0] = globeContainer.getLeft();
                    location[1] = globeContainer.getTop();
                    location[2] = globeContainer.getRight();
                    location[3] = globeContainer.getBottom();
                    // Screen y grows downward, so the left-bottom scene corner comes from (left,
                    // bottom) and the right-top corner from (right, top).
                    LSJPoint3d leftBottom = globeControl.getGlobe().screenToScene(location[0], location[3]);
                    LSJPoint3d rightTop = globeControl.getGlobe().screenToScene(location[2], location[1]);
                    // The four "lon,lat" corners go in this order: top-left, bottom-left,
                    // bottom-right, top-right. For example, a view spanning lon 116.0 to 117.0 and
                    // lat 39.0 to 40.0 gives "116.0,40.0", "116.0,39.0", "117.0,39.0",
                    // "117.0,40.0".
                    arrayList.add(leftBottom.getX() + "," + rightTop.getY());
                    arrayList.add(leftBottom.getX() + "," + leftBottom.getY());
                    arrayList.add(rightTop.getX() + "," + leftBottom.getY());
                    arrayList.add(rightTop.getX() + "," + rightTop.getY());
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("currentbounds", arrayList);
                    // The search receives the visible bounds, zoom level and center so results can
                    // be limited to the current view.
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
                if (isPhone) {
                    popupWindow = new PopupWindow(footerView, ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setFocusable(true);
                    // The popup is first shown at a fixed dp offset under the top of the window,
                    // then anchored below the stopwatch button.
                    popupWindow.showAtLocation(findViewById(R.id.stopwatch), Gravity.TOP, -DensityUtils.dpToPx(this, 75.0F), DensityUtils.dpToPx(this, 80.0F));
                    popupWindow.showAsDropDown(findViewById(R.id.stopwatch));
                } else {
                    popupWindow = new PopupWindow(footerView, ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, false);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setFocusable(true);
                    popupWindow.showAtLocation(findViewById(R.id.stopwatch), Gravity.TOP, -DensityUtils.dpToPx(this, 20.0F), DensityUtils.dpToPx(this, 75.0F));
                    popupWindow.showAsDropDown(findViewById(R.id.stopwatch));
                }

                break;
            case R.id.is_edit:
                EventTracker.track("is_edit", this);
                // drawing is the logged-in flag here. When it is false, editing, tracks and the
                // user page are refused with a guest dialog.
                if (drawing) {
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
            case R.id.gui:
                EventTracker.track("gui", this);
                if (drawing) {
                    // isEditing is true while a GPS track is being recorded, so this button
                    // toggles between asking to stop and asking to start.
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
                                        TrackRecorder recorder = gestureHelper;
                                        // Setting stopped and zeroing elapsedSeconds halts the
                                        // timer. Only when the info panel shows "轨迹计时" does the
                                        // label reset.
                                        recorder.stopped = true;
                                        recorder.elapsedSeconds = 0;
                                        String timeTabLabel = MainActivity.this.guiInfoPrefs.
                                                getString("infoType", "中心点");
                                        if (timeTabLabel.equals("轨迹计时")) {
                                            infoText.setText("未开始记录");
                                        }
                                        isEditing = false;
                                        // The track is saved with an empty name before the
                                        // refresh. The sensors registered at start are released
                                        // last.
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
                                        // Both sensors are registered at normal rate when
                                        // recording starts and unregistered when it ends. Keep the
                                        // two in step, or the listeners stay attached.
                                        sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
                                        sensorManager.registerListener(sensorListener, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
                                        addButton.setImageResource(R.drawable.guistated);
                                        // Clicking the back button closes whatever edit panel is
                                        // open before recording starts.
                                        backButton.callOnClick();
                                        isEditing = true;
                                        gpsButton.setVisibility(View.VISIBLE);
                                        TrackRecorder recorder = gestureHelper;
                                        // Pending tick messages are removed before the next one is
                                        // queued one second out. A second start would otherwise
                                        // run two tick chains and count time twice as fast.
                                        recorder.handler.removeMessages(1);
                                        recorder.handler.sendEmptyMessageDelayed(1, 1000L);
                                        recorder.stopped = false;
                                        infoText.setText("00:00:00");
                                        // The point list starts empty, so the stored LSVA_POINTS
                                        // string describes no points when recording starts.
                                        trackPoints = new LSJPoint3ds();
                                        // The track UUID is wrapped in braces, for example
                                        // "{xxxxxxxx-...}". LSVA_UUID keeps it in that form.
                                        currentFeatureGuid = "{" + ScreenUtils.generateUuid() + "}";
                                        // Recording is already switched on above, so if anything
                                        // here throws NullPointerException, the track keeps
                                        // running without a saved feature.
                                        try {
                                            String points = pointsToString(trackPoints);
                                            LSJFeature feature = featureDatasetQuaternary.createFeature();
                                            // The geometry is the shared trackLine field, not a
                                            // line built from trackPoints.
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
                                            // LSVA_TYPE "2" marks this feature as a track. The
                                            // name, visibility, color, width 1, UUID and points
                                            // are written before the single save call.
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
            case R.id.location: {
                LSJPoint3d point = new LSJPoint3d();
                point.setX(longitude);
                point.setY(latitude);
                // The camera flies to 2000 m above ground at the last fix, and the fly speed is
                // set just before.
                point.setZ(2000.0);
                globeControl.getGlobe().setFlyToPointSpeed(80000.0);
                globeControl.getGlobe().flyToPosition(point, EnumAltitudeMode.RelativeToGround);
                break;
            }
            case R.id.line_edit:
                EventTracker.track("line_edit", this);
                if (drawPanel.getVisibility() == View.VISIBLE) {
                    // Switching from polygon to line discards the polygon list. If it has points,
                    // the switch waits for confirmation instead.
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
                        // A second tap on the active line tool turns drawing off. It clears the
                        // points and then removes every temporary feature by name from the memory
                        // layer.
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
            case R.id.polygon_edit:
                EventTracker.track("polygon_edit", this);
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
                        // The same turn-off as for lines, except that the feature removed is
                        // "currentpolygon".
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
            case R.id.add_marker:
                EventTracker.track("add_marker", this);
                if (editMode == 1) {
                    if (linePoints.getSize() != 0) {
                        showClearConfirm("取消正在绘制的线,并添加标注？", "1", false, false, true);
                    } else {
                        ((ImageButton) findViewById(R.id.line_edit)).setImageResource(R.drawable.line);
                        ((ImageButton) findViewById(R.id.polygon_edit)).setImageResource(R.drawable.polygon);
                        drawPanel.setVisibility(View.GONE);
                        editMode = 0;
                        // Line and polygon tools are reset and editMode set to 0 before the marker
                        // editor opens, so no half-drawn shape remains active.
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
            case R.id.edit_return:
                if (editMode == 1) {
                    if (linePoints.getSize() != 0) {
                        showClearConfirm("是否要取消当前正在绘制的线？", "1", true, false, false);
                    } else {
                        ((ImageButton) findViewById(R.id.line_edit)).setImageResource(R.drawable.line);
                        ((ImageButton) findViewById(R.id.polygon_edit)).setImageResource(R.drawable.polygon);
                        // Leaving edit mode restores the browse layout and hides the drawing
                        // toolbars. It mirrors what is_edit set up.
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
                // The center cross stays visible after leaving edit mode only if the user turned
                // it on.
                if (!centerCrossChecked) {
                    centerCrossImage.setVisibility(View.INVISIBLE);
                }
                // inEditMode is cleared whichever branch ran above.
                inEditMode = false;
                break;
            case R.id.add_node: {
                // A node the user picked takes precedence. Without one, the node goes at the
                // current screen center.
                LSJPoint3d target = pendingNode != null ? pendingNode : getCenterPoint();
                addDrawPoint(target);
                break;
            }
            case R.id.del_node:
                // Measurement labels are removed first because any removal makes them stale.
                globeControl.getGlobe().getMemoryLayer().removeFeatureByName("time");
                globeControl.getGlobe().getMemoryLayer().removeFeatureByName("areadraw");
                globeControl.getGlobe().getMemoryLayer().removeFeatureByName("distancedraw");
                if (editMode == 1) {
                    // With a single point, only the start marker exists, so removing it needs no
                    // redraw.
                    if (linePoints.getSize() == 1) {
                        linePoints.removeAt(linePoints.getSize() - 1);
                        globeControl.getGlobe().getMemoryLayer().removeFeatureByName("start");
                        break;
                    }
                    // After the last point is removed, one remaining point leaves just the start
                    // marker. Two or more cause the line and end marker to be redrawn at the new
                    // last point.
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
                            // The per-segment feature keyed by the new size is removed before the
                            // shortened geometry is drawn again.
                            removeFeatureByCustomId(size);
                            globeControl.getGlobe().getMemoryLayer().removeFeatureByName("end");
                            globeControl.getGlobe().getMemoryLayer().removeFeatureByName("time");
                            globeControl.getGlobe().getMemoryLayer().removeFeatureByName("currentline");
                            int color = getColor(R.color.darkmagenta);
                            drawPolyline(linePoints, String.valueOf(color), Integer.parseInt(getResources().getString(R.string.linewidth)), "currentline", "currentline", "distancedrawed");
                            addMarker(lastPoint.x, lastPoint.y, "end.png", "终点", "end", textFontSize, 3, "end", EnumAlign.MiddleRight, 0);
                        }
                        globeControl.getGlobe().refresh();
                        break;
                    } else {
                        break;
                    }
                } else if (editMode == 2) {
                    // This mirrors the line case, but redraws the polygon with its outline width
                    // and fill color.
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
                            drawPolygon(polygonPoints, getResources().getString(R.string.out_color), Integer.parseInt(getResources().getString(R.string.polygon_linewidth)), getResources().getString(R.string.inner_color), "currentpolygon", "currentpolygon", "areadrawed");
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
            case R.id.commit:
                // The committed flag is set before the editor opens, so FeatureActivity sees it on
                // start.
                FeatureActivity.committed = true;
                if (editMode == 1 && linePoints.getSize() != 0) {
                    openFeatureEditor("1");
                } else if (editMode == 2 && polygonPoints.getSize() != 0) {
                    openFeatureEditor("2");
                }
                // An existing feature being re-edited is deleted from its dataset, and the dataset
                // that matches editMode is saved. The edited copy is written through the editor
                // opened above.
                if (selectedFeature != null) {
                    selectedFeature.delete();
                    if (editMode == 1) {
                        lineDataset.save();
                    } else if (editMode == 2) {
                        polygonDataset.save();
                    }
                }
                break;
            case R.id.close_search:
                drawLayout.setVisibility(View.GONE);
                globeControl.getGlobe().getMemoryLayer().removeFeatureByName("jsonicon");
                // The long-press time goes back to 800 ms when the search results close.
                globeControl.setSceneLongPressTime(800L);
                editToolsLayout.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                break;
            case R.id.headimage:
            case R.id.menu_name: {
                EventTracker.track("loginUser", this);
                toggleDrawer();
                if (drawing) {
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
                EventTracker.track("system_set", this);
                startActivityForResult(new Intent(this, SystemSetActivity.class), 0);
                toggleDrawer();
                break;
            case R.id.localcould_view:
                uploadToCloud();
                break;
            case R.id.localfeature_view: {
                // The receiver listens for "isSaveFeature" so the feature lists can react to saves
                // made in LocalFeatureActivity.
                IntentFilter filter = new IntentFilter();
                filter.addAction("isSaveFeature");
                registerReceiver(saveReceiver, filter);
                // The four lists are rebuilt just before they are passed, so the feature screen
                // sees current data.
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
            case R.id.locallayer_view: {
                Intent intentLayer = new Intent(this, LayerActivity.class);
                LSJLayers layersLayer = MainActivity.globeControl.getGlobe().getLayers();
                int countLayer = layersLayer.GetCount();
                ArrayList<String> layerNames = new ArrayList<String>();
                ArrayList<Integer> isHides = new ArrayList<Integer>();
                ArrayList<String> layerPaths = new ArrayList<String>();
                // Names, paths and visibility flags are parallel lists. Index i in each describes
                // layer i, and visible is sent as 1, hidden as 0.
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
                EventTracker.track("my_terrian", this);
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
                    // A terrain with an empty caption is labelled by its path's display name with
                    // the terrain prefix stripped.
                    if (!caption.equals("")) {
                        names.add(caption);
                    } else {
                        names.add(ScreenUtils.toDisplayName(path).replace(AppPaths.terrainPrefix, ""));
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
                                // An empty file name cancels the export with a toast, and nothing
                                // is written.
                                if (!fileName.equals("")) {
                                    switch (spinner.getSelectedItem().toString()) {
                                        case "lgd":
                                            MyWidget.showToast(MainActivity.this, "注意，lgd不会导出附件", 2000L);
                                            // The lgd export saves the memory layer and then
                                            // copies both the .lgd and the .ldl into a folder
                                            // named after the file. Attachments are not included,
                                            // and the user is warned of this.
                                            globeControl.getGlobe().getMemoryLayer().saveAs(AppPaths.exportDir + fileName + ".lgd");
                                            copyImage(AppPaths.exportDir + fileName + ".lgd",
                                                    false, AppPaths.exportDir + fileName);
                                            copyImage(AppPaths.exportDir + fileName + ".ldl",
                                                    false, AppPaths.exportDir + fileName);
                                            MyWidget.showToast(MainActivity.this, "导出lgd成功", 2000L);
                                            break;
                                        case "shp":
                                            prepareShapeExport();
                                            String sourcePath = AppPaths.exportDir + fileName + ".shp";
                                            String targetPathPrefix = AppPaths.exportDir + fileName;
                                            // The shp export writes one file per geometry kind,
                                            // named with the suffix _Point, _Polyline or _Polygon.
                                            String pointPath = AppPaths.exportDir + fileName + "_Point";
                                            String polylinePath = AppPaths.exportDir + fileName + "_Polyline";
                                            String polygonPath = AppPaths.exportDir + fileName + "_Polygon";
                                            showShapeFile(sourcePath, targetPathPrefix, polylinePath, pointPath, polygonPath);
                                            break;
                                        case "ldb":
                                            // The ldb export copies the whole solnevia.ldb of the
                                            // current folder.
                                            String sourceFile = AppPaths.dataDir + "/" + folderName + "/solnevia.ldb";
                                            String destinationDir = AppPaths.exportDir + fileName;
                                            copyImage(sourceFile, true, destinationDir);
                                            MyWidget.showToast(MainActivity.this, "导出成功", 2000L);
                                            break;
                                        default:
                                            break;
                                    }
                                    // This runs after every export format, including an
                                    // unrecognised spinner value.
                                    clearFeatures(fileName);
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
            case R.id.server_view: {
                EventTracker.track("connect_server", this);
                CustomDialog customDialog1 = new CustomDialog.Builder(this)
                        .setTitle("温馨提示")
                        .setMessage("是否连接服务器？需要消耗大量流量和内存，请检查当前网络环境和手机内存。")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Connection failures surface only as a stack trace. The toast
                                // shows only for a true or false result.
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
                // This dialog can be dismissed by touching outside, unlike the recording dialogs.
                customDialog1.setCanceledOnTouchOutside(true);
                customDialog1.show();
                break;
            }
            case R.id.localabout_view:
                EventTracker.track("about", this);
                aboutLayout.setVisibility(View.VISIBLE);
                aboutLayout.setClickable(true);
                toggleDrawer();
                break;
            // These four values are the only infoType strings set here. "中心点" is also the default
            // read when ending a track.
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
            // Choosing the timer display shows "未开始记录" until the next tick updates the text.
            case R.id.time_timetable:
                infoText.setText("未开始记录");
                prefsEditor.putString("infoType", "轨迹计时");
                popupWindow.dismiss();
                break;
            default:
                break;
        }
        // Every branch leaves the switch with break, so this commit runs after every click. That
        // is what saves an "infoType" chosen in the popup cases below. Clicks that change no
        // preference commit an editor with nothing pending.
        prefsEditor.commit();
    }
}
