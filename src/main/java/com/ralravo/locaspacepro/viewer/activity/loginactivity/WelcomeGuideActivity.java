/*
 * Shows a swipeable guide of three remote images the first time a given app version code runs,
 * then hands off to MainActivity. onCreate calls checkVersion, which compares the installed
 * versionCode with the value stored under "version" in the default SharedPreferences. If the
 * installed code is higher, it stores it and builds the guide; otherwise it opens MainActivity at
 * once and finishes. The pager and the RadioGroup indicator keep each other in step: a swipe
 * checks the matching radio, and a checked radio moves the pager. On the last page the handler
 * shows the start button, and that button or a tap on the last image opens MainActivity.
 */
package com.ralravo.locaspacepro.viewer.activity.loginactivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.ralravo.solnevia.module_uitls.adapters.ViewPagerAdapter;
import com.ralravo.solnevia.module_couldmanager.BaseActivity;
import com.ralravo.locaspacepro.viewer.R;
import com.ralravo.locaspacepro.viewer.activity.MainActivity;

import image.loader.core.ImageLoader;
import app.config.ServerAddress;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class WelcomeGuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener,RadioGroup.OnCheckedChangeListener {

    /** ViewPager */
    public ViewPager viewPager;

    /** ViewPager适配器 */
    public ViewPagerAdapter adapter;

    /** 启动按钮 **/
    public Button startButton;

    /** 引导页指示器 **/
    public RadioGroup radioGroup;

    public Timer timer;
    /**
     * Stays null until initContext runs, and initGuidePages passes it to the image loader and
     * adapter, so initContext must run before initGuidePages.
     */
    public Context context = null;

    /** 定义一个ArrayList来存放View **/
    public List<View> pageViews = new ArrayList<View>();

    /** 保存版本号所用的键 **/
    public final String versionKey = "version";

    /** 引导页面图片 **/
    public String []guidePictures = new String[]{
            "http://a.hiphotos.bdimg.com/wisegame/pic/item/d058ccbf6c81800ad10c6b3cbd3533fa828b4713.jpg",
            "http://g.hiphotos.bdimg.com/wisegame/pic/item/8326cffc1e178a82a7049292fa03738da977e8cc.jpg",
            "http://f.hiphotos.bdimg.com/wisegame/pic/item/203fb80e7bec54e7ab12f82cb5389b504fc26a02.jpg"
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        checkVersion();
    }

    /**
     * Message 1 shows the start button and message 2 hides it; both are sent from onPageSelected.
     * INVISIBLE keeps the button's layout space, so the page does not shift.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    startButton.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    startButton.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };

    /** 初始化组件 **/
    private void initViews(){
        // These fields must be set before any page or radio callback fires, because onPageSelected
        // and onCheckedChanged use viewPager, radioGroup and startButton directly.
        viewPager = findViewById(R.id.welcome_viewpager);
        viewPager.addOnPageChangeListener(this);
        startButton = findViewById(R.id.start_button);
        startButton.setOnClickListener(this);
        radioGroup = findViewById(R.id.welcome_radiogroup);
        radioGroup.setOnCheckedChangeListener(this);
    }

    private void initContext(){
        context = this;
    }

    /** 初始化引导页面 **/
    private void initGuidePages(){
        // One ImageView is made per URL in array order, so page index i shows guidePictures[i].
        // Each address first passes through ServerAddress.of.
        for (int i=0;i<guidePictures.length;i++) {
            final ImageView startImg = new ImageView(this);
            ImageLoader.with(context).load(ServerAddress.of(guidePictures[i])).applyDefaults().into(startImg);
            pageViews.add(startImg);
        }
        adapter = new ViewPagerAdapter(pageViews,context);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Any id other than the first two radio buttons maps to page 2, which is the last of the
        // three pages.
        if (checkedId== R.id.radio_button1) {
            viewPager.setCurrentItem(0);
        } else if (checkedId == R.id.radio_button2){
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(2);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start_button) {
            startActivity(new Intent(this,MainActivity.class));
            finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Relies on the radio buttons being direct children of the group in page order, so child
        // index equals page index.
        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(position);
        radioButton.setChecked(true);
        // On the last page the start button is shown and a tap on that image closes the guide
        // and opens MainActivity, as the start button does.
        if (position == guidePictures.length - 1) {
            // 当滑动到最后一张时，显示启动按钮，点击最后一页图片关闭引导页
            handler.sendEmptyMessage(1);
            // This is set again on each visit to the last page, which replaces the earlier
            // listener. Passing startButton makes the id check in onClick pass.
            pageViews.get(guidePictures.length - 1).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    WelcomeGuideActivity.this.onClick(startButton);
                }
            });
        }else {
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /** 检测当前版本是否已经存在 **/
    private void checkVersion() {

        // 获取当前版本号
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int versionCode = info.versionCode;

        // 取出本地保存的版本号
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(this);

        // The default is 0 when nothing is stored, so on first run any positive versionCode shows
        // the guide. For example, stored 5 and installed 6 shows the guide and saves 6; on the
        // next launch 6 > 6 is false, so MainActivity opens directly.
        int version = sharedPreferences.getInt(versionKey, 0);

        // 如果发现当前的版本号比本地保存的版本号高，则显示版本引导页面
        if (versionCode > version) {
            // The new code is saved before the pages are built, so leaving the guide partway still
            // counts as having seen it. commit() writes synchronously.
            sharedPreferences.edit().putInt(versionKey, versionCode).commit();
            // initViews and initContext must come first because initGuidePages uses both viewPager
            // and context.
            initViews();
            initContext();
            initGuidePages();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
