package com.ralravo.locaspacepro.viewer.activity;

import android.app.Activity;
import android.hardware.Sensor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;
import com.SolneVia.Globe.LSJDataSource;
import com.SolneVia.Globe.LSJFeatureDataset;
import com.SolneVia.Globe.LSJGlobeControl;
import com.SolneVia.Globe.LSJPoint3ds;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.ralravo.solnevia.module_uitls.views.NavController;
import com.ralravo.locaspacepro.uitls.AppPaths;
import com.ralravo.locaspacepro.uitls.ScreenUtils;
import com.ralravo.locaspacepro.uitls.EventTracker;
import com.ralravo.locaspacepro.viewer.MyApplication;
import com.ralravo.locaspacepro.viewer.R;
import com.umeng.analytics.MobclickAgent;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity implements View.OnClickListener,
        View.OnTouchListener, AMapLocationListener, NavController.OnNavAndSpeedListener {

    public static LSJFeatureDataset markerDataset;
    public static LSJFeatureDataset lineDataset;
    public static LSJFeatureDataset polygonDataset;
    public static LSJFeatureDataset featureDatasetQuaternary;
    public static LSJGlobeControl globeControl = null;
    static final String workspacePath = AppPaths.rootDir + "locaspaceviewer.gws";
    LSJPoint3ds trackPoints;
    LSJDataSource dataSource;
    private Vibrator vibrator;
    private Timer horizontalScrollTimer;
    private Timer secondaryTimer;
    private TimerTask horizontalScrollTask;
    private TimerTask secondaryTask;
    Sensor accelerometer;
    Sensor magnetometer;
    public boolean drawing = false;
    boolean isEditing;
    private boolean isScrollingX;
    private boolean isAutoCenter;
    Handler messageHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature id 1 removes the title bar; it has to be requested before any content view is
        // set, so it stays ahead of initialize.
        requestWindowFeature(1);

        // 动态权限确认
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0 && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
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
        try {
            if (MyApplication.timer != null) {
                MyApplication.timer.cancel();
            }

            this.unregisterSensors();
            // Only the marker dataset is checked, so all four datasets and the data source are
            // taken to open and close together; a NullPointerException from any of them ends the
            // rest of the cleanup.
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

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Location callbacks are forwarded to messageHandler as what 28 with the location in obj,
        // so the handler does the work rather than this callback.
        Message message = new Message();
        message.what = 28;
        message.obj = location;
        this.messageHandler.sendMessage(message);
    }

    @Override
    protected void onPause() {
        // The editing flag goes to MyApplication so work done while the activity is hidden knows
        // editing is still under way; onResume clears it.
        if (this.isEditing) {
            MyApplication.editingInBackground = true;
        }

        try {
            // The globe is saved to the workspace file whenever the activity leaves the
            // foreground; before initialize has set globeControl this throws NullPointerException,
            // which is ignored.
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
                // Only indexes 0 and 1 are read, in the order onCreate requested them; if either
                // permission is denied the activity finishes, since initialize needs storage and
                // location.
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
            // Case 1 has no break and falls into an empty default, so nothing runs after the grant
            // handling.
            default:
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // Points queued in MyApplication.pendingPoints while in the background are appended to the
        // current track, only when a track exists.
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

        try {
            // The memory layer is emptied and the datasets reloaded only when restoreFeatures
            // reports true, so features are not shown twice.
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
        // Each direction button starts a continuous globe motion on ACTION_DOWN (0) and stops it
        // on ACTION_UP (1); other actions are ignored. Returning false lets the view go on
        // handling the event.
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

    @Override
    public void stopMove() {
        EventTracker.onEvent("my_bav_control", this);
        // Each timer is cancelled with its task, so the two fields are assumed to be set together.
        if (this.horizontalScrollTimer != null) {
            this.horizontalScrollTimer.cancel();
            this.horizontalScrollTask.cancel();
        }

        if (this.secondaryTimer != null) {
            this.secondaryTimer.cancel();
            this.secondaryTask.cancel();
        }

        this.isScrollingX = false;
        this.isAutoCenter = false;
        // Message 34 goes out after both scroll flags are cleared, so its handler sees that no
        // motion is running.
        this.messageHandler.sendEmptyMessage(34);
    }
}
