package com.ralravo.locaspacepro.viewer.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.SolneVia.Globe.LSJGlobeControl;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.landelix.FeatureServerDB;
import com.ralravo.solnevia.module_uitls.bean.UserInfo;
import com.ralravo.solnevia.module_uitls.views.NavController;
import com.ralravo.locaspacepro.enums.FeatureType;
import com.ralravo.locaspacepro.uitls.AppPaths;
import com.ralravo.locaspacepro.uitls.viewother.CustomDialog;
import com.ralravo.locaspacepro.uitls.viewother.MyWidget;
import com.ralravo.locaspacepro.viewer.MyApplication;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Main screen. It routes sub-activity results into handler messages, closes overlays on back, and
 * turns a steering offset into repeated pan messages on timers.
 */
public class MainActivity extends Activity implements View.OnClickListener, View.OnTouchListener, AMapLocationListener,
        NavController.OnNavAndSpeedListener {
    /**
     * Static, so the user, the globe and the visitor flag are shared with other classes for the
     * life of the process, not of this activity.
     */
    public static UserInfo userInfo;
    /** 存放 地球对象 */
    public static LSJGlobeControl globeControl = null;
    /** 退出时保存的工作空间文件 */
    static final String WORKSPACE_PATH = AppPaths.basePath + "locaspaceviewer.gws";
    /** 是否以游客身份登录 */
    public static boolean isVisitor = false;
    /** 主界面左上角的滑动菜单 */
    DrawerLayout drawerLayout;
    private FrameLayout drawerMenu;
    private TextView userNameText;
    /** 云端导出 图标 */
    private View cloudExportIcon;
    /** 云端导出 按钮 */
    private View cloudExportButton;
    /** 侧滑菜单中的 头像 */
    private CircleImageView avatarImage;
    private ImageButton fragmentCloseButton;
    private ImageButton pickPointCloseButton;
    private ImageView bottomPanelCloseView;
    private TextView cloudItemText1;
    private TextView cloudItemText2;
    private TextView cloudItemText3;
    private TextView cloudItemText4;
    private TextView cloudExportLabel;
    private RelativeLayout fragmentLayout;
    private LinearLayout bottomPanel;
    /** 长按取点界面 */
    private LinearLayout pickPointLayout;
    private Timer horizontalScrollTimer;
    private Timer verticalScrollTimer;
    private TimerTask horizontalScrollTask;
    private TimerTask verticalScrollTask;
    SensorManager sensorManager;
    Sensor sensor;
    /** 上一次按返回键的时间 */
    private long lastBackPressedTime = 0L;
    String userName = "";
    String password = "";
    public boolean isLoggedIn = false;
    boolean isDrawerOpen = false;
    private String userInfoJson;
    ArrayList<FeatureServerDB> guiList;
    ArrayList<FeatureServerDB> markerList;
    ArrayList<FeatureServerDB> lineList;
    ArrayList<FeatureServerDB> polygonList;
    /**
     * Set by the timer tasks while a pan is running in that axis, and cleared when the task stops
     * itself.
     */
    private boolean isScrollingX;
    private boolean isScrollingY;
    private boolean scrollXNegative;
    private boolean scrollYPositive;
    Handler handler;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        new StringBuilder("\u5f53\u524d\u8bf7\u6c42\u7801=").append(requestCode).append(" \u5f53\u524d\u8fd4\u56de\u7801=")
                .append(resultCode);
        // All result routing keys on requestCode 0 with resultCode 1 to 12, except the requestCode
        // 2 and 5 branches below. Request 0 with result 11 does nothing.
        if (requestCode == 0 && resultCode == 1) {
            Bundle bundleExtra = intent.getBundleExtra("otherBundle");
            boolean isCloud = bundleExtra.getBoolean("isCould", false);
            String msg = bundleExtra.getString("msg");
            markerList = (ArrayList) bundleExtra.getSerializable("markerList");
            lineList = (ArrayList) bundleExtra.getSerializable("lineList");
            guiList = (ArrayList) bundleExtra.getSerializable("guiList");
            polygonList = (ArrayList) bundleExtra.getSerializable("polygonList");
            // The isCould flag separates a cloud download result from a login result. Features are
            // added only for the two messages shown, then message 6 follows 200 ms later.
            if (isCloud) {
                if (msg.equals("\u4ece\u4e91\u7aef\u4e2d\u4e0b\u8f7d\u5e76\u6dfb\u52a0\u5165\u672c\u5730\u6807\u8bb0")
                        || msg.equals("\u4ece\u4e91\u7aef\u4e2d\u4e0b\u8f7d\u5e76\u8986\u76d6\u672c\u5730\u6807\u8bb0")) {
                    addFeatures(markerList, FeatureType.MARKER);
                    addFeatures(lineList, FeatureType.POLYLINE);
                    addFeatures(guiList, FeatureType.GUILINE);
                    addFeatures(polygonList, FeatureType.POLYGON);
                    handler.sendEmptyMessageDelayed(6, 200L);
                }
            } else {
                isVisitor = bundleExtra.getBoolean("isVisitors", false);
                userInfoJson = bundleExtra.getString("userinfo");
                if (!isVisitor) {
                    userName = bundleExtra.getString("name");
                    password = bundleExtra.getString("password");
                }
                if (isVisitor) {
                    try {
                        // Visitors get a 20 000 ms long-press threshold, against 800 ms for
                        // logged-in users. This keeps long-press point picking from triggering in
                        // normal use.
                        globeControl.setSceneLongPressTime(20000L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 游客不能使用云端功能
                    setCloudEnabled(false);
                    cloudExportIcon.setBackgroundResource(com.ralravo.locaspacepro.viewer.R.drawable.couldexport_dis);
                    cloudExportLabel.setTextColor(getResources().getColor(com.ralravo.locaspacepro.viewer.R.color.textcolor_enable));
                    cloudItemText1.setTextColor(getResources().getColor(com.ralravo.locaspacepro.viewer.R.color.textcolor_enable));
                    cloudItemText2.setTextColor(getResources().getColor(com.ralravo.locaspacepro.viewer.R.color.textcolor_enable));
                    cloudItemText3.setTextColor(getResources().getColor(com.ralravo.locaspacepro.viewer.R.color.textcolor_enable));
                    cloudItemText4.setTextColor(getResources().getColor(com.ralravo.locaspacepro.viewer.R.color.textcolor_enable));
                    Toast.makeText(this, "\u4ee5\u6e38\u5ba2\u8eab\u4efd\u8fdb\u5165\uff01", 0).show();
                    userNameText.setText("\u6e38\u5ba2\uff0c\u8bf7\u767b\u5f55\uff01");
                } else {
                    globeControl.setSceneLongPressTime(800L);
                    // The cloud entries are re-enabled and recoloured only if they are currently
                    // disabled, for example after an earlier visitor session.
                    if (!cloudExportButton.isEnabled()) {
                        setCloudEnabled(true);
                        cloudExportIcon.setBackgroundResource(com.ralravo.locaspacepro.viewer.R.drawable.couldexport);
                        cloudExportLabel.setTextColor(getResources().getColor(com.ralravo.locaspacepro.viewer.R.color.black));
                        cloudItemText1.setTextColor(getResources().getColor(com.ralravo.locaspacepro.viewer.R.color.black));
                        cloudItemText2.setTextColor(getResources().getColor(com.ralravo.locaspacepro.viewer.R.color.black));
                        cloudItemText3.setTextColor(getResources().getColor(com.ralravo.locaspacepro.viewer.R.color.black));
                        cloudItemText4.setTextColor(getResources().getColor(com.ralravo.locaspacepro.viewer.R.color.black));
                    }
                    MyWidget.showToast(this, msg, 0L);
                    isLoggedIn = true;
                    userNameText.setText(userName);
                    // Login follow-up runs off the UI thread. Message 3 is posted 200 ms later.
                    new Thread(new MainActivityLoginTask(this)).start();
                    handler.sendEmptyMessageDelayed(3, 200L);
                }
            }
        } else if (requestCode == 0 && resultCode == 2) {
            Bundle extras = intent.getExtras();
            Message message = new Message();
            message.what = 10;
            message.setData(extras);
            // Results 2 to 5 are forwarded as handler messages 10 to 13 after 200 ms, carrying the
            // result extras. Results 4 and 5 also put a fly-to position string in obj.
            handler.sendMessageDelayed(message, 200L);
        } else if (requestCode == 0 && resultCode == 3) {
            Bundle extras = intent.getExtras();
            Message message = new Message();
            message.what = 11;
            message.setData(extras);
            handler.sendMessageDelayed(message, 200L);
        } else if (requestCode == 0 && resultCode == 4) {
            Bundle extras = intent.getExtras();
            Message message = new Message();
            message.what = 12;
            message.obj = intent.getStringExtra("layerFlytoPosition");
            message.setData(extras);
            handler.sendMessageDelayed(message, 200L);
        } else if (requestCode == 0 && resultCode == 5) {
            Bundle extras = intent.getExtras();
            Message message = new Message();
            message.what = 13;
            message.obj = intent.getStringExtra("terrainFlytoPosition");
            message.setData(extras);
            handler.sendMessageDelayed(message, 200L);
        } else if (requestCode == 0 && resultCode == 10) {
            handler.sendEmptyMessage(18);
        } else if (requestCode != 0 || resultCode != 11) {
            if (requestCode == 0 && resultCode == 12) {
                Message message = new Message();
                message.what = 21;
                handler.sendMessage(message);
            } else if (requestCode == 5) {
                refreshAfterResult();
            } else if (requestCode == 2 && resultCode == 1) {
                // 注销确认
                String s = "\u662f\u5426\u6ce8\u9500" + userName;
                // Logout runs only if the dialog is confirmed. Touching outside dismisses it like
                // cancel.
                CustomDialog dialog = new CustomDialog.Builder(this).setTitle("\u6e29\u99a8\u63d0\u793a").setMessage(s)
                        .setPositiveButton("\u786e\u5b9a", new MainActivityLogoutListener(this))
                        .setNegativeButton("\u53d6\u6d88", new MainActivityCancelListener(this)).create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            } else if (requestCode == 2 && resultCode == 2) {
                // 更新头像
                String headPath = intent.getStringExtra("headPath");
                String headUrl = intent.getStringExtra("headUrl");
                // The head URL is stored only when a user is loaded.
                if (userInfo != null) {
                    userInfo.setHeadImage(headUrl);
                }
                // An empty headPath, or a file that does not exist, leaves the current avatar
                // unchanged.
                if (!headPath.equals("")) {
                    File file = new File(headPath);
                    if (file.exists()) {
                        new com.bumptech.glide.b_2(Glide.with(this).load(file)).a().b()
                                .a(com.ralravo.locaspacepro.viewer.R.drawable.w_touxiang).a(avatarImage);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Back closes the innermost visible layer first, in this order: pick-point layout,
            // fragment, bottom panel, drawer. Only when none is open does it count toward exiting.
            // Visibility 0 is View.VISIBLE and 8 is View.GONE.
            if (pickPointLayout.getVisibility() == 0) {
                pickPointCloseButton.callOnClick();
                return;
            }
        } catch (Exception e) {
            new StringBuilder("\u9000\u51fa\u957f\u6309\u53d6\u70b9\u754c\u9762\u5d29\u6e83,\u5d29\u6e83\u539f\u56e0=")
                    .append(e);
        }
        try {
            if (fragmentLayout.getVisibility() == 0) {
                fragmentLayout.setVisibility(8);
                fragmentCloseButton.callOnClick();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (bottomPanel.getVisibility() == 0) {
                bottomPanelCloseView.callOnClick();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isDrawerOpen) {
            drawerLayout.closeDrawer(drawerMenu);
        } else {
            // 两秒内再次按返回键则退出程序
            int exit;
            // lastBackPressedTime 0 means no earlier press. A second press within 2000 ms exits;
            // otherwise this press starts a new window.
            if (lastBackPressedTime != 0L && System.currentTimeMillis() - lastBackPressedTime <= 2000L) {
                exit = 1;
            } else {
                lastBackPressedTime = System.currentTimeMillis();
                exit = 0;
            }
            if (exit != 0) {
                try {
                    // Save the workspace before exitApp so layers can be restored from
                    // WORKSPACE_PATH. A NullPointerException while saving is swallowed so that
                    // exit still happens.
                    globeControl.getGlobe().saveAsWorkSpace(WORKSPACE_PATH);
                    int count = globeControl.getGlobe().getLayers().GetCount();
                    for (int i = 0; i < count; i++) {
                        new StringBuilder("\u5173\u95ed\u524d\u5de5\u4f5c\u7a7a\u95f4\u91cc\u7684\u6587\u4ef6\u4fe1\u606f\uff1a")
                                .append(globeControl.getGlobe().getLayers().GetLayerByIndex(i).getName().toString());
                    }
                } catch (NullPointerException e) {}
                MyApplication.getInstance().exitApp();
            } else {
                Toast toast = Toast.makeText(this, "\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f", 0);
                // Gravity 17 is Gravity.CENTER.
                toast.setGravity(17, 0, 0);
                toast.show();
            }
        }
    }

    @Override
    public void onCenterXY(float x1, float y1, float x2, float y2, float radius) {
        // Drop pending stop messages and any running timers from the previous call first.
        // Otherwise an old timer would keep panning, or a late stop would cut off the new one.
        handler.removeMessages(39);
        handler.removeMessages(40);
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
        // One step is a twentieth of the radius. For example, radius 200 gives step 10. An offset
        // of 35 gives ceil(3.5) = 4, then 4² / 3 = 5.33, floored to 5. That value is used both as
        // the cut-off test and as the delay in ms before message 39 or 40.
        double step = radius / 20.0F;
        // 偏移越大，持续滚动的时间越长
        int progressX = (int) Math.floor(Math.pow(Math.ceil(absX / step), 2.0) / 3.0);
        int progressY = (int) Math.floor(Math.pow(Math.ceil(absY / step), 2.0) / 3.0);
        new StringBuilder("progressX=").append(progressX).append("    progressY=").append(progressY);
        // A zero X offset starts no horizontal timer and cancels any existing one.
        if (deltaX != 0.0) {
            horizontalScrollTask = new TimerTask() {
                @Override
                public final void run() {
                    // Positive deltaX (x1 right of x2) sends 36; negative sends 35.
                    // scrollXNegative records the direction for the handler.
                    MainActivity.this.isScrollingX = true;
                    if (deltaX > 0.0 && progressX > 1) {
                        MainActivity.this.scrollXNegative = false;
                        MainActivity.this.handler.sendEmptyMessage(36);
                        MainActivity.this.handler.sendEmptyMessageDelayed(39, progressX);
                    } else if (deltaX < 0.0 && progressX > 1) {
                        MainActivity.this.scrollXNegative = true;
                        MainActivity.this.handler.sendEmptyMessage(35);
                        MainActivity.this.handler.sendEmptyMessageDelayed(39, progressX);
                    } else if (MainActivity.this.horizontalScrollTask != null) {
                        MainActivity.this.isScrollingX = false;
                        MainActivity.this.horizontalScrollTask.cancel();
                        MainActivity.this.handler.sendEmptyMessage(40);
                    }
                }
            };
            horizontalScrollTimer = new Timer();
            // With progressX 0 the timer is created but nothing is scheduled, so no horizontal
            // panning happens.
            if (progressX != 0) {
                // Repeats every 50 ms until cancelled, either here on the next call or by the task
                // itself.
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
                    // Positive deltaY sends 37 and negative sends 38. The positive side keeps
                    // going down to progressY 1, because progressY is an int and 1 > 0.333.
                    MainActivity.this.isScrollingY = true;
                    if (deltaY > 0.0 && progressY > 0.333) {
                        MainActivity.this.scrollYPositive = true;
                        MainActivity.this.handler.sendEmptyMessage(37);
                        MainActivity.this.handler.sendEmptyMessageDelayed(40, progressY);
                    } else if (deltaY < 0.0 && progressY > 1) {
                        MainActivity.this.scrollYPositive = false;
                        MainActivity.this.handler.sendEmptyMessage(38);
                        MainActivity.this.handler.sendEmptyMessageDelayed(40, progressY);
                    } else if (MainActivity.this.verticalScrollTask != null) {
                        MainActivity.this.isScrollingY = false;
                        MainActivity.this.verticalScrollTask.cancel();
                        // Ending the vertical pan sends 39. The horizontal end sends 40.
                        MainActivity.this.handler.sendEmptyMessage(39);
                    }
                }
            };
            verticalScrollTimer = new Timer();
            // Unlike the horizontal timer, this one is scheduled regardless of progressY. A zero
            // value falls straight into the stop branch on the first run.
            verticalScrollTimer.schedule(verticalScrollTask, 0L, 50L);
        } else if (verticalScrollTimer != null) {
            verticalScrollTimer.cancel();
            verticalScrollTask.cancel();
        }
    }
}
