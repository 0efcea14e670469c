/*
 * Shows an edit screen for one saved map feature (a marker, line or polygon) passed in through the
 * launching intent, and reports the edited or deleted feature back by broadcast. onCreate reads
 * the feature, picks a layout by its type code and snapshots the loaded values into the original*
 * fields. The click handler and back key route through confirmBack, exitOrSave and saveAndFinish,
 * which write the edit-box text and picked colors into the same FeatureServerDB object and send it
 * with the action ACTION_SAVE_FEATURE. Colors are kept as hex strings and changed through a
 * ColorPicker dialog whose target is chosen by colorTarget.
 */
package com.ralravo.locaspacepro.viewer.activity.localfeatures;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.SolneVia.Globe.LSJPoint3d;
import com.landelix.FeatureServerDB;
import com.ralravo.solnevia.module_uitls.fileuitl.FileUtil;
import com.ralravo.locaspacepro.colorselector.ColorPicker;
import com.ralravo.locaspacepro.colorselector.OpacityBar;
import com.ralravo.solnevia.module_couldmanager.BaseActivity;
import com.ralravo.locaspacepro.uitls.viewother.MyWidget;
import com.ralravo.locaspacepro.viewer.MyApplication;
import com.ralravo.locaspacepro.viewer.R;
import com.umeng.analytics.MobclickAgent;

import app.config.AppUtils;
import app.geo.measure.GeoMeasure;

public class FeatureActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Action string of the broadcast sent by saveAndFinish; a receiver must filter on this value
     * to get the edited feature.
     */
    public static final String ACTION_SAVE_FEATURE = "isSaveFeature";
    /**
     * Static, so it is shared by every instance; it picks the delete button label ("取消" when true)
     * and is sent back in the result bundle, and onDestroy clears it.
     */
    public static boolean isCommit = false;
    public FeatureServerDB featureDb;
    public String featureType;
    public String guid;
    public String visibility;
    public String name, lineColor, lineWidth, fillColor, outColor;
    public String lng, lat;
    /**
     * The original* fields hold the values loaded in onCreate, and hasChanges compares the current
     * values against them to decide whether leaving the screen needs a save.
     */
    public String originalComment = "";
    public String comment = "";
    public String originalName;
    public String originalLineColor;
    public String originalLineWidth;
    public String originalFillColor;
    public String originalOutColor;
    public String originalLng;
    public String originalLat;
    /**
     * Formatted length and area shown in the line and polygon views and copied to the clipboard on
     * tap; loadFeature fills them only for non-marker types.
     */
    public String lengthText;
    public String areaText;
    public EditText nameEdit;
    public EditText lngEdit;
    public EditText latEdit;
    public EditText commentEdit;
    public EditText widthEdit;
    public Button colorButton;
    public Button fillColorButton;
    public TextView lengthView;
    public TextView areaView;
    public Button deleteButton;
    public Button finishButton;
    public int index;
    /**
     * Gates the "finish without saving" path in exitOrSave and enabling the delete button; it
     * starts false and nothing in this class sets it true.
     */
    public boolean editable = false;
    /**
     * Set by the delete buttons so saveAndFinish sends isDelete=true and skips the validation
     * gate.
     */
    public boolean isDeleteRequested = false;
    public int colorTarget = 0; // 记录当前要修改的颜色目标：0=line, 1=out, 2=fill
    /**
     * The "setting" preferences; must be assigned before loadFeature, which reads the area unit
     * from it.
     */
    public SharedPreferences settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers the activity with the application-level list before the base class sets up.
        MyApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        settings = getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE);

        // Must run before the switch below, because it fills featureType, name and the measurement
        // texts that the init*View methods display.
        loadFeature();

        // Type codes: "0" marker, "1" line, "3" polygon; any other code gets no layout and no
        // views are bound.
        switch (featureType) {
            case "0": // Marker
                setContentView(R.layout.marker_edit_activity);
                // If reading or parsing the point fails, lng and lat stay null, so validateInput
                // later reports the longitude as empty.
                try {
                    comment = featureDb.getDescription();
                    originalComment = comment;
                    LSJPoint3d point = AppUtils.parsePoint(featureDb.getPoints());
                    visibility = featureDb.getVisibility();
                    // Point x becomes the longitude text and y the latitude text; saveAndFinish
                    // writes them back in the same order.
                    lng = point.x + "";
                    originalLng = lng;
                    lat = point.y + "";
                    originalLat = lat;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                initMarkerView();
                break;
            case "1": // Line
                setContentView(R.layout.line_edit_activity);
                comment = featureDb.getDescription();

                originalComment = comment;
                visibility = featureDb.getVisibility();
                lineColor = featureDb.getFillcolor(); // 线颜色存储在 fillcolor 中
                lineWidth = featureDb.getLinewidth();
                originalLineColor = lineColor;
                originalLineWidth = lineWidth;

                initLineView();
                break;
            case "3": // Polygon
                setContentView(R.layout.polygon_edit_activity);
                // A failing description read falls back to an empty string so the later comment
                // comparison has a non-null baseline.
                try {
                    comment = featureDb.getDescription();
                } catch (Exception e) {
                    comment = "";
                }
                originalComment = comment;
                outColor = featureDb.getOutcolor();
                visibility = featureDb.getVisibility();
                fillColor = featureDb.getFillcolor();
                lineWidth = featureDb.getLinewidth();
                originalOutColor = outColor;
                originalFillColor = fillColor;
                originalLineWidth = lineWidth;

                initPolygonView();
                break;
        }
    }


    /**
     * 加载要素信息
     */
    private void loadFeature() {
        // Precondition: the intent must carry a "featureBundle" extra holding a serialized
        // FeatureServerDB under "featureDB", since both are used without a null check.
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("featureBundle");
        featureDb = (FeatureServerDB) bundle.getSerializable("featureDB");

        originalName = name = featureDb.getFeaturename();
        featureType = featureDb.getFeaturetype();
        guid = featureDb.getGuid();

        // Markers have no length or area, so both texts stay null for type "0".
        if (!featureType.equals("0")) {
            lengthText = GeoMeasure.formatLength(featureDb.getDistance(), featureDb.getPoints(), featureDb.getFeaturetype());
            // The stored "areaUnit" preference selects the unit passed to formatArea, defaulting
            // to square meters when unset.
            String unitType = settings.getString("areaUnit", "平方米");
            areaText = GeoMeasure.formatArea(featureDb.getArea(), featureDb.getPoints(), unitType);
        }
    }

    /**
     * Binds only the title-bar buttons; the name, comment and coordinate edit fields are not
     * looked up here, so they stay null for markers.
     */
    private void initMarkerView() {
        // 设置标题栏按钮
        findViewById(R.id.line_marker_back).setOnClickListener(this);
        finishButton = findViewById(R.id.btn_marker_finish);
        finishButton.setOnClickListener(this);
        deleteButton = findViewById(R.id.btn_marker_del);
        deleteButton.setOnClickListener(this);

        //设置删除或者取消
        if (isCommit) {
            deleteButton.setText("取消");
        } else {
            deleteButton.setText("删除");
        }

        // 设置只读/可编辑状态
        if (editable) {
            try {
                deleteButton.setEnabled(true);
                latEdit.setEnabled(true);
                lngEdit.setEnabled(true);
            } catch (NullPointerException e) {
            }
        }
    }

    private void initLineView() {
        // 设置标题栏按钮
        findViewById(R.id.line_line_back).setOnClickListener(this);
        findViewById(R.id.btn_line_finish).setOnClickListener(this);
        deleteButton = findViewById(R.id.btn_line_del);
        deleteButton.setOnClickListener(this);

        //设置删除或者取消
        if (isCommit) {
            deleteButton.setText("取消");
        } else {
            deleteButton.setText("删除");
        }

        // 设置编辑框
        nameEdit = findViewById(R.id.edit_line_name);
        nameEdit.setText(name);
        commentEdit = findViewById(R.id.edit_line_comment);
        commentEdit.setText(comment);
        widthEdit = findViewById(R.id.edit_line_width);
        widthEdit.setText(lineWidth);

        // 设置颜色选择按钮
        colorButton = findViewById(R.id.edit_line_rgba);
        colorButton.setOnClickListener(this);

        // 设置长度显示
        lengthView = findViewById(R.id.edit_line_length);
        lengthView.setText(lengthText);
        // Tapping the length copies the formatted text to the clipboard and shows a toast for 2000
        // ms.
        lengthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtil.copyToClipboard(FeatureActivity.this, "text", lengthText);
                MyWidget.showToast(FeatureActivity.this, "已成功复制到剪切板", 2000L);
            }
        });

        // 设置颜色显示
        int[] rgba = AppUtils.hexToArgb(lineColor);
        colorButton.setBackgroundColor(Color.argb(rgba[0], rgba[1], rgba[2], rgba[3]));

        // 设置只读/可编辑状态
        if (editable) {
            deleteButton.setEnabled(true);
        }
    }

    private void initPolygonView() {
        // 设置标题栏按钮
        findViewById(R.id.line_polygon_back).setOnClickListener(this);
        findViewById(R.id.btn_polygon_finish).setOnClickListener(this);
        deleteButton = findViewById(R.id.btn_polygon_del);
        deleteButton.setOnClickListener(this);

        //设置删除或者取消
        if (isCommit) {
            deleteButton.setText("取消");
        } else {
            deleteButton.setText("删除");
        }

        // 设置编辑框
        nameEdit = findViewById(R.id.edit_polygon_name);
        nameEdit.setText(name);
        commentEdit = findViewById(R.id.edit_polygon_comment);
        commentEdit.setText(comment);
        widthEdit = findViewById(R.id.edit_polygon_width);
        widthEdit.setText(lineWidth);

        // 设置外轮廓颜色按钮
        colorButton = findViewById(R.id.edit_polygon_outcolor);
        colorButton.setOnClickListener(this);

        // 设置外轮廓颜色显示
        int[] rgba = AppUtils.hexToArgb(outColor);
        colorButton.setBackgroundColor(Color.argb(rgba[0], rgba[1], rgba[2], rgba[3]));

        // 设置填充色按钮
        fillColorButton = findViewById(R.id.edit_polygon_fillcolor);
        fillColorButton.setOnClickListener(this);

        // 设置长度显示
        lengthView = findViewById(R.id.edit_polygon_length);
        lengthView.setText(lengthText);
        lengthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtil.copyToClipboard(FeatureActivity.this, "text", lengthText);
                MyWidget.showToast(FeatureActivity.this, "已成功复制到剪切板", 2000L);
            }
        });

        // 设置面积显示
        areaView = findViewById(R.id.edit_polygon_area);
        areaView.setText(areaText);
        areaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtil.copyToClipboard(FeatureActivity.this, "text", areaText);
                MyWidget.showToast(FeatureActivity.this, "已成功复制到剪切板", 2000L);
            }
        });

        // 设置填充色显示
        int[] fillRgba = AppUtils.hexToArgb(fillColor);
        fillColorButton.setBackgroundColor(Color.argb(fillRgba[0], fillRgba[1], fillRgba[2], fillRgba[3]));

        // 设置只读/可编辑状态
        if (editable) {
            deleteButton.setEnabled(true);
        }
    }

    /**
     * 显示自定义颜色选择器对话框（使用 ColorPicker 控件）
     */
    private void showColorDialog(String colorType) {
        // 先创建视图
        View dialogView = createColorDialogView();

        // 使用 AlertDialog.Builder 创建对话框并应用样式
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.dialog).create();

        // 设置对话框内容视图
        dialog.setView(dialogView, 0, 0, 0, 0);

        // 显示对话框
        dialog.show();

        // 设置取消监听器
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });

        // 点击外部可关闭
        dialog.setCanceledOnTouchOutside(true);

        // 设置对话框宽度
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Dialog width is the screen width minus 150 pixels, for example 1080 - 150 = 930 on a
        // 1080-pixel-wide screen.
        layoutParams.width = AppUtils.getScreenWidth(this) - 150;
        window.setAttributes(layoutParams);


    }

    /**
     * 创建颜色选择器视图
     */
    private View createColorDialogView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.color_selector_dialog, null);
        ColorPicker picker = view.findViewById(R.id.picker);
        OpacityBar opacityBar = view.findViewById(R.id.opacitybar);
        // Links the opacity bar to the picker so alpha changes feed into the picker's color.
        picker.addOpacityBar(opacityBar);

        // 根据当前操作的颜色类型设置初始显示
        if (colorTarget == 0) { // line_color
            int[] argb = AppUtils.hexToArgb(lineColor);
            picker.setOldCenterColor(Color.argb(argb[0], argb[1], argb[2], argb[3]));
            picker.setNewCenterColor(Color.argb(argb[0], argb[1], argb[2], argb[3]));
            opacityBar.setColor(Color.argb(argb[0], argb[1], argb[2], argb[3]));
            opacityBar.setOpacity(argb[0]);
        } else if (colorTarget == 1) { // out_color
            int[] argb = AppUtils.hexToArgb(outColor);
            picker.setOldCenterColor(Color.argb(argb[0], argb[1], argb[2], argb[3]));
            picker.setNewCenterColor(Color.argb(argb[0], argb[1], argb[2], argb[3]));
            opacityBar.setColor(Color.argb(argb[0], argb[1], argb[2], argb[3]));
            opacityBar.setOpacity(argb[0]);
        } else if (colorTarget == 2) { // fill_color
            int[] argb = AppUtils.hexToArgb(fillColor);
            picker.setOldCenterColor(Color.argb(argb[0], argb[1], argb[2], argb[3]));
            picker.setNewCenterColor(Color.argb(argb[0], argb[1], argb[2], argb[3]));
            opacityBar.setColor(Color.argb(argb[0], argb[1], argb[2], argb[3]));
            opacityBar.setOpacity(argb[0]);
        }
        // Only the new center color is shown, so the user sees a single swatch.
        picker.setShowOldCenterColor(false);

        picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int actionReason) {
                // The parameter carries the packed ARGB color; a value of 0 (fully transparent
                // black) is ignored and leaves the current color unchanged.
                if (actionReason != 0) {
                    int color = actionReason;
                    // Formats all 32 bits as eight hex digits with alpha first, e.g. 0x80FF0000
                    // becomes "#80ff0000", which Color.parseColor reads back as #AARRGGBB.
                    String result = String.format("#%08x", color);
                    if (colorTarget == 0) { // Line颜色
                        colorButton.setBackgroundColor(Color.parseColor(result));
                        lineColor = result;
                    } else if (colorTarget == 1) { //Polygon边线颜色
                        colorButton.setBackgroundColor(Color.parseColor(result));
                        outColor = result;
                    } else if (colorTarget == 2) {  //填充色
                        fillColorButton.setBackgroundColor(Color.parseColor(result));
                        fillColor = result;
                    }
                }
            }
        });

        return view;
    }


    /**
     * This copies the current edit-box text into name, comment and the other fields before
     * comparing.
     */
    private boolean hasChanges() {
        name = nameEdit.getText().toString();
        comment = commentEdit.getText().toString();
        // Returns true as soon as any compared value differs from its loaded snapshot; a type code
        // with no case here falls through to false.
        switch (featureType) {
            case "0": // Marker
                lng = lngEdit.getText().toString();
                lat = latEdit.getText().toString();
                if (name.toString().equals(originalName.toString()) &&
                        comment.toString().equals(originalComment.toString()) &&
                        lng.toString().equals(originalLng.toString()) &&
                        lat.toString().equals(originalLat.toString())) {
                } else {
                    return true;
                }
                break;
            case "1": // Line
                // Line width is read from the edit box, while lineColor already holds any color
                // picked in the dialog.
                lineWidth = widthEdit.getText().toString();
                if (name.toString().equals(originalName.toString()) &&
                        comment.toString().equals(originalComment.toString()) &&
                        lineColor.toString().equals(originalLineColor.toString()) &&
                        lineWidth.toString().equals(originalLineWidth.toString())) {
                } else {
                    return true;
                }
                break;
            case "2":
                lineWidth = widthEdit.getText().toString();
                if (name.toString().equals(originalName.toString()) &&
                        comment.toString().equals(originalComment.toString()) &&
                        outColor.toString().equals(originalOutColor.toString()) &&
                        lineWidth.toString().equals(originalLineWidth.toString()) &&
                        fillColor.toString().equals(originalFillColor.toString())) {
                } else {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Shows a toast for the first empty required value and returns false; the comment text is
     * never required.
     */
    private boolean validateInput() {
        if (featureType.equals("0")) { // Marker
            // For markers these fields hold edit-box text only if hasChanges ran first, as on the
            // back path; the finish and delete buttons call saveAndFinish directly, so the values
            // from loading are checked.
            if (name == null || name.isEmpty()) {
                Toast.makeText(this, "名字不能为空！", Toast.LENGTH_LONG).show();
                return false;
            } else if (lng == null || lng.isEmpty()) {
                Toast.makeText(this, "经度值不能为空！", Toast.LENGTH_LONG).show();
                return false;
            } else if (lat == null || lat.isEmpty()) {
                Toast.makeText(this, "纬度值不能为空！", Toast.LENGTH_LONG).show();
                return false;
            }
        } else { // Line or Polygon
            // Line and polygon read their edit boxes here directly, so the checked values are
            // always current.
            name = nameEdit.getText().toString();
            lineWidth = widthEdit.getText().toString();
            if (name == null || name.isEmpty()) {
                Toast.makeText(this, "名字不能为空！", Toast.LENGTH_LONG).show();
                return false;
            } else if (lineWidth == null || lineWidth.isEmpty()) {
                Toast.makeText(this, "线宽不能为空！", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Only the three known type codes react; for any other code the back key and back buttons do
     * nothing and the screen stays open.
     */
    private void confirmBack() {
        switch (featureType) {
            case "0": // Marker
                exitOrSave();
                break;
            case "1": // Line
                exitOrSave();
                break;
            case "3": // Polygon
                exitOrSave();
                break;
        }
    }

    private void exitOrSave() {
        // Closes without a broadcast only when nothing changed and editable is set; every other
        // case goes through the save path, including unchanged features while editable is false.
        if (!hasChanges() && editable) {
            finish();
        } else {
            saveAndFinish();
        }
    }

    private void saveAndFinish() {
        // validateInput runs first, so its toast can still appear during a delete, but a requested
        // delete proceeds regardless of the result.
        if (!validateInput() && !isDeleteRequested) {
            return;
        }

        // The result goes out as a broadcast rather than an activity result, carrying the feature,
        // the delete flag and isCommit.
        Intent intent = new Intent();
        intent.setAction(ACTION_SAVE_FEATURE);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMarkerManager", false);
        bundle.putBoolean("isDelete", isDeleteRequested);
        switch (featureType) {
            case "0": // Marker
                featureDb.setFeaturename(nameEdit.getText().toString());
                featureDb.setDescription(commentEdit.getText().toString());
                // Points are stored as "lng,lat,0", with zero as the third coordinate.
                featureDb.setPoints(lngEdit.getText() + "," + latEdit.getText() + "," + 0);
                break;
            case "1": // Line
                featureDb.setFeaturename(nameEdit.getText().toString());
                featureDb.setDescription(commentEdit.getText().toString());
                // The line color goes into the fill-color field, the same field onCreate read it
                // from.
                featureDb.setFillcolor(lineColor);
                featureDb.setLinewidth(widthEdit.getText().toString());
                break;
            case "3": // Polygon
                featureDb.setFeaturename(nameEdit.getText().toString());
                featureDb.setDescription(commentEdit.getText().toString());
                featureDb.setOutcolor(outColor);
                featureDb.setLinewidth(widthEdit.getText().toString());
                featureDb.setFillcolor(fillColor);
                break;
        }
        bundle.putSerializable("featureDB", featureDb);
        bundle.putBoolean("isCommit", isCommit);
        // Receivers must read the bundle under the key "featureDetial", spelled exactly as here.
        intent.putExtra("featureDetial", bundle);
        // The broadcast is sent before finish, so receivers get the feature even though this
        // screen closes at once.
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The base class handler is not called, so closing on back depends entirely on exitOrSave.
        confirmBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_marker_back:
            case R.id.line_line_back:
            case R.id.line_polygon_back:
                confirmBack();
                break;

            // Finish saves straight away without checking hasChanges, so an unchanged feature is
            // still broadcast.
            case R.id.btn_marker_finish:
            case R.id.btn_line_finish:
            case R.id.btn_polygon_finish:
                saveAndFinish();
                break;

            case R.id.btn_marker_del:
            case R.id.btn_line_del:
            case R.id.btn_polygon_del:
                // The flag must be set before saveAndFinish so the bundle carries isDelete=true
                // and validation cannot block the delete.
                isDeleteRequested = true;
                saveAndFinish();
                break;

            case R.id.edit_line_rgba: // Line 颜色选择
                // colorTarget is set before the dialog is built because createColorDialogView and
                // its listener read it to pick the color field and button.
                colorTarget = 0;
                showColorDialog("line_color");
                break;

            case R.id.edit_polygon_outcolor: // Polygon 外轮廓颜色
                colorTarget = 1;
                showColorDialog("out_color");
                break;

            case R.id.edit_polygon_fillcolor: // Polygon 填充颜色
                colorTarget = 2;
                showColorDialog("fill_color");
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Clears the shared static flag so a later instance starts with the "删除" label unless
        // another caller sets it again.
        isCommit = false;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics session tracking needs onResume and onPause called in pairs on every
        // visible period.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
