/*
 * Application class for the viewer. On start it sets up local storage dirs, builds the shared
 * location client from saved settings and starts it, and binds the local tile service for the life
 * of the process. It also holds static state shared between screens. It tracks activities that are
 * not AppCompatActivity so exitApp can finish them along with those the base class tracks.
 */
package com.ralravo.locaspacepro.viewer;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.bellevia.view.mymbtservice.MbtService;

import app.config.LocalStorageDirs;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;

//查看器的全局应用程序类：管理所有activity（含云管理模块的），持有共享的定位客户端
public class MyApplication extends com.ralravo.solnevia.module_couldmanager.MyApplication {

    //共享的定位客户端与参数，主界面注册监听，设置界面修改参数
    public static AMapLocationClient locationClient;
    public static AMapLocationClientOption locationOption;

    //轨迹记录用的计时器，主界面退出时取消
    public static Timer timer;

    //主界面在后台时是否正在编辑轨迹，以及期间缓存的轨迹点（"x,y,z"）
    public static boolean editingInBackground = false;
    public static List<String> pendingPoints = new ArrayList<String>();

    //登录界面是否由后台自动弹出
    public static boolean foregroundFlag = false;

    //不是AppCompatActivity的activity（如主界面）
    public List<Activity> otherActivities = new LinkedList<Activity>();

    //瓦片服务只需保持绑定，不调用它的方法
    private final ServiceConnection tileConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public static MyApplication getInstance() {
        // The base class keeps the singleton. The cast holds only when this class is the
        // application declared for the process.
        return (MyApplication) com.ralravo.solnevia.module_couldmanager.MyApplication.getInstance();
    }

    public void addActivity(Activity activity) {
        // AppCompatActivity instances go to the base class's overload and every other activity is
        // kept here. Nothing in this class removes them.
        if (activity instanceof AppCompatActivity) {
            addActivity((AppCompatActivity) activity);
        } else {
            otherActivities.add(activity);
        }
    }

    //销毁所有活动
    @Override
    public void exitApp() {
        // Activities kept here are finished before the base class handles its own list.
        for (Activity activity : otherActivities) {
            activity.finish();
        }
        super.exitApp();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the location and tile setup below.
        LocalStorageDirs.init();

        //定位参数：定位方式（0 高精度，1 仅GPS，2 低功耗）与间隔（秒）保存在设置中
        locationOption = new AMapLocationClientOption();
        SharedPreferences setting = getSharedPreferences("setting", MODE_PRIVATE);
        AMapLocationClientOption.AMapLocationMode[] modes = {AMapLocationClientOption.AMapLocationMode.Hight_Accuracy,
                AMapLocationClientOption.AMapLocationMode.Device_Sensors, AMapLocationClientOption.AMapLocationMode.Battery_Saving};
        // The saved "locationMode" indexes this array, so it must be 0, 1 or 2. Any other value
        // throws ArrayIndexOutOfBoundsException during start-up.
        locationOption.setLocationMode(modes[setting.getInt("locationMode", 0)]);
        // "timeSet" is in seconds but the option takes milliseconds. The default 1 gives 1000, and
        // 5 gives 5000.
        locationOption.setInterval(setting.getInt("timeSet", 1) * 1000);
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationOption(locationOption);
        // Location starts before any listener is attached. The main screen attaches itself once
        // the globe surface is created.
        locationClient.startLocation();

        //本地瓦片服务：mbtiles 图层的 .lrc 指向 http://127.0.0.1:8080/，随应用绑定，进程结束时停止
        bindService(new Intent(this, MbtService.class), tileConnection, BIND_AUTO_CREATE);
    }

    /**
     * Only emulated processes (such as a test run) call this; a device never does. The base class
     * ends the process here, which would end the emulating host too, so only the location client
     * is stopped.
     */
    @Override
    public void onTerminate() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }
}
