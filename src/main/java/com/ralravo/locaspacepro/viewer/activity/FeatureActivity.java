/*
 * Edits one map feature (a marker, line or polygon) that arrives as a FeatureServerDB in the
 * "featureBundle" extra, and reports the result by broadcast. onCreate reads the feature, works
 * out length and a unit-converted area for non-marker types, picks a layout by type, and keeps
 * copies of the starting values. Back navigation goes through handleBack and checkChangesAndExit,
 * which compare the edit boxes with those copies. The finish and delete buttons go straight to
 * saveFeature, which validates, writes the edits into the feature and sends an "isSaveFeature"
 * broadcast before closing. The color buttons open a picker dialog whose listener writes the
 * chosen color into the field that colorTarget selects.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.SolneVia.Globe.LSJGeoPolygon3D;
import com.SolneVia.Globe.LSJPoint3d;
import com.landelix.FeatureServerDB;
import com.ralravo.locaspacepro.colorselector.ColorPicker;
import com.ralravo.locaspacepro.colorselector.OpacityBar;
import com.ralravo.locaspacepro.uitls.BaseActivity;
import com.ralravo.locaspacepro.uitls.measure.DistanceFormatter;
import com.ralravo.locaspacepro.uitls.ScreenUtils;
import com.ralravo.locaspacepro.viewer.MyApplication;
import com.ralravo.locaspacepro.viewer.R;

import java.math.BigDecimal;

public class FeatureActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so every instance of this screen shares it. Nothing in this class sets it true, and
     * onDestroy resets it to false. It decides whether the delete button reads 取消 or 删除, and it is
     * sent as "isCommit" in the broadcast.
     */
    public static boolean committed = false;
    /**
     * 是否被编辑
     */
    private boolean editable = false;
    /**
     * 是否被删除
     */
    private boolean isDelete = false;

    /**
     * The marker, line and polygon layouts each bind their own views into these shared fields in
     * onCreate, so which fields are set depends on the feature type.
     */
    private EditText nameEdit;
    private EditText commentEdit;
    private EditText lngEdit;
    private EditText latEdit;
    private EditText widthEdit;
    private EditText lengthEdit;
    private EditText areaEdit;
    /**
     * The feature being edited, deserialized from the launching intent; saveFeature writes the
     * edits into this same object and sends it back.
     */
    private FeatureServerDB featureDB;
    /**
     * Type code read from the feature: onCreate picks the marker layout for "0", the line layout
     * for "1" and the polygon layout for "3".
     */
    private String featureType;


    private String name;
    /**
     * The name as it was when the screen opened, compared with the edit box to detect changes.
     */
    private String originalName;
    /**
     * Formatted length text from DistanceFormatter, shown for lines and polygons.
     */
    private String length;

    /**
     * Area text with its unit suffix, built in onCreate from the user's chosen area unit.
     */
    private String area;
    private String visibility;
    private String guid;
    /**
     * Each original* field holds a starting value, and its plain partner holds the current value,
     * which is refreshed from the edit boxes on back.
     */
    private String originalDescription = "";
    private String description = "";
    private String originalLng;
    private String lng;
    private String originalLat;
    private String lat;
    private String originalWidth;
    private String width;

    /**
     * For a line this is the line color button, and for a polygon it is the outline color button,
     * so the picker paints it for both colorTarget 0 and 1.
     */
    Button colorButton;
    Button fillColorButton;

    //当前编辑的颜色：0 线颜色，1 面边线颜色，2 面填充颜色
    int colorTarget = 0;

    /**
     * The "setting" preferences, read only for the "areaUnit" choice.
     */
    private SharedPreferences settings;
    /**
     * Color strings read from the feature; the picker replaces them with "#aarrggbb" text.
     */
    String lineFillColor;
    String polygonOutColor;
    String polygonFillColor;
    private String originalLineFillColor;
    private String originalPolygonOutColor;
    private String originalPolygonFillColor;
    private Button delButton;
    private Button finishButton;

    /**
     * 显示拾色器选择对话框
     */
    private void showColorPicker() {

        // A new dialog view is inflated on each call, so picker state never carries over from one
        // opening to the next.
        LayoutInflater factor = LayoutInflater.from(this);
        final View textLayout = factor.inflate(R.layout.color_selector_dialog, null);

        ColorPicker picker = (ColorPicker) textLayout.findViewById(R.id.picker);
        OpacityBar opacityBar = (OpacityBar) textLayout.findViewById(R.id.opacitybar);

        // The opacity bar and the picker are linked both ways, so moving either one updates the
        // other.
        picker.opacityBar = opacityBar;
        picker.opacityBar.setColorPicker(picker);
        picker.opacityBar.setColor(picker.color);

        // Seeds the picker from the stored color that colorTarget selects. parseArgb yields alpha,
        // red, green and blue in the order Color.argb takes them, and the alpha also positions the
        // opacity slider.
        if (colorTarget == 0) {
            int[] argb = ScreenUtils.parseArgb(lineFillColor);
            picker.setOldCenterColor(Color.argb(argb[0], argb[1], argb[2], argb[3]));
            picker.setNewCenterColor(Color.argb(argb[0], argb[1], argb[2], argb[3]));
            opacityBar.setColor(Color.argb(argb[0], argb[1], argb[2], argb[3]));
            opacityBar.setOpacity(argb[0]);
        } else if (colorTarget == 1) {
            int[] argb = ScreenUtils.parseArgb(polygonOutColor);
            picker.setOldCenterColor(Color.argb(argb[0], argb[1], argb[2], argb[3]));
            picker.setNewCenterColor(Color.argb(argb[0], argb[1], argb[2], argb[3]));
            opacityBar.setColor(Color.argb(argb[0], argb[1], argb[2], argb[3]));
            opacityBar.setOpacity(argb[0]);
        } else if (colorTarget == 2) {
            int[] argb = ScreenUtils.parseArgb(polygonFillColor);
            picker.setOldCenterColor(Color.argb(argb[0], argb[1], argb[2], argb[3]));
            picker.setNewCenterColor(Color.argb(argb[0], argb[1], argb[2], argb[3]));
            opacityBar.setColor(Color.argb(argb[0], argb[1], argb[2], argb[3]));
            opacityBar.setOpacity(argb[0]);
        }

        picker.setShowOldCenterColor(false);

        // To get the color
        picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                // A color of 0, fully transparent black, is ignored, so the stored color never
                // becomes 0. The color is written as eight hex digits in aarrggbb order, e.g.
                // 0xFF112233 becomes "#ff112233".
                if (color != 0) {
                    String argb = String.format("#%08x", color);

                    if (colorTarget == 0) {
                        colorButton.setBackgroundColor(Color.parseColor(argb));
                        lineFillColor = argb;
                    } else if (colorTarget == 1) {
                        colorButton.setBackgroundColor(Color.parseColor(argb));
                        polygonOutColor = argb;
                    } else if (colorTarget == 2) {
                        fillColorButton.setBackgroundColor(Color.parseColor(argb));
                        polygonFillColor = argb;
                    }
                }
            }
        });

        final AlertDialog ad = new AlertDialog.Builder(this,R.style.dialog).create();
        ad.setView(textLayout,0,0,0,0);
        ad.show();

        ad.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });

        // Tapping outside closes the dialog. Because the listener stores each color as it changes,
        // the last color picked stays applied without any confirm step.
        ad.setCanceledOnTouchOutside(true);
        Window window = ad.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog width is the screen width less 150 pixels, so a 1080-pixel screen gives 930.
        lp.width = ScreenUtils.getScreenWidth(this) - 150;

        window.setAttributes(lp);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * 检测是否有改变编辑框改变
     */
    private void checkChangesAndExit() {
        // Name and description are read back from the edit boxes for every type before comparing;
        // lng and lat, or width, are read only for the types that use them.
        name = nameEdit.getText().toString();
        description = commentEdit.getText().toString();

        boolean isChanged = false;

        // Each case sets isChanged when any value differs from its starting copy. equals is called
        // on both sides, so every compared value and original must be non-null.
        switch (featureType) {
            case "0":
                lng = lngEdit.getText().toString();
                lat = latEdit.getText().toString();
                if (name.toString().equals(originalName.toString()) && description.toString().equals(originalDescription.toString()) && lng.toString().equals(originalLng.toString()) && lat.toString().equals(originalLat.toString())) {
                    isChanged = false;
                } else {
                    isChanged = true;
                }
                break;
            case "1":
                width = widthEdit.getText().toString();
                // Colors are compared as text, so any difference in the string counts as a change,
                // even the same color spelled another way.
                if (name.toString().equals(originalName.toString()) && description.toString().equals(originalDescription.toString()) && lineFillColor.toString().equals(originalLineFillColor.toString()) && width.toString().equals(originalWidth.toString())) {
                    isChanged = false;
                } else {
                    isChanged = true;
                }
                break;
            case "2":
                width = widthEdit.getText().toString();
                if (name.toString().equals(originalName.toString()) && description.toString().equals(originalDescription.toString()) && polygonOutColor.toString().equals(originalPolygonOutColor.toString()) && width.toString().equals(originalWidth.toString()) && polygonFillColor.toString().equals(originalPolygonFillColor.toString())) {
                    isChanged = false;
                } else {
                    isChanged = true;
                }
                break;
            // Any other type leaves isChanged false.
            default:
                break;

        }
        // The screen closes without saving only when nothing changed and editable is set. Every
        // other case goes to saveFeature, which closes only if validation passes or a delete is
        // pending.
        if (!isChanged && editable) {
            finish();
        } else {
            saveFeature();
        }
    }

    /**
     * 保存标注对象
     */
    private void saveFeature() {
        // Validation covers only types "0" and "1"; any other type passes straight through. The
        // first failing check shows one toast and keeps the screen open.
        boolean isValid = true;

        // Marker checks use the name, lng and lat fields as last stored by checkChangesAndExit or
        // onCreate, not the current edit box text.
        if (featureType.equals("0")) {

            if (name == null || name.isEmpty()) {
                isValid = false;
                Toast.makeText(FeatureActivity.this, "名字不能为空！", Toast.LENGTH_LONG).show();
            } else if (lng == null || lng.isEmpty()) {
                isValid = false;
                Toast.makeText(FeatureActivity.this, "经度值不能为空！", Toast.LENGTH_LONG).show();
            } else if (lat == null || lat.isEmpty()) {
                isValid = false;
                Toast.makeText(FeatureActivity.this, "纬度值不能为空！", Toast.LENGTH_LONG).show();
            }
        } else if (featureType.equals("1")) {
            // Line checks first reread name and width from the edit boxes, so a save from the
            // finish button sees the current text.
            name = nameEdit.getText().toString();
            width = widthEdit.getText().toString();

            if (name == null || name.isEmpty()) {
                isValid = false;
                Toast.makeText(FeatureActivity.this, "名字不能为空！", Toast.LENGTH_LONG).show();
            } else if (width == null || width.isEmpty()) {
                isValid = false;
                Toast.makeText(FeatureActivity.this, "线宽不能为空！", Toast.LENGTH_LONG).show();
            }

        }

        // isDelete skips validation, so a delete is sent even when the form would fail the checks.
        if (isValid || isDelete) {
            Intent intent = new Intent();
            intent.setAction("isSaveFeature");
            Bundle bundle = new Bundle();
            // The receiver gets "isMarkerManager" as false from this screen, together with the
            // delete flag.
            bundle.putBoolean("isMarkerManager", false);
            bundle.putBoolean("isDelete", isDelete);


            switch (featureType) {
                case "0":


                    featureDB.setFeaturename(nameEdit.getText().toString());
                    featureDB.setDescription(commentEdit.getText().toString());
                    // Stored exactly as typed, with the altitude fixed at zero: 116.3 and 39.9
                    // give "116.3,39.9,0".
                    featureDB.setPoints(lngEdit.getText() + "," + latEdit.getText() + ",0");

                    break;
                case "1":
                    featureDB.setFeaturename(nameEdit.getText().toString());
                    featureDB.setDescription(commentEdit.getText().toString());

                    // Writes the current color string, which is the picker's "#aarrggbb" output if
                    // the user changed it.
                    featureDB.setFillcolor(lineFillColor);

                    featureDB.setLinewidth(widthEdit.getText().toString());

                    break;
                case "3":


                    featureDB.setFeaturename(nameEdit.getText().toString());
                    featureDB.setDescription(commentEdit.getText().toString());
                    // A polygon gets its outline color, width and fill color written together.
                    featureDB.setOutcolor(polygonOutColor);
                    featureDB.setLinewidth(widthEdit.getText().toString());
                    featureDB.setFillcolor(polygonFillColor);

                    break;
                default:
                    break;
            }

            // The edited feature and the committed flag go into the bundle, which is sent under
            // the extra key "featureDetial".
            bundle.putSerializable("featureDB", featureDB);
            bundle.putBoolean("isCommit", committed);

            intent.putExtra("featureDetial", bundle);
            // The result is delivered only to receivers registered for the "isSaveFeature" action,
            // and the screen closes right after.
            sendBroadcast(intent);

            finish();
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Only types "0", "1" and "3" act on back; for any other type, back does nothing and the
     * screen stays open.
     */
    private void handleBack() {
        switch (featureType) {

            case "0":
                checkChangesAndExit();
                break;
            case "1":
                checkChangesAndExit();
                break;
            case "3":
                checkChangesAndExit();
                break;
            default:
                break;

        }
    }

    /**
     * One handler serves all three layouts, so the back, finish and delete ids of each layout
     * share a branch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_marker_back:
            case R.id.line_line_back:
            case R.id.line_polygon_back:
                handleBack();
                break;
            case R.id.btn_marker_finish:
            case R.id.btn_line_finish:
            case R.id.btn_polygon_finish:
                saveFeature();
                break;
            case R.id.btn_marker_del:
            case R.id.btn_line_del:
            case R.id.btn_polygon_del:
                // Setting isDelete before calling saveFeature both skips validation and marks the
                // broadcast as a delete.
                isDelete = true;
                saveFeature();
                break;
            case R.id.edit_line_rgba:
                // colorTarget must be set before showColorPicker runs: it picks the seed color,
                // and the dialog's listener reads it again to decide where the result goes.
                colorTarget = 0;
                showColorPicker();
                break;
            case R.id.edit_polygon_outcolor:
                colorTarget = 1;
                showColorPicker();
                break;
            case R.id.edit_polygon_fillcolor:
                colorTarget = 2;
                showColorPicker();
                break;
            default:
                break;

        }
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        MyApplication.getInstance().addActivity(this);
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Must run before setContentView, which the type switch below calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        settings = getApplication().getSharedPreferences("setting",
                Context.MODE_PRIVATE);
        // The launching intent must carry this bundle with a "featureDB" entry; without it, the
        // calls below throw.
        Bundle bundle = this.getIntent().getBundleExtra("featureBundle");


        featureDB = (FeatureServerDB) bundle.getSerializable("featureDB");
        name = featureDB.getFeaturename();
        originalName = name;
        featureType = featureDB.getFeaturetype();
        guid = featureDB.getGuid();

        // Markers skip the length and area work.
        if (!featureType.equals("0")) {
            //长度单位
            length =
                    DistanceFormatter.formatLength(featureDB.getDistance(),
                            featureDB.getPoints(),
                            featureDB.getFeaturetype());
            //面积单位
            String unit = "平方米";
            // 记录用户选择的单位
            String areaunit = settings.getString("areaUnit", unit);
            //计算面积
            double area = featureDB.getArea();
            String points = featureDB.getPoints();
            // An area of zero triggers computing it from the points, stored as "x,y,z;x,y,z;...".
            // For example, "1,2,0;3,4,0" gives two vertices; a vertex with fewer than three
            // numbers makes parsing throw.
            if (area == 0) {
                String[] pt = points.split(";");
                LSJPoint3d[] optPts = new LSJPoint3d[pt.length];
                for (int i = 0; i < pt.length; i++) {
                    LSJPoint3d point = new LSJPoint3d();
                    point.setX(Double.parseDouble(pt[i].split(",")[0]));
                    point.setY(Double.parseDouble(pt[i].split(",")[1]));
                    point.setZ(Double.parseDouble(pt[i].split(",")[2]));
                    optPts[i] = point;
                }
                // All vertices go into the polygon as a single part.
                LSJGeoPolygon3D geo = new LSJGeoPolygon3D();
                geo.addPart(optPts);
                area = geo.getArea();
            }
            //修改面积单位根据用户选择
            String areastr = "0.0平方米";

            // km² divides by 1,000,000, 亩 by 666.67 and 公顷 by 10,000, each rounded half-up to four
            // decimals. For example, 12345.6789 m² in 公顷 gives 1.23456789, then "1.2346公顷". An
            // unknown unit leaves "0.0平方米".
            switch (areaunit) {
                case "平方千米":
                    double areaDouble =
                            new BigDecimal(area / (1000 * 1000)).setScale(4,
                                    BigDecimal.ROUND_HALF_UP).doubleValue();
                    areastr = areaDouble + "平方千米";
                    break;
                case "平方米":
                    areaDouble =
                            new BigDecimal(area).setScale(4,
                                    BigDecimal.ROUND_HALF_UP).doubleValue();
                    areastr = areaDouble + "平方米";
                    break;
                case "亩":
                    areaDouble =
                            new BigDecimal(area / 666.67).setScale(4,
                                    BigDecimal.ROUND_HALF_UP).doubleValue();
                    areastr = areaDouble + "亩";
                    break;
                case "公顷":
                    areaDouble =
                            new BigDecimal(area / 10000).setScale(4,
                                    BigDecimal.ROUND_HALF_UP).doubleValue();
                    areastr = areaDouble + "公顷";
                    break;
                default:
                    break;
            }

            // this is needed because the local area shadows the field.
            this.area = areastr;
        }

        switch (featureType) {

            case "0":
                setContentView(R.layout.marker_edit_activity);

                // If reading the marker fails, the exception is printed and lng, lat and their
                // originals stay unset.
                try {

                    description = featureDB.getDescription();
                    originalDescription = description;

                    LSJPoint3d equ = ScreenUtils.parsePoint(featureDB.getPoints());

                    visibility = featureDB.getVisibility();

                    // x becomes the longitude text and y the latitude text, through string
                    // concatenation.
                    lng = equ.x + "";
                    originalLng = lng;
                    lat = equ.y + "";
                    originalLat = lat;

                } catch (Exception e) {
                    e.printStackTrace();
                }

                findViewById(R.id.line_marker_back).setOnClickListener(this);
                finishButton = (Button) findViewById(R.id.btn_marker_finish);
                finishButton.setOnClickListener(this);
                delButton = (Button) findViewById(R.id.btn_marker_del);
                delButton.setOnClickListener(this);

                // The same label choice, driven by the static committed flag, repeats in each
                // layout.
                if (committed) {
                    delButton.setText("取消");
                } else {
                    delButton.setText("删除");
                }

                if (editable) {
                    try {
                        delButton.setEnabled(true);
                        latEdit.setEnabled(true);
                        lngEdit.setEnabled(true);
                    } catch (NullPointerException npe) {
                    }
                }
                break;
            case "1":
                setContentView(R.layout.line_edit_activity);
                description = featureDB.getDescription();
                originalDescription = description;
                visibility = featureDB.getVisibility();

                lineFillColor = featureDB.getFillcolor();
                originalLineFillColor = lineFillColor;
                width = featureDB.getLinewidth();
                originalWidth = width;
                findViewById(R.id.line_line_back).setOnClickListener(this);
                findViewById(R.id.btn_line_finish).setOnClickListener(this);
                delButton = (Button) findViewById(R.id.btn_line_del);
                delButton.setOnClickListener(this);

                if (committed) {
                    delButton.setText("取消");
                } else {
                    delButton.setText("删除");
                }

                nameEdit = (EditText) findViewById(R.id.edit_line_name);
                nameEdit.setText(name);
                commentEdit = (EditText) findViewById(R.id.edit_line_comment);
                commentEdit.setText(description);
                this.widthEdit = (EditText) findViewById(R.id.edit_line_width);
                this.widthEdit.setText(width);
                colorButton = (Button) findViewById(R.id.edit_line_rgba);
                colorButton.setOnClickListener(this);
                this.lengthEdit = (EditText) findViewById(R.id.edit_line_length);
                this.lengthEdit.setText(length);
                // The button shows the stored line color as its background.
                int[] rgb = ScreenUtils.parseArgb(lineFillColor);
                colorButton.setBackgroundColor(Color.argb(rgb[0], rgb[1], rgb[2], rgb[3]));

                if (editable) {
                    delButton.setEnabled(true);
                }
                break;
            case "3":
                setContentView(R.layout.polygon_edit_activity);
                // A failing description read falls back to "".
                try {
                    description = featureDB.getDescription();
                } catch (Exception e) {
                    description = "";
                }
                originalDescription = description;
                polygonOutColor = featureDB.getOutcolor();
                originalPolygonOutColor = polygonOutColor;
                visibility = featureDB.getVisibility();

                polygonFillColor = featureDB.getFillcolor();
                originalPolygonFillColor = polygonFillColor;
                width = featureDB.getLinewidth();
                originalWidth = width;
                findViewById(R.id.line_polygon_back).setOnClickListener(this);
                findViewById(R.id.btn_polygon_finish).setOnClickListener(this);
                delButton = (Button) findViewById(R.id.btn_polygon_del);
                delButton.setOnClickListener(this);

                if (committed) {
                    delButton.setText("取消");
                } else {
                    delButton.setText("删除");
                }

                nameEdit = (EditText) findViewById(R.id.edit_polygon_name);
                nameEdit.setText(name);
                commentEdit = (EditText) findViewById(R.id.edit_polygon_comment);
                commentEdit.setText(description);
                this.widthEdit = (EditText) findViewById(R.id.edit_polygon_width);
                this.widthEdit.setText(width);
                colorButton = (Button) findViewById(R.id.edit_polygon_outcolor);
                colorButton.setOnClickListener(this);
                rgb = ScreenUtils.parseArgb(polygonOutColor);
                colorButton.setBackgroundColor(Color.argb(rgb[0], rgb[1], rgb[2], rgb[3]));
                fillColorButton =
                        (Button) findViewById(R.id.edit_polygon_fillcolor);
                fillColorButton.setOnClickListener(this);
                this.lengthEdit = (EditText) findViewById(R.id.edit_polygon_length);
                // Only the polygon layout shows both length and area.
                this.lengthEdit.setText(length);
                this.areaEdit = (EditText) findViewById(R.id.edit_polygon_area);
                this.areaEdit.setText(area);

                rgb = ScreenUtils.parseArgb(polygonFillColor);
                fillColorButton.setBackgroundColor(Color.argb(rgb[0], rgb[1], rgb[2], rgb[3]));

                if (editable) {
                    delButton.setEnabled(true);
                }
                break;
        }
        // super.onCreate runs last, after the layout and all listeners are in place.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Resetting here makes the next screen opened show 删除, unless committed is set again.
        committed = false;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
