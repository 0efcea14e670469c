/*
 * Shows a form for editing a map marker and returns its values as a Bundle through submitResult: a
 * name with a chosen icon, a coordinate pair, an altitude and a description. The coordinate text
 * is shown as decimal degrees, degree-minute or degree-minute-second, following the "lonlatUnit"
 * preference. restoreArguments reads that preference at start, the unit dialog highlights it and
 * onClick rewrites it. Every button in the fragment's dialogs goes to one onClick, which builds a
 * new coordinate string, writes it into the coordinate field and commits the preference. The
 * manual-entry dialog keeps a validity flag per field, which onFocusChange sets and the save
 * button reads.
 */
package app.marker.lonlat;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.appcompat.app.AlertDialog;

import app.config.LocalStorageDirs;
import app.config.list.AttachmentAdapter;
import app.config.list.ItemViewHolder;
import app.geo.measure.CoordinateConverter;
import app.geo.measure.DensityUtils;

import com.ralravo.solnevia.module_uitls.views.CustomDialog;
import com.ralravo.locaspacepro.uitls.viewother.ImageEdittext;
import com.ralravo.locaspacepro.uitls.viewother.MyWidget;
import com.ralravo.locaspacepro.viewer.R;
import com.ralravo.locaspacepro.viewer.activity.MainActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the click listener for its own views and for every dialog it builds, and as the focus
 * listener for the six manual-entry number fields. The shared onClick and onFocusChange tell the
 * sources apart by view id.
 */
public class MarkerNormalFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Receives the marker values assembled by submitResult; it is called synchronously, once per
     * submitResult call.
     */
    public interface ResultCallback {
        void onResult(Bundle result);
    }

    /**
     * Dialog and popup references are kept in fields so that onClick, which handles buttons inside
     * those dialogs, can dismiss the dialog that is currently showing.
     */
    public RecyclerView iconRecycler;
    public AlertDialog buttonDialog;
    public AlertDialog lonlatDialog;
    public AlertDialog unitDialog;
    public CustomDialog iconDialog;
    public CustomDialog iconListDialog;
    public SharedPreferences settings;
    public List<IconItem> itemList;
    public IconItem item;
    public AttachmentAdapter iconAdapter;
    public List<LabelItem> iconList;
    public LabelItem iconItem;
    /**
     * Image file path reported under "iconpath"; restoreArguments always sets it, and picking an
     * icon from the grid replaces it.
     */
    public String iconPath;

    public ImageEdittext nameEdit;
    public ImageEdittext lonlatEdit;
    public EditText directionEdit;
    public EditText altitudeEdit;
    public EditText degreeEdit;
    public EditText minuteEdit;
    /**
     * The unnumbered degree, minute and second fields hold the latitude and are checked against a
     * 90-degree limit; the fields ending in 2 hold the longitude and are checked against 180.
     */
    public EditText secondEdit;
    public EditText degree2Edit;
    public EditText minute2Edit;
    public EditText second2Edit;
    /**
     * Each one is flipped only in onFocusChange when its field loses focus, and the save branch of
     * onClick reads them. A field that has never lost focus keeps its false flag.
     */
    public CheckBox checkDegree, checkMinutes, checkSeconds;
    public TextView lonText, latText, degreeLabel, minuteLabel, secondLabel, degree2Label, minute2Label, second2Label;
    public ImageButton leftIconButton, rightIconButton;
    public PopupWindow popupWindow;
    public TextView styleText;
    public Button cancelButton, saveButton;
    public final String userIconDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SolneVia/Resource/UserIcon/";
    public final String defaultIconPath = LocalStorageDirs.APP_ICON_DIR + "Mark36.png";
    /**
     * Only used for the initial text in onCreateView; restoreArguments then overwrites the field
     * with the argument value.
     */
    public String defaultLonLat = "123.12345,32.16346";
    public String defaultAltitude = "0";
    public boolean allValid = false;
    /**
     * Each flag holds the result of the last check on its field and starts as false.
     */
    public boolean degreeValid = false, minuteValid = false, secondValid = false, degree2Valid = false, minute2Valid = false, second2Valid = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // restoreArguments is called last because it writes into nameEdit, lonlatEdit,
        // directionEdit and altitudeEdit, which are looked up before it.
        View root = inflater.inflate(R.layout.marker_normal_fragment, container, false);
        nameEdit=(ImageEdittext)root.findViewById(R.id.marker_normal_name) ;
        nameEdit.setImageClickListener(new ImageEdittext.ImageClickListener() {
            @Override
            public void imageClick() {
                // If building the icon grid throws, a dialog with only a message is shown instead,
                // so tapping the icon always opens some dialog.
                try {
                    iconDialog = new CustomDialog.Builder(getContext()).setContentView(buildIconView())
                            .setMessage("自定义图标列表").create();
                    MyWidget.showToast((AppCompatActivity) getActivity(), "自定义图标存储于LocaSpace/Resource/UserIcon/文件夹中", 4000L);
                }catch (Exception e){
                    iconDialog = new CustomDialog.Builder(getContext()).setMessage("icon列表为空").create();
                }

                iconDialog.show();
            }
        });
        lonlatEdit=(ImageEdittext)root.findViewById(R.id.marker_normal_lonlat);
        lonlatEdit.setOnClickListener(this);
        // Tapping the coordinate field itself opens the format chooser through onClick. Tapping
        // its icon opens a chooser between the current GPS position and manual entry.
        lonlatEdit.setImageResource(this.getResources().getDrawable(R.drawable.mylonlat));
        lonlatEdit.setImageClickListener(new ImageEdittext.ImageClickListener() {
            @Override
            public void imageClick() {
                buttonDialog = new AlertDialog.Builder(getContext(), com.bellevia.view.mymbtservice.R.style.dialog).create();
                buttonDialog.setView(buildButtonView(), 0, 0, 0, 0);
                buttonDialog.setCanceledOnTouchOutside(true);
                buttonDialog.show();
            }
        });
        lonlatEdit.setText(CoordinateConverter.fromDecimalString(defaultLonLat));
        directionEdit=(EditText)root.findViewById(R.id.marker_normal_direction) ;
        altitudeEdit=(EditText)root.findViewById(R.id.marker_normal_altitude) ;
        restoreArguments();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Reads the fields as displayed, so the coordinate is reported in whatever format the field
     * currently uses, for example "E123°7′24.4″,N32°9′48.4″" after a degree-minute-second save.
     */
    public void submitResult(ResultCallback resultCallback) {
        Bundle bundle = new Bundle();
        bundle.putString("lonlat",lonlatEdit.getText().toString());
        bundle.putString("altitude", altitudeEdit.getText().toString());
        bundle.putString("name", nameEdit.getText().toString());
        bundle.putString("description", directionEdit.getText().toString());
        bundle.putString("iconpath",iconPath );
        resultCallback.onResult(bundle);
    }
    @Override
    public void onClick(View v) {
        // The coordinate starts as the current field text. Each branch may replace it, and the
        // field is always rewritten with it at the end. Branches that change nothing, such as
        // cancel or the popup triggers, write the same text back.
        settings = getActivity().getSharedPreferences("setting", getActivity().MODE_PRIVATE);
        String lonlat =  lonlatEdit.getText().toString();
        SharedPreferences.Editor shareditor = settings.edit();
        switch (v.getId()) {
            case R.id.marker_normal_lonlat:
                //隐藏键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden only when the input method reports itself active, using
                // this fragment's root window token.
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                }
                //显示选择单位的popupwindow dialog
                unitDialog = new AlertDialog.Builder(getContext(), com.bellevia.view.mymbtservice.R.style.dialog).create();
                unitDialog.setView(buildUnitView(), 0, 0, 0, 0);
                unitDialog.setCanceledOnTouchOutside(true);
                unitDialog.show();
                break;
            case R.id.button_gps:
                //当前位置不为空时
                if(MainActivity.longitude!=0.0&&MainActivity.latitude!=0.0){
                    // The GPS values are joined as "lon,lat" and converted with the same call used
                    // for the decimal-degree format.
                    lonlat = CoordinateConverter.fromDecimalString(MainActivity.longitude + "," + MainActivity.latitude);
                    altitudeEdit.setText(String.valueOf(MainActivity.altitude));
                }

                buttonDialog.dismiss();
                break;
            case R.id.button_write:
                lonlatDialog = new AlertDialog.Builder(getContext(), com.bellevia.view.mymbtservice.R.style.dialog).create();
                lonlatDialog.setView(buildLonlatView(), 0, 0, 0, 0);
                lonlatDialog.show();
                buttonDialog.dismiss();
                break;
            case R.id.type_degree:
                // All three format branches first turn the current text, whatever its format, back
                // into a plain decimal "lon,lat" pair, then format it again. This lets the user
                // switch between formats repeatedly.
                lonlat = CoordinateConverter.fromDecimalString(CoordinateConverter.normalizeCoordinate(lonlat));
                shareditor.putString("lonlatUnit", "度格式");
                unitDialog.dismiss();
                break;
            case R.id.type_minutes:
                lonlat = CoordinateConverter.toDegreeMinuteString(CoordinateConverter.normalizeCoordinate(lonlat));
                shareditor.putString("lonlatUnit", "度分格式");
                unitDialog.dismiss();
                break;
            case R.id.type_seconds:
                lonlat = CoordinateConverter.toDmsString(CoordinateConverter.normalizeCoordinate(lonlat));
                shareditor.putString("lonlatUnit", "度分秒格式");
                unitDialog.dismiss();
                break;
            case R.id.text_lon:
                // Type 2 offers E/W for the longitude hemisphere, type 1 offers N/S for the
                // latitude hemisphere, and type 3 offers the three formats. The popup is opened
                // just under its label, shifted 20 pixels left.
                showPopup(2, lonText);
                popupWindow.showAsDropDown(lonText, -20, 0);
                break;
            case R.id.text_lat:
                showPopup(1, latText);
                popupWindow.showAsDropDown(latText, -20, 0);
                break;
            case R.id.changeStyle:
                showPopup(3, styleText);
                popupWindow.showAsDropDown(styleText, -20, 0);
                break;
            case R.id.lonlat_save:
                //清除焦点以触发各输入框的校验
                secondEdit.clearFocus();
                minuteEdit.clearFocus();
                degreeEdit.clearFocus();
                degree2Edit.clearFocus();
                minute2Edit.clearFocus();
                second2Edit.clearFocus();
                // Only the flags for fields that the chosen format shows are required. If the
                // format label holds none of the three strings, allValid keeps its value from the
                // previous save attempt.
                if (styleText.getText().equals("度分秒格式")) {
                    if (degreeValid && degree2Valid && minuteValid && minute2Valid && secondValid && second2Valid) {
                        allValid = true;
                    } else {
                        allValid = false;
                    }
                } else if (styleText.getText().equals("度分格式")) {
                    if (degreeValid && degree2Valid && minuteValid && minute2Valid) {
                        allValid = true;
                    } else {
                        allValid = false;
                    }
                } else if (styleText.getText().equals("度格式")) {
                    if (degreeValid && degree2Valid) {
                        allValid = true;
                    } else {
                        allValid = false;
                    }
                }
                if (allValid) {
                    // An empty visible field counts as "0" and a hidden field as "", so hidden
                    // parts are left out of the text. For example, in degree-minute format with
                    // latitude "N", degree "32" and minute "9.8" the latitude becomes "N32°9.8′".
                    String degree = degreeEdit.getText().toString().equals("") ? "0" : degreeEdit.getText().toString();
                    String minute = minuteEdit.getVisibility() == View.VISIBLE ? minuteEdit.getText().toString().equals("") ? "0" : minuteEdit.getText().toString() : "";
                    String second = secondEdit.getVisibility() == View.VISIBLE ? secondEdit.getText().toString().equals("") ? "0" : secondEdit.getText().toString() : "";
                    String latitude = latText.getText().toString() + (degree.equals("") ? "0°" : degree + "°") + (minute.equals("") ? "" : minute + "′")
                            + (second.equals("") ? "" : second + "″");

                    String degree2 = degree2Edit.getText().toString().equals("") ? "0" : degree2Edit.getText().toString();
                    String minute2 = minute2Edit.getVisibility() == View.VISIBLE ? minute2Edit.getText().toString().equals("") ? "0" : minute2Edit.getText().toString() : "";
                    String second2 = second2Edit.getVisibility() == View.VISIBLE ? second2Edit.getText().toString().equals("") ? "0" : second2Edit.getText().toString() : "";
                    String longitude = lonText.getText().toString() + (degree2.equals("") ? "0°" : degree2 + "°") + (minute2.equals("") ? "" : minute2 + "′")
                            + (second2.equals("") ? "" : second2 + "″");
                    // Longitude comes first, so the result matches the "lon,lat" order used
                    // elsewhere, for example "E123.12345°,N32.16346°" in degree format.
                    lonlat = longitude + "," + latitude;
                    // Saving also makes the format used in the manual dialog the stored default,
                    // so the next open of the unit chooser and restoreArguments use it.
                    shareditor.putString("lonlatUnit", styleText.getText().toString());
                    lonlatDialog.dismiss();
                } else {
                    MyWidget.showToast((AppCompatActivity) getActivity(), "请检查输入的坐标是否在许可范围内，或是否输入完整", 2000L);
                }
                break;
            case R.id.lonlat_cancel:
                lonlatDialog.dismiss();
                break;
        }
        //写到位置输入框中
        lonlatEdit.setText(lonlat);
        // commit writes synchronously and runs on every click, even for branches that put no new
        // value.
        shareditor.commit();
    }

    /**
     * Requires arguments holding a "lonlat" string that normalizeCoordinate turns into two
     * comma-separated numbers. Without them the split or parse here fails.
     */
    private void restoreArguments() {
        Bundle arguments = this.getArguments();
        settings = getActivity().getSharedPreferences("setting", getActivity().MODE_PRIVATE);
        String lonlat= CoordinateConverter.normalizeCoordinate(arguments.getString("lonlat"));
        // The incoming altitude also replaces defaultAltitude.
        String altitude=defaultAltitude=arguments.getString("altitude");
        altitudeEdit.setText(altitude);
        String lonlatUnit = settings.getString("lonlatUnit", "度格式");
        // Locale.ROOT keeps '.' as the decimal separator, so the comma join below stays the only
        // comma. With "#.000000", 123.12345 becomes "123.123450" and 0.5 becomes ".500000", since
        // the pattern needs no integer digit.
        DecimalFormat df = new DecimalFormat("#.000000", DecimalFormatSymbols.getInstance(Locale.ROOT));
        String[] split = lonlat.split(",");
        double lonlatLong = Double.parseDouble(split[0]);
        double lonlatLat = Double.parseDouble(split[1]);
        lonlat = df.format(lonlatLong) + "," + df.format(lonlatLat);
        String degreeLonlat = CoordinateConverter.fromDecimalString(lonlat);
        // If the stored unit is none of the three strings, the field keeps the text set in
        // onCreateView.
        switch (lonlatUnit) {
            case "度格式":
                lonlatEdit.setText(degreeLonlat);
                break;
            case "度分格式":
                lonlatEdit.setText(CoordinateConverter.toDegreeMinuteString(lonlat));
                break;
            case "度分秒格式":
                lonlatEdit.setText(CoordinateConverter.toDmsString(lonlat));
                break;
        }
        //设置icon默认为提供的icon
        String iconpathInput=arguments.getString("iconpath","");
        // An empty or missing "iconpath" selects a path under the app's files directory and a
        // built-in drawable. A given path is decoded from disk for the preview.
        if(!iconpathInput.equals("")){
            iconPath =iconpathInput;
            nameEdit.setImageResource(new BitmapDrawable(decodeBitmap(iconPath)));
        }else {
            iconPath = getContext().getFilesDir()+File.separator+"Mark36.png";
            nameEdit.setImageResource(this.getResources().getDrawable(R.drawable.myicon));
        }
        directionEdit.setText(arguments.getString("description", ""));
        // A missing name falls back to a fixed placeholder text instead of an empty field.
        nameEdit.setText(arguments.getString("name", "获取名称失败"));
    }

    private View buildUnitView() {
        //载入markerlonlat界面进行解析
        View dialogBuilderView = LayoutInflater.from(getContext()).inflate(R.layout.marker_longlat_type, null);
        dialogBuilderView.findViewById(R.id.type_degree).setOnClickListener(this);
        dialogBuilderView.findViewById(R.id.type_minutes).setOnClickListener(this);
        dialogBuilderView.findViewById(R.id.type_seconds).setOnClickListener(this);
        checkDegree = dialogBuilderView.findViewById(R.id.type_check1);
        checkMinutes = dialogBuilderView.findViewById(R.id.type_check2);
        checkSeconds = dialogBuilderView.findViewById(R.id.type_check3);
        settings = getActivity().getSharedPreferences("setting", getActivity().MODE_PRIVATE);
        String lonlatUnit = settings.getString("lonlatUnit", "度格式");
        // The stored format gets the ticked drawable and the other two get the plain one. An
        // unknown value leaves all three check boxes as the layout defines them.
        switch (lonlatUnit) {
            case "度格式":
                checkDegree.setButtonDrawable(R.drawable.check_tick);
                checkMinutes.setButtonDrawable(R.drawable.check_tick_g);
                checkSeconds.setButtonDrawable(R.drawable.check_tick_g);
                break;
            case "度分格式":
                checkDegree.setButtonDrawable(R.drawable.check_tick_g);
                checkMinutes.setButtonDrawable(R.drawable.check_tick);
                checkSeconds.setButtonDrawable(R.drawable.check_tick_g);
                break;
            case "度分秒格式":
                checkDegree.setButtonDrawable(R.drawable.check_tick_g);
                checkMinutes.setButtonDrawable(R.drawable.check_tick_g);
                checkSeconds.setButtonDrawable(R.drawable.check_tick);
                break;
        }
        return dialogBuilderView;
    }

    private View buildButtonView() {
        //载入markerlonlay界面进行解析
        View dialogBuilderView = LayoutInflater.from(getContext()).inflate(R.layout.marker_lonlat_button, null);
        dialogBuilderView.findViewById(R.id.button_gps).setOnClickListener(this);
        dialogBuilderView.findViewById(R.id.button_write).setOnClickListener(this);
        return dialogBuilderView;
    }

    private View buildIconView() {
        //载入marker_icon_recycler界面进行解析
        View dialogBuilderView = LayoutInflater.from(getContext()).inflate(R.layout.marker_icon_recycler, null);
        //设置icon recycler大小
        iconRecycler=(RecyclerView) dialogBuilderView.findViewById(R.id.marker_icon_recycler);
        ViewGroup.LayoutParams setLayoutParams = iconRecycler.getLayoutParams();
        // The grid is fixed at 800 by 800 pixels, whatever the screen density.
        setLayoutParams.width=800;
        setLayoutParams.height=800;
        iconRecycler.setLayoutParams(setLayoutParams);
        //定义一个图片类List,用于存储展示的图片
        iconList = new ArrayList<>();
        // Each LabelItem carries a file path as its text. The adapter decodes that file on every
        // bind, and the click handler uses it as the new iconPath.
        for(String iconpath:LocalStorageDirs.pngPaths) {
            iconItem = new LabelItem();
            iconItem.setText(iconpath);
            iconList.add(iconItem);
        }
        iconAdapter=new AttachmentAdapter<LabelItem>(getContext(),iconList) {
            @Override
            public void convert(ItemViewHolder viewHolder, int position, LabelItem itemList) {
                // BitmapFactory.decodeFile returns null for a file it cannot read or decode, so
                // such an entry is bound with no bitmap.
                viewHolder.setImageBitmap(R.id.markerIcon,decodeBitmap(itemList.getText()));
            }

            @Override
            public int getItemLayoutId(int position) {
                return R.layout.marker_normal_icon_item;
            }
        };
        iconRecycler.setAdapter(iconAdapter);
        iconAdapter.setOnItemClickListener(new AttachmentAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LabelItem label = iconList.get(position);
                String path = label.getText();
                nameEdit.setImageResource(new BitmapDrawable(decodeBitmap(path)));
                iconPath=path;
                // iconDialog is assigned in imageClick right after this view is built, so it
                // already exists by the time an item can be clicked.
                iconDialog.dismiss();
            }
        });
        iconRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4 ));
        return dialogBuilderView;
    }

    private View buildLonlatView() {
        //经度类型配置
        View dialogBuilderView = View.inflate(getContext(), R.layout.marker_lonlat_dialog, null);
        lonText = dialogBuilderView.findViewById(R.id.text_lon);
        lonText.setOnClickListener(this);
        latText = dialogBuilderView.findViewById(R.id.text_lat);
        latText.setOnClickListener(this);
        degreeEdit = dialogBuilderView.findViewById(R.id.edit_degree);
        // The fields start as integer-only. showPopup later reconfigures them when a format is
        // picked, so which field accepts a decimal point depends on the chosen format.
        configureNumberInput(degreeEdit, false);
        degreeEdit.setOnFocusChangeListener(this);
        degree2Edit = dialogBuilderView.findViewById(R.id.edit_degree2);
        configureNumberInput(degree2Edit, false);
        degree2Edit.setOnFocusChangeListener(this);
        minuteEdit = dialogBuilderView.findViewById(R.id.edit_minute);
        configureNumberInput(minuteEdit, false);
        minuteEdit.setOnFocusChangeListener(this);
        minute2Edit = dialogBuilderView.findViewById(R.id.edit_minute2);
        configureNumberInput(minute2Edit, false);
        minute2Edit.setOnFocusChangeListener(this);
        secondEdit = dialogBuilderView.findViewById(R.id.edit_second);
        configureNumberInput(secondEdit, true);
        secondEdit.setOnFocusChangeListener(this);
        second2Edit = dialogBuilderView.findViewById(R.id.edit_second2);
        configureNumberInput(second2Edit, true);
        second2Edit.setOnFocusChangeListener(this);
        //cancel\done
        cancelButton = dialogBuilderView.findViewById(R.id.lonlat_cancel);
        cancelButton.setOnClickListener(this);
        saveButton = dialogBuilderView.findViewById(R.id.lonlat_save);
        saveButton.setOnClickListener(this);
        //类型标识
        degreeLabel = dialogBuilderView.findViewById(R.id.text_degree);
        degree2Label = dialogBuilderView.findViewById(R.id.text_degree2);
        minuteLabel = dialogBuilderView.findViewById(R.id.text_minute);
        minute2Label = dialogBuilderView.findViewById(R.id.text_minute2);
        secondLabel = dialogBuilderView.findViewById(R.id.text_second);
        second2Label = dialogBuilderView.findViewById(R.id.text_second2);
        //总类型
        styleText = dialogBuilderView.findViewById(R.id.changeStyle);
        styleText.setOnClickListener(this);
        return dialogBuilderView;
    }

    /**
     * Replaces the field's key listener. With isSecond set it accepts digits and '.' and reports a
     * decimal number type; otherwise it accepts digits only. No sign is accepted in either case,
     * so negative values cannot be typed.
     */
    private void configureNumberInput(EditText edit, boolean isSecond) {
        edit.setKeyListener(new NumberKeyListener() {
            @Override
            public int getInputType() {
                return isSecond ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL :
                        InputType.TYPE_CLASS_NUMBER;
            }
            @Override
            public char[] getAcceptedChars() {
                if (isSecond) {
                    char[] numberChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                    return numberChars;
                } else {
                    char[] numberChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                    return numberChars;
                }
            }
        });
    }
    private void addDefaultItem(){
        //添加一个默认的item;
        item = new IconItem();
        item.setIcon(getResources().getDrawable(R.drawable.ic_launcher));
        item.setName("测试");
        itemList.add(item);
    }

    private Bitmap decodeBitmap(String path) { return BitmapFactory.decodeFile(path);
    }

    /**
     * The popup width is the anchor's width plus 100 pixels and its height is 80 dp for the two
     * hemisphere choices or 120 dp for the three formats. The caller shows it only after this
     * returns, since popupWindow is replaced here.
     */
    private void showPopup(final int type, View v) {
        final List<String> items = new ArrayList<>();
        int height=0;
        int width=0;
        getView();
        View inflate = View.inflate(getContext(), R.layout.popwindow_list, null);
        if (type == 1) {
            items.add("N");
            items.add("S");
            width=v.getWidth() + 100;
            height= DensityUtils.dpToPx(getContext(),80);
        } else if (type == 2) {
            items.add("E");
            items.add("W");
            width=v.getWidth() + 100;
            height= DensityUtils.dpToPx(getContext(),80);
        } else if (type == 3) {
            items.add("度格式");
            items.add("度分格式");
            items.add("度分秒格式");
            width=v.getWidth() + 100;
            height= DensityUtils.dpToPx(getContext(),120);
        }
        // The last argument makes the popup focusable, so it takes touch and key input until it is
        // dismissed.
        popupWindow = new PopupWindow(inflate, width, height, true);
        ArrayAdapter<String> itemsAdapter = new ArrayAdapter<>(getContext(), R.layout.popwindow_item, R.id.text_name, items);
        ListView lvGroup = (ListView) inflate.findViewById(R.id.pop_list);
        lvGroup.setAdapter(itemsAdapter);
        lvGroup.setDividerHeight(0);
        lvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == 1) {
                    switch (items.get(position).toString()) {
                        case "N":
                            latText.setText("N");
                            break;
                        case "S":
                            latText.setText("S");
                            break;
                    }
                } else if (type == 2) {
                    switch (items.get(position).toString()) {
                        case "E":
                            lonText.setText("E");
                            break;
                        case "W":
                            lonText.setText("W");
                            break;
                    }
                } else if (type == 3) {
                    // Only the last unit of each format accepts a decimal point. Decimal degrees
                    // allow 20 characters in the degree fields. Degree-minute and
                    // degree-minute-second cap the degree fields at 6 characters, make degrees
                    // whole numbers, and make minutes or seconds decimal. setFilters replaces any
                    // earlier filter, so switching formats never stacks limits.
                    switch (items.get(position).toString()) {
                        case "度格式":
                            styleText.setText("度格式");
                            degreeEdit.setVisibility(View.VISIBLE);
                            degreeEdit.setFilters(new InputFilter[]{
                                    new InputFilter.LengthFilter(20)
                            });
                            configureNumberInput(degreeEdit, true);
                            minuteEdit.setVisibility(View.GONE);
                            secondEdit.setVisibility(View.GONE);
                            degree2Edit.setVisibility(View.VISIBLE);
                            degree2Edit.setFilters(new InputFilter[]{
                                    new InputFilter.LengthFilter(20)
                            });
                            configureNumberInput(degree2Edit, true);
                            minute2Edit.setVisibility(View.GONE);
                            second2Edit.setVisibility(View.GONE);
                            degreeLabel.setVisibility(View.VISIBLE);
                            degree2Label.setVisibility(View.VISIBLE);
                            minuteLabel.setVisibility(View.GONE);
                            minute2Label.setVisibility(View.GONE);
                            secondLabel.setVisibility(View.GONE);
                            second2Label.setVisibility(View.GONE);
                            break;
                        case "度分格式":
                            styleText.setText("度分格式");
                            degreeEdit.setVisibility(View.VISIBLE);
                            degreeEdit.setFilters(new InputFilter[]{
                                    new InputFilter.LengthFilter(6)
                            });
                            configureNumberInput(degreeEdit, false);
                            minuteEdit.setVisibility(View.VISIBLE);
                            configureNumberInput(minuteEdit, true);
                            secondEdit.setVisibility(View.GONE);
                            degree2Edit.setVisibility(View.VISIBLE);
                            degree2Edit.setFilters(new InputFilter[]{
                                    new InputFilter.LengthFilter(6)
                            });
                            configureNumberInput(degree2Edit, false);
                            minute2Edit.setVisibility(View.VISIBLE);
                            configureNumberInput(minute2Edit, true);
                            second2Edit.setVisibility(View.GONE);
                            degreeLabel.setVisibility(View.VISIBLE);
                            degree2Label.setVisibility(View.VISIBLE);
                            minuteLabel.setVisibility(View.VISIBLE);
                            minute2Label.setVisibility(View.VISIBLE);
                            secondLabel.setVisibility(View.GONE);
                            second2Label.setVisibility(View.GONE);
                            break;
                        case "度分秒格式":
                            styleText.setText("度分秒格式");
                            degreeEdit.setVisibility(View.VISIBLE);
                            degreeEdit.setFilters(new InputFilter[]{
                                    new InputFilter.LengthFilter(6)
                            });
                            configureNumberInput(degreeEdit, false);
                            minuteEdit.setVisibility(View.VISIBLE);
                            configureNumberInput(minuteEdit, false);
                            secondEdit.setVisibility(View.VISIBLE);
                            configureNumberInput(secondEdit, true);
                            degree2Edit.setVisibility(View.VISIBLE);
                            degree2Edit.setFilters(new InputFilter[]{
                                    new InputFilter.LengthFilter(6)
                            });
                            configureNumberInput(degree2Edit, false);
                            minute2Edit.setVisibility(View.VISIBLE);
                            configureNumberInput(minute2Edit, false);
                            second2Edit.setVisibility(View.VISIBLE);
                            configureNumberInput(second2Edit, true);
                            degreeLabel.setVisibility(View.VISIBLE);
                            degree2Label.setVisibility(View.VISIBLE);
                            minuteLabel.setVisibility(View.VISIBLE);
                            minute2Label.setVisibility(View.VISIBLE);
                            secondLabel.setVisibility(View.VISIBLE);
                            second2Label.setVisibility(View.VISIBLE);
                            break;
                    }
                }
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Starts as true, so gaining focus or any other view id never shows the warning toast.
        boolean isValid = true;
        switch (v.getId()) {
            case R.id.edit_degree:
                if (!hasFocus) {
                    //失去焦点执行的操作
                    isValid = validateCoordinate(degreeEdit.getText().toString(), 1, 2);
                    degreeValid = isValid;
                }
                break;
            case R.id.edit_degree2:
                if (!hasFocus) {
                    //失去焦点执行的操作
                    isValid = validateCoordinate(degree2Edit.getText().toString(), 1, 1);
                    degree2Valid = isValid;
                }
                break;
            case R.id.edit_minute:
                if (!hasFocus) {
                    //失去焦点执行的操作
                    isValid = validateCoordinate(minuteEdit.getText().toString(), 2, 2);
                    minuteValid = isValid;
                }
                break;
            case R.id.edit_minute2:
                if (!hasFocus) {
                    //失去焦点执行的操作
                    isValid = validateCoordinate(minute2Edit.getText().toString(), 2, 1);
                    minute2Valid = isValid;
                }
                break;
            case R.id.edit_second:
                if (!hasFocus) {
                    //失去焦点执行的操作
                    isValid = validateCoordinate(secondEdit.getText().toString(), 2, 2);
                    secondValid = isValid;
                }
                break;
            case R.id.edit_second2:
                if (!hasFocus) {
                    //失去焦点执行的操作
                    isValid = validateCoordinate(second2Edit.getText().toString(), 2, 1);
                    second2Valid = isValid;
                }
                break;
        }
        if (!isValid) {
            MyWidget.showToast((AppCompatActivity) getActivity(), "请检查输入的值是否正确", 2000L);
        }
    }
    //coord is degree,minute,second;partation is 1 or 2
    private boolean validateCoordinate(String coord, @NonNull int parta, @NonNull int coordType) {
        boolean isValid = true;
        // Empty text counts as valid; the save branch later reads an empty visible field as "0".
        if (!coord.equals("")) {
            double coordDouble;
            try {
                // Text that the key listener allows but that is not a number, such as "1.2.3" or
                // ".", fails the parse and is rejected here.
                coordDouble = Double.parseDouble(coord);
            } catch (NumberFormatException e) {
                return false;
            }
            //type=1,经度
            if (coordType == 1 && parta == 1) {
                if (coordDouble >= 180) {
                    isValid = false;
                }
            }
            if (coordType == 1 && parta == 2) {
                if (coordDouble >= 60) {
                    isValid = false;
                }
            }
            if (coordType == 2 && parta == 1) {
                if (coordDouble >= 90) {
                    isValid = false;
                }
            }
            if (coordType == 2 && parta == 2) {
                if (coordDouble >= 60) {
                    isValid = false;
                }
            }
        }

        return isValid;
    }
}
