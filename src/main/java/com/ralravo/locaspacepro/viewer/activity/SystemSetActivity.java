/*
 * Settings screen backed by the "setting" preferences. onCreate reads each stored value into its
 * widget, falling back to defaults when a key is absent. The save button validates the interval,
 * writes every field and applies the interval to the shared location option before closing.
 * Leaving by back instead closes without writing. Location-mode changes skip the save button:
 * LocationModeChangeListener stores and applies them as soon as a radio button changes. A
 * confirmed dialog removes the raster cache folder from external storage.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ralravo.locaspacepro.uitls.viewother.CustomDialog;
import com.ralravo.locaspacepro.uitls.viewother.MyWidget;
import com.ralravo.locaspacepro.viewer.MyApplication;
import com.ralravo.locaspacepro.viewer.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 系统设置
 *
 */
public class SystemSetActivity extends Activity implements View.OnClickListener {

    /**
     * Holds the location interval in whole seconds; save multiplies it by 1000 before handing it
     * to the location option.
     */
    private EditText timeEdit; // 定位时间间隔

    private EditText fontSizeEdit; // 测量字体大小

    private LinearLayout backLayout;

    // 是否开启实时测量
    private ToggleButton rtMeasureToggle;
    private ToggleButton centerCrossToggle;
    private ToggleButton navControlToggle;
    private ToggleButton simpleModeToggle;
    private Spinner areaSpinner;
    /**
     * Filled only by the spinner listener, so it stays empty until the spinner reports a
     * selection, and save then falls back to 平方米.
     */
    private String areaUnit = "";
    /**
     * Written only by the save branch; false keeps the screen open with nothing committed.
     */
    private boolean saveValid = true;
    private Button clearCacheButton;
    private RadioGroup locationModeGroup;
    private RadioButton highLocationButton, gpsOnlyButton, lowLocationButton;

    /**
     * Walks the tree depth first, deleting children before their directory, because a directory
     * that still has entries cannot be removed with File.delete. A path that is neither a file nor
     * a directory, such as one that does not exist, is left alone.
     */
    public final void deleteRecursively(File file) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles gives null when the directory cannot be read; the directory itself is
            // still attempted.
            if (null == files || files.length == 0) {
                file.delete();
                return;
            }
            for (File f : files) {
                this.deleteRecursively(f);
            }
            file.delete();
        }
    }

    @Override
    public void onBackPressed() {
        // Routing the system back key through backLayout's click gives the same result code 10 and
        // finish as the on-screen back button, without saving anything.
        backLayout.callOnClick();
    }

    @Override
    public void onClick(View v) {
        // Only the save branch uses these preferences.
        SharedPreferences mySharedPreferences = this.getSharedPreferences(
                "setting", Activity.MODE_PRIVATE);

        switch (v.getId()) {

            case R.id.line_back:
                setResult(10);
                finish();
                break;
            case R.id.clearCach:
                final CustomDialog.Builder builder = new CustomDialog.Builder(SystemSetActivity.this);
                builder.setTitle("温馨提示");
                builder.setMessage("确认清空后请重启软件");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Only the RasterCache folder under external storage is removed, and
                            // the toast asks for a restart afterwards.
                            final String pathname = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SolneVia/RasterCache/";//用于存储在线栅格图缓存
                            final File file = new File(pathname);
                            SystemSetActivity.this.deleteRecursively(file);
                            MyWidget.showToast(SystemSetActivity.this,"清空成功，请重启软件",2000);
                        } catch (final Exception e) {
                            e.printStackTrace();
                            MyWidget.showToast(SystemSetActivity.this,"清空失败",2000);
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                final CustomDialog customDialog = builder.create();
                // Touching outside does not dismiss the dialog, so it closes only through its two
                // buttons or the back key.
                customDialog.setCanceledOnTouchOutside(false);
                customDialog.show();
                break;
            case R.id.btn_save:

                SharedPreferences.Editor editor = mySharedPreferences.edit();
                String time=timeEdit.getText().toString();

                // Empty text, text that does not parse as an int, and any form of zero are
                // rejected here.
                int interval;
                try {
                    interval = Integer.parseInt(time);
                } catch (NumberFormatException e) {
                    interval = 0;
                }
                // Any nonzero value passes, negative included: "15" is stored as 15, while "0", ""
                // and "abc" all show the toast.
                if (interval == 0){
                    MyWidget.showToast(this,"时间间隔不能为0或空！",2000);
                    saveValid = false;
                }
                else {
                    saveValid = true;
                    editor.putInt("timeSet", interval);
                }

                // When the interval is rejected, nothing is written, not even the other fields,
                // and the activity stays open so the user can correct it.
                if (saveValid) {
                    editor.putBoolean("isChecked", rtMeasureToggle.isChecked());
                    editor.putBoolean("centerCrossChecked", centerCrossToggle.isChecked());
                    editor.putBoolean("navControlChecked", navControlToggle.isChecked());
                    editor.putBoolean("simpleMode", simpleModeToggle.isChecked());
                    // An empty font size field saves 20, the same default onCreate uses when the
                    // key is missing.
                    if(fontSizeEdit.getText().toString().equals(""))
                        editor.putInt("measureFontSize", 20);
                    else
                        editor.putInt("measureFontSize", Integer.parseInt(fontSizeEdit.getText().toString()));
                    // areaUnit is empty only when the spinner has never reported a selection.
                    if (!areaUnit.equals("")) {
                        editor.putString("areaUnit", areaUnit);
                    } else {
                        editor.putString("areaUnit", "平方米");
                    }
                    // commit writes synchronously, so the values are stored before the location
                    // option is touched and before finish runs.
                    editor.commit();
                    try {
                        // The field is parsed again here: "5" becomes 5000 ms. The catch lets the
                        // result and finish still happen if applying the option throws.
                        MyApplication.locationOption.setInterval(Integer.parseInt(timeEdit.getText().toString()) * 1000);
                        //设置定位参数
                        MyApplication.locationClient.setLocationOption(MyApplication.locationOption);
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                    setResult(10);
                    finish();
                }

                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, which is why this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The translucent status bar flag is only applied from API 19 on.
        if (Build.VERSION.SDK_INT >= 19){
            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.system_set);

        // 系统设置输入开始
        timeEdit = (EditText) findViewById(R.id.edit_time);
        fontSizeEdit=(EditText) findViewById(R.id.measure_fontsize);
        backLayout = (LinearLayout) findViewById(R.id.line_back);
        rtMeasureToggle = (ToggleButton) findViewById(R.id.rt_measure);
        centerCrossToggle = (ToggleButton) findViewById(R.id.center_cross_set);
        navControlToggle = (ToggleButton) findViewById(R.id.navcontrol_set);
        simpleModeToggle = (ToggleButton) findViewById(R.id.simple_set);
        areaSpinner = (Spinner) findViewById(R.id.area_spinner);
        areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The unit names are read from the same array that onCreate matches against. A
                // position outside the array falls back to 平方米.
                final String[] units = getResources().getStringArray(R.array.areaSpinner);
                try {
                    areaUnit = units[position];
                }catch (final Exception e){
                    e.printStackTrace();
                    areaUnit = "平方米";
                }
                // Restyles the view the spinner shows as its current selection: white, size 12,
                // centred horizontally.
                final TextView v = (TextView) view;
                v.setTextColor(getResources().getColor(R.color.white));
                v.setTextSize(12);
                v.setGravity(Gravity.CENTER_HORIZONTAL);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                areaUnit = "平方米";
            }
        });
        backLayout.setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);

        SharedPreferences mySharedPreferences = this.getSharedPreferences(
                "setting", Activity.MODE_PRIVATE);

        // 时间间隔
        int time = mySharedPreferences.getInt("timeSet", 1);
        int fontSize= mySharedPreferences.getInt("measureFontSize", 20);
        timeEdit.setText(String.valueOf(time));

        boolean rtMeasureChecked = mySharedPreferences.getBoolean("isChecked",
                true);
        rtMeasureToggle.setChecked(rtMeasureChecked);

        boolean centerCrossChecked = mySharedPreferences.getBoolean("centerCrossChecked",
                true);
        centerCrossToggle.setChecked(centerCrossChecked);

        boolean navControlChecked = mySharedPreferences.getBoolean("navControlChecked",
                true);
        navControlToggle.setChecked(navControlChecked);

        boolean simpleModeChecked = mySharedPreferences.getBoolean("simpleMode",
                false);
        simpleModeToggle.setChecked(simpleModeChecked);

        fontSizeEdit.setText(String.valueOf(fontSize));
        clearCacheButton = (Button) findViewById(R.id.clearCach);
        clearCacheButton.setOnClickListener(this);
        final String[] units = getResources().getStringArray(R.array.areaSpinner);
        // Selects the entry whose text equals the stored unit. setSelection then leads the
        // listener to set areaUnit. If nothing matches, the spinner keeps its initial selection.
        for (int i = 0; i < units.length; i++) {
            try {
                String name = mySharedPreferences.getString("areaUnit", "平方米");
                if (name.equals(units[i])) {
                    areaSpinner.setSelection(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        final int locatonMode = mySharedPreferences.getInt("locationMode", 0);
        locationModeGroup = (RadioGroup) findViewById(R.id.locationMode);
        highLocationButton = (RadioButton) findViewById(R.id.location_high);
        gpsOnlyButton = (RadioButton) findViewById(R.id.location_onlyGps);
        lowLocationButton = (RadioButton) findViewById(R.id.location_low);
        // A stored value other than 0, 1 or 2 leaves all three buttons unchecked.
        switch (locatonMode) {
            case 0:
                highLocationButton.setChecked(true);
                break;
            case 1:
                gpsOnlyButton.setChecked(true);
                break;
            case 2:
                lowLocationButton.setChecked(true);
                break;
            default:
                break;
        }
        // The listener is attached only after the initial setChecked above, so restoring the saved
        // mode neither rewrites the preference nor reapplies the location option.
        locationModeGroup.setOnCheckedChangeListener(new LocationModeChangeListener(this,mySharedPreferences));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng session tracking has to be paired with onResume below for each visible period.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
