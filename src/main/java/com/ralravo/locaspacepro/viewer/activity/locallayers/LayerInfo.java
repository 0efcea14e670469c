/*
 * Shows the details of one layer, received as a serialized LayerTerrainBean under "layerData": its
 * name, type, level, longitude and latitude range, visibility and transparency. Transparency is
 * stored per layer in a SharedPreferences file named from layerName, with a default of 100. User
 * actions go out through the static layerController: alpha as a fraction, visibility changes, and
 * removal by layer name. onCreate must read the bean before opening the preferences, and build the
 * views before loadLayerRange overwrites their text from a .kml or .lrc file.
 */
package com.ralravo.locaspacepro.viewer.activity.locallayers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.thoughtworks.xstream.XStream;
import com.ralravo.solnevia.module_uitls.bean.LayerTerrainBean;
import com.ralravo.solnevia.module_uitls.bean.LrcBeanOne;
import com.ralravo.solnevia.module_uitls.fileuitl.FileUtil;
import com.ralravo.solnevia.module_couldmanager.BaseActivity;
import com.ralravo.locaspacepro.viewer.R;

import app.map.listener.SettingListener;
import app.config.AppUtils;

/**
 * 图层管理
 */
public class LayerInfo extends BaseActivity implements View.OnClickListener {

    public String layerName;//图层路径
    public TextView layerTypeView;//图层类型控件
    public TextView levelView;//图层级别控件
    public TextView lonView;// 经度view
    public TextView latView;// 纬度view

    public TextView alphaView;// 透明度提示view
    public int endLevel;// 图层级别
    public String lonRange;// 经度
    public String latRange;// 纬度
    public boolean visible = true;// 显示.
    public int alpha;// 透明度
    public Button visibleButton;// 显示，隐藏按钮
    public Button removeButton;// 移除按钮
    public View backButton;
    public SeekBar alphaSeekBar;// seekBar
    /**
     * Static, so it is shared by all instances; it must be set before any button or seek-bar
     * event, because those handlers call it directly.
     */
    public static SettingListener layerController;//打开本页的LayerManager，由其onCreate设置
    public LayerTerrainBean layerData;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public TextView nameView; //图层名称

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layerinfo);
        readLayerData();
        // The preferences file name comes from layerName via AppUtils, so each layer keeps its own
        // alpha value.
        prefs = getSharedPreferences(AppUtils.stripExtension(AppUtils.getLastPathSegment(layerName)),
                MODE_PRIVATE);
        prefsEditor = prefs.edit();
        initViews();
        // Only .kml and .lrc layers get their level and range read from the file.
        if (layerName.endsWith(".kml") || layerName.endsWith(".lrc")) {
            loadLayerRange();
        }

    }

    private void readLayerData() {
        Intent intent = getIntent();
        layerData = (LayerTerrainBean) intent.getSerializableExtra("layerData");
        layerName = layerData.getName();
        visible = layerData.isVisible();
        endLevel = layerData.getEndLevel();
        lonRange = layerData.getLonRange();
        latRange = layerData.getLatRange();
    }

    private void initViews() {
        backButton = findViewById(R.id.layerInfo_back);
        backButton.setOnClickListener(this);

        nameView = (TextView) findViewById(R.id.layerInfo_layerName);
        String name = AppUtils.getLastPathSegment(layerName);
        // Three known online source files get fixed display names; any other name is shown as is.
        if (name.equals("geimage.lrc")) {
            name = "谷歌影像.lrc";
        } else if (name.equals("geterrian.lrc")) {
            name = "谷歌地形.lrc";
        } else if (name.equals("marker.lrc")) {
            name = "天地图道路标注.lrc";
        }
        nameView.setText(name);

        layerTypeView = (TextView) findViewById(R.id.layerInfo_layerType);
        // Matches "lrc" without the dot, so any name ending in those letters counts as online.
        if (layerName.endsWith("lrc")) {
            layerTypeView.setText("在线图源");
        } else {
            layerTypeView.setText("本地图源");
        }

        levelView = (TextView) findViewById(R.id.layerInfo_layerLevel);
        levelView.setText(endLevel + "级");

        lonView = (TextView) findViewById(R.id.layerInfo_lonBund);
        lonView.setText(lonRange);

        latView = (TextView) findViewById(R.id.layerInfo_latBund);
        latView.setText(latRange);

        alphaView = (TextView) findViewById(R.id.layerInfo_alpha);

        visibleButton = (Button) findViewById(R.id.layerInfo_visibleButton);
        visibleButton.setOnClickListener(this);
        if (visible) {
            visibleButton.setText("隐藏");
        } else {
            visibleButton.setText("显示");
        }

        removeButton = (Button) findViewById(R.id.layerInfo_removeButton);
        removeButton.setOnClickListener(this);

        alphaSeekBar = (SeekBar) findViewById(R.id.appCompatSeekBar);
        // Stored as a percentage with a default of 100, which reaches the controller as 1.0.
        alpha = prefs.getInt("alpha", 100);
        alphaSeekBar.setProgress(alpha);
        alphaView.setText(alpha + "%");

        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sent only when the finger lifts, so a drag produces one update; for example,
                // progress 45 is sent as 0.45 and saved synchronously by commit.
                int progress = seekBar.getProgress();
                layerController.onProgressChanged(progress / 100f);
                prefsEditor.putInt("alpha", progress);
                prefsEditor.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows the thumb while dragging, even though the value is applied
                // only on release.
                alphaView.setText(progress + "%");
            }
        });
    }

    public void setLayerController(SettingListener layerController) {
        this.layerController = layerController;
    }

    //加载图层区间
    private void loadLayerRange() {

        //读取在线图源，获取图层的图层级别
        try{
            // XStream's default security is enabled, then only types in LrcBeanOne's package and
            // its subpackages ("pkg.**") are allowed for deserialization.
            XStream xs = new XStream();
            XStream.setupDefaultSecurity(xs);
            String beanClassName = LrcBeanOne.class.getName();
            xs.allowTypesByWildcard(new String[]{
                    beanClassName.substring(0, beanClassName.lastIndexOf('.')) + ".**"});
            xs.processAnnotations(LrcBeanOne.class);

            String inStr = FileUtil.readeFile(layerName);
            String frontStr = "";
            String afterStr = "";
            // Drops everything from the first <NetPath> to the last </NetPath> before parsing; for
            // example, "<A><NetPath>x</NetPath><R/></A>" becomes "<A><R/></A>".
            String[] spInStr = inStr.split("<NetPath>");
            if (spInStr != null) {
                frontStr = spInStr[0];
            }
            String[] spAftStr = inStr.split("</NetPath>");
            if (spAftStr != null) {

                afterStr = spAftStr[spAftStr.length - 1];
            }
            String finalStr = frontStr + afterStr;
            LrcBeanOne lrcData = (LrcBeanOne) xs.fromXML(finalStr);
            String min = lrcData.getRange().getLevelBegin();
            String max = lrcData.getRange().getLevelEnd();
            // Replaces the single-level text from initViews with a range, for example "3级~18级".
            levelView.setText(min + "级~" + max + "级");
            // The longitude and latitude from the file are used only when the bean supplied no
            // longitude range.
            if (lonRange.equals("")) {
                lonView.setText(lrcData.getRange().getWest() + "°~" + lrcData.getRange().getEast() + "°");
                latView.setText(lrcData.getRange().getSouth() + "°~" + lrcData.getRange().getNorth() + "°");
            }

        }catch (Exception e) {
            // Any read or parse failure, including a missing Range, falls back to the fixed text
            // "0级~20级".
            levelView.setText("0级~20级");
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.layerInfo_back:
                finish();
                break;

            case R.id.layerInfo_visibleButton:
                // The label shows the next action, so it is flipped before the state is toggled
                // and reported.
                if (visible) {
                    visibleButton.setText("显示");
                } else {
                    visibleButton.setText("隐藏");
                }
                visible = !visible;
                layerController.onEnabledChanged(visible);
                break;

            case R.id.layerInfo_removeButton:
                // Removal is reported through onTextChanged with the full layer name, and then the
                // screen closes.
                layerController.onTextChanged(layerName);
                finish();
                break;
        }
    }
}
