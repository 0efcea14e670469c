/*
 * Settings screen that shows values stored in the "setting" preferences file, lets the user edit
 * them, and writes most of them back only when leaving through the back row or the system back
 * key. onCreate reads each key into the text fields, switches, spinners and location radio group,
 * while the spinner listeners keep areaUnit and lonlatUnit current. The back-row branch of onClick
 * checks the interval, saves every value with apply, sets result code 10 and finishes. Location
 * mode differs: it is written at once with commit whenever the radio selection changes. The screen
 * also deletes a raster cache folder on request and, through cameraEdit, lists template files,
 * remembers the chosen one in the "waterMode" preferences and opens MyCustonActivity on it.
 */
package com.ralravo.locaspacepro.viewer.activity.mainactivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.ralravo.solnevia.module_uitls.bean.ItemTextCheckBox;
import com.ralravo.solnevia.module_uitls.views.MySwitchBar;
import com.ralravo.solnevia.module_couldmanager.BaseActivity;
import com.ralravo.solnevia.module_uitls.views.CustomDialog;
import com.ralravo.locaspacepro.uitls.viewother.MyWidget;
import com.ralravo.locaspacepro.viewer.R;
import com.ralravo.my_water_camera.custommode.MyCustonActivity;
import com.umeng.analytics.MobclickAgent;

import app.config.AppUtils;
import app.config.LocalStorageDirs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SystemSetActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Shows the stored "timeSet" value (default 1) as text; it is parsed again only when the back
     * row is clicked.
     */
    public EditText timeIntervalEdit;//采集时间间隔
    public EditText fontSizeEdit;//中心十字信息字体大小
    /**
     * Set on every back-row click by the interval check; settings are saved and the screen closed
     * only while it is true.
     */
    public boolean inputValid = true;//输入合法
    public LinearLayout backLayout;//返回键
    /**
     * Each switch mirrors one boolean key in "setting": it is loaded in onCreate and written back
     * on a valid back-row click.
     */
    public MySwitchBar measureSwitch,centerCrossSwitch,navControlSwitch, simpleModeSwitch,centerAltitudeSwitch, altitudeCutSwitch, markerScaleSwitch;//实时测量，中心十字，导航控制
    public TextView infoText;
    public Button clearCacheButton;
    public Spinner areaSpinner;
    public Spinner lonlatSpinner;
    /**
     * Filled only by the area spinner callback, so it stays empty until the first selection event;
     * an empty value is saved as the default unit string.
     */
    public String areaUnit = "";
    public String lonlatUnit = "";
    public RadioGroup locationModeGroup;
    public RadioButton highAccuracyRadio;
    public RadioButton gpsOnlyRadio;
    public RadioButton lowPowerRadio;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_set);
        // Views must be looked up after setContentView, because findViewById searches the layout
        // set there.
        timeIntervalEdit = (EditText) findViewById(R.id.edit_time);
        fontSizeEdit = (EditText) findViewById(R.id.measure_fontsize);
        backLayout = (LinearLayout) findViewById(R.id.line_back);
        measureSwitch = (MySwitchBar) findViewById(R.id.rt_measure);
        centerCrossSwitch = (MySwitchBar) findViewById(R.id.center_cross_set);
        centerAltitudeSwitch = (MySwitchBar) findViewById(R.id.center_cross_altitude);
        altitudeCutSwitch = (MySwitchBar) findViewById(R.id.altitude_cut);
        navControlSwitch = (MySwitchBar) findViewById(R.id.navcontrol_set);
        simpleModeSwitch = (MySwitchBar) findViewById(R.id.simple_set);
        markerScaleSwitch = (MySwitchBar) findViewById(R.id.marker_scale_set);
        //面积单位
        areaSpinner = (Spinner) findViewById(R.id.area_spinner);
        // The listener is attached before the saved selection is restored further down, so that
        // restored selection also reaches areaUnit through this callback.
        areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The array is read again on each selection; a position outside it is caught and
                // the default unit string is used instead.
                String[] areaStrings = getResources().getStringArray(R.array.areaSpinner);
                try {
                    areaUnit = areaStrings[position];
                } catch (Exception e) {
                    e.printStackTrace();
                    areaUnit = "平方米";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                areaUnit = "平方米";
            }
        });
        //经纬度显示方式
        lonlatSpinner = (Spinner) findViewById(R.id.lonlat_spinner);
        lonlatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same pattern as the area spinner: an out-of-range position or no selection falls
                // back to the default coordinate format string.
                String[] lonlatStrings = getResources().getStringArray(R.array.lonlatType);
                try {
                    lonlatUnit = lonlatStrings[position];
                } catch (Exception e) {
                    e.printStackTrace();
                    lonlatUnit = "度格式";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                lonlatUnit = "度格式";
            }
        });
        //返回监听
        backLayout.setOnClickListener(this);
        //设置之前数据回显
        SharedPreferences prefs = getSharedPreferences("setting", MODE_PRIVATE);
        int timeTmp = prefs.getInt("timeSet", 1);
        //字体大小
        int fontSizeTmp =  prefs.getInt("measureFontSize",20);
        timeIntervalEdit.setText("" + timeTmp);
        //实时测量之前的状态
        boolean isChecked = prefs.getBoolean("isChecked",true);
        measureSwitch.setState(isChecked);
        //是否显示中心点信息
        boolean centerCrossChecked = prefs.getBoolean("centerCrossChecked",true);
        centerCrossSwitch.setState(centerCrossChecked);
        //是否显示中心点高程
        boolean centerAltitudeChecked = prefs.getBoolean("centerAltitudeChecked",true);
        centerAltitudeSwitch.setState(centerAltitudeChecked);
        //是否分区显示影像
        boolean altitudeCutChecked = prefs.getBoolean("altitudeCutChecked",false);
        altitudeCutSwitch.setState(altitudeCutChecked);
        //导航控件是否显示
        boolean navControlChecked = prefs.getBoolean("navControlChecked",true);
        navControlSwitch.setState(navControlChecked);
        //是否使用简洁模式
        boolean smipleModeChecked = prefs.getBoolean("simpleMode",false);
        simpleModeSwitch.setState(smipleModeChecked);
        //是否显示标尺信息
        boolean markerScaleChecked = prefs.getBoolean("markerScaleChecked",true);
        markerScaleSwitch.setState(markerScaleChecked);
        fontSizeEdit.setText("" + fontSizeTmp);
        //清空缓存
        clearCacheButton = (Button) findViewById(R.id.clearCach);
        clearCacheButton.setOnClickListener(this);
        //面积单位
        String[] areaStrings = getResources().getStringArray(R.array.areaSpinner);
        // Compares the stored unit with each array entry and selects the match; with no match the
        // spinner keeps its initial position, and if two entries match the later index wins
        // because the loop does not stop.
        try {
            for (int i = 0; i < areaStrings.length; i++) {
                if (prefs.getString("areaUnit", "平方米").equals(areaStrings[i])) {
                    areaSpinner.setSelection(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //经纬度显示方式
        String[] lonlatStrings = getResources().getStringArray(R.array.lonlatType);
        try {
            for (int i = 0; i < lonlatStrings.length; i++) {
                if (prefs.getString("lonlatUnit", "度格式").equals(lonlatStrings[i])) {
                    lonlatSpinner.setSelection(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 定位方式
        int lastMode = prefs.getInt("locationMode", 0);
        initLocationMode(prefs, lastMode);
    }
    /**
     * The saved radio button is checked before the change listener is attached, so restoring the
     * state does not write the preference again; a stored value other than 0, 1 or 2 leaves no
     * button checked.
     */
    private void initLocationMode(SharedPreferences prefs, int lastMode) {
        locationModeGroup = (RadioGroup) findViewById(R.id.locationMode);
        highAccuracyRadio = (RadioButton) findViewById(R.id.location_high);
        gpsOnlyRadio = (RadioButton) findViewById(R.id.location_onlyGps);
        lowPowerRadio = (RadioButton) findViewById(R.id.location_low);
        switch (lastMode) {
            case 0: {
                highAccuracyRadio.setChecked(true);
                break;
            }
            case 1: {
                gpsOnlyRadio.setChecked(true);
                break;
            }
            case 2: {
                lowPowerRadio.setChecked(true);
                break;
            }
        }
        locationModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Saved at once with a synchronous commit, separate from the back-row save, so a
                // later invalid interval does not undo it; an unknown id leaves the editor empty
                // and nothing changes.
                SharedPreferences.Editor editor = prefs.edit();
                switch (checkedId) {
                    case R.id.location_high: {
                        editor.putInt("locationMode", 0);
                        break;
                    }
                    case R.id.location_onlyGps: {
                        editor.putInt("locationMode", 1);
                        break;
                    }
                    case R.id.location_low: {
                        editor.putInt("locationMode", 2);
                        break;
                    }
                }
                editor.commit();
            }
        });
    }
    //清空缓存
    public void deleteRecursively(File f) {
        if (f.isFile()) {
            f.delete();
        } else if (f.isDirectory()) {
            File[] allFiles = f.listFiles();
            // listFiles returns null when the directory cannot be read; the method then only tries
            // to delete the directory itself.
            if (allFiles == null || allFiles.length == 0) {
                f.delete();
            } else {
                for (File file : allFiles) {
                    deleteRecursively(file);
                }
                f.delete();
            }
        }
    }
    /**
     * Holds the template list dialog so that row clicks and the new-template confirmation can
     * close it after opening the editor.
     */
    public CustomDialog dialog = null;
    /**
     * Builds one row per entry in USER_MODE_DIR and checks the row whose absolute path equals the
     * stored "water" path. Example: with "a.json" stored and a folder holding a.json and b.txt,
     * two rows appear, a is checked, and tapping b only shows a toast.
     */
    public void cameraEdit(View view)
    {
        SharedPreferences preferences2 = getSharedPreferences("waterMode", MODE_PRIVATE);
        String nameLast = preferences2.getString("water", LocalStorageDirs.USER_MODE_DIR + "waterMode.json");
        final SharedPreferences.Editor editor = preferences2.edit();
        File fileList2= new File(LocalStorageDirs.USER_MODE_DIR);
        final List<ItemTextCheckBox> modes=new ArrayList<>();
        // When the folder is absent the list stays empty and the dialog offers only the create
        // action.
        if (fileList2.exists())
        {
            for (File file: fileList2.listFiles())
            {
                ItemTextCheckBox modeItem=new ItemTextCheckBox();
                modeItem.setAbsPath(file.getAbsolutePath());
                modeItem.setName(file.getName());
                modeItem.setChecked(file.getAbsolutePath().equals(nameLast));
                modes.add(modeItem);
            }
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.water_camera_view, null);
        ListView listView = contentView.findViewById(R.id.water_mode_list);
        BaseAdapter baseAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return modes.size();
            }
            @Override
            public Object getItem(int position) {
                return modes.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // View-holder reuse: a row layout is inflated only when no recycled view is given,
                // and its child views are cached in the tag.
                WaterModeHolder holder;
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_only_textview, null);
                    holder = new WaterModeHolder();
                    holder.nameView = convertView.findViewById(R.id.water_mode_name);
                    holder.checkBox = convertView.findViewById(R.id.water_mode_check);
                    convertView.setTag(holder);
                } else {
                    holder = (WaterModeHolder) convertView.getTag();
                }
                // The name is shown without its extension; the check state is the one computed
                // when the dialog opened and is not updated by clicks.
                holder.nameView.setText(AppUtils.stripExtension(modes.get(position).getName()));
                holder.checkBox.setChecked(modes.get(position).isChecked());
                // The click listener is set again on every bind so that a recycled row acts on its
                // current position rather than the one it was first built for.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only ".json" files are opened; the chosen path is saved before the
                        // editor starts, so the next opening of this list checks it.
                        if (modes.get(position).getName().endsWith(".json")) {
                            String absPath = modes.get(position).getAbsPath();
                            editor.putString("water", absPath);
                            editor.apply();
                            Intent intentCustomMode = new Intent(SystemSetActivity.this, MyCustonActivity.class);
                            intentCustomMode.putExtra("modePath", absPath);
                            startActivity(intentCustomMode);
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } else {
                            MyWidget.showToast(SystemSetActivity.this, "不支持此格式的模版文件", 2000);
                        }
                    }
                });
                return convertView;
            }
        };
        listView.setAdapter(baseAdapter);
        TextView addText = contentView.findViewById(R.id.water_create_mode);
        addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for a name for a new template file, which is created empty in USER_MODE_DIR
                // and opened at once in the editor.
                final EditText editText = new EditText(SystemSetActivity.this);
                editText.setTextColor(Color.BLACK);
                editText.setTextSize(15);
                editText.setHint("请输入新模版名称");
                new CustomDialog.Builder(SystemSetActivity.this)
                        .setTitle("新建模版")
                        .setContentView(editText)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String modeName = editText.getText().toString();
                                // An empty name is refused; any other text is used as typed, with
                                // ".json" appended, and an existing file of that name blocks
                                // creation.
                                if (!modeName.equals("")) {
                                    File jsonFile = new File(LocalStorageDirs.USER_MODE_DIR + modeName + ".json");
                                    if (jsonFile.exists()) {
                                        MyWidget.showToast(SystemSetActivity.this, "已存在同名模块，请修改名称后保存", 2000);
                                    } else {
                                        try {
                                            // createNewFile returns false when the file already
                                            // exists, which is reported as a failure to create.
                                            if (jsonFile.createNewFile()) {
                                                editor.putString("water", jsonFile.getAbsolutePath());
                                                editor.apply();
                                                Intent intentCustomMode = new Intent(SystemSetActivity.this, MyCustonActivity.class);
                                                intentCustomMode.putExtra("modePath", jsonFile.getAbsolutePath());
                                                startActivity(intentCustomMode);
                                                // Inside this listener the name dialog refers to the
                                                // DialogInterface parameter, so the outer list
                                                // dialog must be reached through
                                                // SystemSetActivity.this.
                                                if (SystemSetActivity.this.dialog != null && SystemSetActivity.this.dialog.isShowing()) {
                                                    SystemSetActivity.this.dialog.dismiss();
                                                }
                                            } else {
                                                MyWidget.showToast(SystemSetActivity.this, "创建模块失败，请重试", 2000);
                                            }
                                        } catch (IOException e) {
                                            MyWidget.showToast(SystemSetActivity.this, "创建模块失败，请重试", 2000);
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    MyWidget.showToast(SystemSetActivity.this, "模块名不能为空", 2000);
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create().show();
            }
        });
        // Stored in the field before show; row listeners read the field when clicked, so they find
        // this instance.
        dialog = new CustomDialog.Builder(SystemSetActivity.this)
                .setContentView(contentView)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    /**
     * Per-row cache of the name view and check box, kept in the row view's tag.
     */
    public class WaterModeHolder {
        public TextView nameView;
        public AppCompatCheckBox checkBox;


    }
    /**
     * System back runs the same save path as the back row without calling super, so an invalid
     * interval keeps the user on this screen.
     */
    @Override
    public void onBackPressed()
    {
        backLayout.callOnClick();
    }
    @Override
    public void onClick(View v)
    {
        SharedPreferences sp = getSharedPreferences("setting",MODE_PRIVATE);
        switch (v.getId())
        {
            //返回键的响应事件
            case R.id.line_back:
                SharedPreferences.Editor editor=sp.edit();
                String timeIntervalStr = timeIntervalEdit.getText().toString();
                // Empty text, text that does not parse as an int, and any form of zero are
                // refused; a negative number passes this check.
                int interval;
                try {
                    interval = Integer.parseInt(timeIntervalStr);
                } catch (NumberFormatException e) {
                    interval = 0;
                }
                if(interval != 0)
                {
                    editor.putInt("timeSet", interval);
                    inputValid = true;
                }
                else
                {
                    MyWidget.showToast(this,"时间间隔不能为0或空！",2000);
                    inputValid = false;
                }
                // When the interval is refused the editor is dropped without apply, so no switch,
                // font size or unit change is saved either.
                if (inputValid)
                {
                    editor.putBoolean("isChecked",measureSwitch.isOpened());
                    editor.putBoolean("centerCrossChecked", centerCrossSwitch.isOpened());
                    editor.putBoolean("centerAltitudeChecked", centerAltitudeSwitch.isOpened());
                    editor.putBoolean("altitudeCutChecked", altitudeCutSwitch.isOpened());
                    editor.putBoolean("navControlChecked", navControlSwitch.isOpened());
                    editor.putBoolean("simpleMode", simpleModeSwitch.isOpened());
                    editor.putBoolean("markerScaleChecked", markerScaleSwitch.isOpened());
                    // An empty font size field is saved as 20, the same default onCreate shows.
                    if (fontSizeEdit.getText().toString().equals(""))
                    {
                        editor.putInt("measureFontSize", 20);
                    }
                    else
                    {
                        editor.putInt("measureFontSize",Integer.parseInt(fontSizeEdit.getText().toString()));
                    }
                    // An empty unit means no selection event arrived; the default string keeps the
                    // stored value from ever becoming empty.
                    if (!areaUnit.equals(""))
                    {
                        editor.putString("areaUnit", areaUnit);
                    }
                    else
                    {
                        editor.putString("areaUnit", "平方米");
                    }
                    if (!lonlatUnit.equals(""))
                    {
                        editor.putString("lonlatUnit", lonlatUnit);
                    }
                    else
                    {
                        editor.putString("lonlatUnit", "度格式");
                    }
                    editor.apply();
                    // Result code 10 is set only on this successful save; since back is routed
                    // here, the screen finishes only along this path or by other means outside
                    // this branch.
                    setResult(10);
                    finish();
                }
                break;
            case R.id.clearCach:
                // Confirmation is required, and tapping outside cannot dismiss it.
                CustomDialog dialog = new CustomDialog.Builder(this)
                        .setTitle("温馨提示")
                        .setMessage("确认清空后请重启软件")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // Only the raster cache under SolneVia on external storage is
                                    // removed; the message asks for a restart.
                                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SolneVia/RasterCache/");
                                    // The success toast shows whenever no exception is thrown,
                                    // because deleteRecursively reports no result, even for a
                                    // folder that does not exist.
                                    deleteRecursively(file);
                                    MyWidget.showToast(SystemSetActivity.this,"清空成功，请重启软件",2000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    MyWidget.showToast(SystemSetActivity.this,"清空失败",2000);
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
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics calls are paired with the lifecycle methods, so each resume is matched by
        // a pause for this screen.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
