/*
 * Application object that stores itself and the application context in static fields during
 * onCreate. It sets up the ZXing scan library and the LitePal database. It also keeps a shared
 * list of screens, which exitApp finishes before ending the process.
 */
package com.ralravo.solnevia.module_couldmanager;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.uuzuche.lib_zxing.ZApplication;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.util.LinkedList;
import java.util.List;

import org.litepal.LitePal;

//MyApplication 是一个全局用于管理所有activity的应用程序类，管理所有运行中的活动
public class MyApplication extends ZApplication {

    public static Context appContext;

    /**
     * Screens enter only through addActivity and leave through BaseActivity.onDestroy. A
     * LinkedList accepts duplicates, and remove drops only the first match, so a screen added
     * twice keeps one entry after it is destroyed.
     */
    public List<AppCompatActivity> activities = new LinkedList<AppCompatActivity>();

    public static MyApplication instance;

    public static Context getAppContext() {
        return appContext;
    }

    public static MyApplication getInstance(){
        if (instance == null){
            instance = new MyApplication();
        }
        return instance;
    }

    public void addActivity(AppCompatActivity activity) {
        activities.add(activity);
    }

    //销毁所有活动
    public void exitApp() {
        // A registered screen leaves this list when it is destroyed (BaseActivity.onDestroy), so
        // only live ones are finished here.
        for (AppCompatActivity activity : activities) {
            activity.finish();
        }

        System.exit(0);
    }

    @Override
    public void onCreate() {
        appContext = getApplicationContext();
        // Stored before any library setup so that getInstance returns this system-created object.
        instance = this;

        ZXingLibrary.initDisplayOpinion(appContext);

        //数据库初始化
        LitePal.initialize(this);

        
        super.onCreate();
    }


    @Override
    public void onTerminate() {
        System.exit(0);
        super.onTerminate();
    }

}
