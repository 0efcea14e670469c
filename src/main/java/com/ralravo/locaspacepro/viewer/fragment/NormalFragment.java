/*
 * Shows and edits one map marker's name, icon, coordinate, description and altitude, filled from
 * the fragment's argument Bundle and from the "setting" SharedPreferences. The coordinate box is
 * driven by small dialogs, and every one of their buttons goes through onClick. A picker offers
 * GPS or manual entry, and a manual editor takes degrees, minutes and seconds for latitude and
 * longitude. A unit dialog converts the shown text between degree, degree-minute and
 * degree-minute-second forms and stores that choice as "lonlatUnit". Manual fields are checked by
 * onFocusChange through validateCoordinate when they lose focus, leaving per-field flags that the
 * save button reads, while showOptionPopup supplies the hemisphere and format drop-downs and
 * setNumericKeyListener limits the characters each field accepts.
 */
package com.ralravo.locaspacepro.viewer.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralravo.locaspacepro.uitls.tools.CoordinateConverter;
import com.ralravo.locaspacepro.uitls.tools.DensityUtils;
import com.ralravo.locaspacepro.uitls.ResourcePaths;
import com.ralravo.locaspacepro.uitls.adapter.RecyclerAdapter;
import com.ralravo.locaspacepro.uitls.adapter.ViewHolder;
import com.ralravo.locaspacepro.uitls.viewother.CustomDialog;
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
 * Serves as the click listener for every button and label in its dialogs and as the focus listener
 * for the six manual coordinate fields, so the view id alone decides the branch taken in onClick
 * and onFocusChange.
 */
public class NormalFragment extends Fragment implements View.OnClickListener,View.OnFocusChangeListener{
    /**
     * Holds the marker description, filled from the "description" argument in onCreateView.
     */
    EditText directionEdit;
    EditText altitudeEdit;
    /**
     * Name box whose image slot shows the chosen icon; tapping that image opens the icon grid.
     */
    ImageEdittext nameEdit;
    /**
     * Shows the coordinate as text with longitude first and latitude second; onClick writes it
     * back at the end of every click it handles.
     */
    ImageEdittext lonlatEdit;

    //用来显示icon列表的变量
    String iconPath;
    private RecyclerAdapter iconAdapter;
    /**
     * Rebuilt from ResourcePaths.iconPaths each time the icon picker opens; the grid's item click
     * handler indexes into it by adapter position.
     */
    List<MarkerIcon> iconList;
    private MarkerIcon icon;
    private RecyclerView iconRecycler;
    /**
     * Recreated on each tap of the name box image, holding either the icon grid or a message-only
     * dialog.
     */
    CustomDialog iconDialog;
    /**
     * Holds only the most recent drop-down: showOptionPopup assigns it, onClick shows it right
     * after, and its item handler dismisses it.
     */
    private PopupWindow popupWindow;
    /**
     * Created by the image click on the coordinate box; the gps and write branches of onClick
     * dismiss it, so those branches rely on it having been built first.
     */
    private AlertDialog lonlatPickerDialog;
    private AlertDialog lonlatEditDialog;
    private AlertDialog unitDialog;//编辑经纬度格式 弹窗
    /**
     * Reloaded from the "setting" file at the start of onClick and in onCreateView; the keys
     * written are "lonlatUnit" and "type".
     */
    private SharedPreferences preferences ;
    /**
     * Its text, one of the three format names, decides which validity flags the save branch
     * requires.
     */
    private TextView styleLabel;//下拉式  度格式  度分格式  度分秒格式
    private TextView lonLabel;
    private TextView latLabel;
    private TextView degreeLabel;//第一组经纬度度数前面的标签
    private TextView minuteLabel;//第一组经纬度分前的标签
    private TextView secondLabel;//第一组经纬度秒前的标签
    private TextView degreeLabel2;//第二组经纬度度前的标签
    private TextView minuteLabel2;//第二组经纬度分前的标签
    private TextView secondLabel2;//第二组经纬度秒前的标签
    private EditText degreeEdit;//第一组经纬度度输入框
    private EditText minuteEdit;//第一组经纬度分输入框
    /**
     * These fields and labels are reassigned every time the manual dialog is built, so they always
     * refer to the dialog opened most recently.
     */
    private EditText editSecond;
    private EditText degree2Edit ;
    private EditText minute2Edit ;
    private EditText second2Edit ;
    private Button cancelButton;//取消编辑
    private Button saveButton;
    private CheckBox degreeCheckBox;//度格式
    private CheckBox minuteCheckBox;//度分格式
    private CheckBox secondCheckBox;//度分秒格式
    private final String userIconDir=Environment.getExternalStorageDirectory().getAbsolutePath()+"/SolneVia/Resource/UserIcon/";//用户定义图标文件夹
    private final String markPath= ResourcePaths.resourceDir+"Mark36.png";//标记默认图标
    /**
     * Fallback text for the coordinate box; it remains on screen only when the saved lonlatUnit is
     * none of the three known format names.
     */
    private String defaultLonLat="123.12345,32.16346";//默认经纬度
    /**
     * Replaced by the "altitude" argument in onCreateView.
     */
    private String defaultAltitude="0";
    /**
     * Result of the last save attempt; if styleLabel matches none of the three format names, the
     * previous value is kept.
     */
    private boolean coordinateValid=false;
    /**
     * Each flag is set only when its field loses focus, so a field that never had focus stays
     * false and blocks saving under any format that needs it; the flags also carry over from one
     * opening of the manual dialog to the next.
     */
    private boolean degreeValid=false;//第一组经纬度度输入时是否合法
    private boolean degree2Valid=false;//第二组经纬度度输入时是否合法
    private boolean minuteValid=false;//minute
    private boolean minute2Valid=false;//minute
    private boolean secondValid=false;//second
    private boolean second2Valid=false;//second


    @Override
    public void onClick(View view) {//下面弹窗是 修改经纬度（坐标）的弹窗
        preferences=getActivity().getSharedPreferences("setting",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        String viewLonLatString=lonlatEdit.getText().toString();
        switch (view.getId()){
            case R.id.button_gps://点弹窗取gps定位
                // When MainActivity.longitude or altitude is null the text stays as it was, but
                // the picker is still dismissed; otherwise the fix is passed as
                // "longitude,latitude" through formatDegree and the altitude box is filled from
                // the same fix.
                if(MainActivity.longitude==null||MainActivity.altitude==null){
                    //没有定位数据时不修改坐标
                }else {
                    viewLonLatString= CoordinateConverter.formatDegree(MainActivity.longitude+","+MainActivity.latitude);
                    altitudeEdit.setText(String.valueOf(MainActivity.altitude));
                }
                lonlatPickerDialog.dismiss();
                break;
            //下面是用户手动编辑经纬度坐标
            case R.id.button_write:
                // A new dialog and new field references on every tap, so values typed earlier are
                // not shown again; only the validity flags keep their old state.
                this.lonlatEditDialog = new AlertDialog.Builder(getContext(),R.style.dialog).create();
                AlertDialog lonlatEditBuilder=lonlatEditDialog;
                View lonlatEditView = View.inflate(getContext(),R.layout.marker_lonlat_dialog,null);
                lonLabel = (TextView) lonlatEditView.findViewById(R.id.text_lon);//取得下拉式选择视图
                lonLabel.setOnClickListener(this);
                latLabel = (TextView) lonlatEditView.findViewById(R.id.text_lat);
                latLabel.setOnClickListener(this);
                //取得度数组的输入框
                degreeEdit = (EditText) lonlatEditView.findViewById(R.id.edit_degree);
                // At first degrees and minutes take digits only while seconds also accept a
                // decimal point; choosing a format in the drop-down resets these listeners.
                setNumericKeyListener(degreeEdit,false);
                degreeEdit.setOnFocusChangeListener(this);
                degree2Edit = (EditText) lonlatEditView.findViewById(R.id.edit_degree2);
                setNumericKeyListener(degree2Edit,false);
                degree2Edit.setOnFocusChangeListener(this);
                minuteEdit = (EditText)lonlatEditView.findViewById(R.id.edit_minute);
                setNumericKeyListener(minuteEdit,false);
                minuteEdit.setOnFocusChangeListener(this);
                minute2Edit = (EditText)lonlatEditView.findViewById(R.id.edit_minute2);
                setNumericKeyListener(minute2Edit,false);
                minute2Edit.setOnFocusChangeListener(this);
                editSecond = (EditText) lonlatEditView.findViewById(R.id.edit_second);
                setNumericKeyListener(editSecond,true);
                editSecond.setOnFocusChangeListener(this);
                second2Edit = (EditText) lonlatEditView.findViewById(R.id.edit_second2);
                setNumericKeyListener(second2Edit,true);
                second2Edit.setOnFocusChangeListener(this);
                cancelButton = (Button) lonlatEditView.findViewById(R.id.lonlat_cancel);
                cancelButton.setOnClickListener(this);
                saveButton= (Button) lonlatEditView.findViewById(R.id.lonlat_save);
                saveButton.setOnClickListener(this);
                degreeLabel=(TextView)lonlatEditView.findViewById(R.id.text_degree);
                degreeLabel2=(TextView)lonlatEditView.findViewById(R.id.text_degree2);
                minuteLabel=(TextView)lonlatEditView.findViewById(R.id.text_minute);
                minuteLabel2=(TextView)lonlatEditView.findViewById(R.id.text_minute2);
                secondLabel=(TextView)lonlatEditView.findViewById(R.id.text_second);
                secondLabel2=(TextView)lonlatEditView.findViewById(R.id.text_second2);
                styleLabel = (TextView) lonlatEditView.findViewById(R.id.changeStyle);//最下的度格式、度分格式、度分秒格式
                styleLabel.setOnClickListener(this);//点击弹出popupwindow
                // Zero padding lets the inflated layout fill the dialog; the picker is dismissed
                // after the editor is shown.
                lonlatEditBuilder.setView(lonlatEditView,0,0,0,0);
                lonlatEditDialog.show();
                lonlatPickerDialog.dismiss();
                break;
            case R.id.lonlat_cancel://用户手动编辑中 取消 键
                this.lonlatEditDialog.dismiss();//关闭编辑弹窗
                break;
            case R.id.lonlat_save://用户手动编辑中 保存 键
                //在保存前 ，要判断输入的坐标框内容是否合法
                editSecond.clearFocus();
                minuteEdit.clearFocus();
                degreeEdit.clearFocus();
                degree2Edit.clearFocus();
                minute2Edit.clearFocus();
                second2Edit.clearFocus();

                // The chosen format decides which flags must all be true: six for
                // degree-minute-second, four for degree-minute and two for degrees only. For
                // example, under 度分格式 with minute2Valid false the save is refused, even though the
                // seconds flags are ignored.
                if(styleLabel.getText().equals("度分秒格式")){//度分秒输入
                    if(degreeValid&&degree2Valid&&minuteValid&&minute2Valid&&secondValid&&second2Valid){
                        coordinateValid=true;
                    }else{
                        coordinateValid=false;
                    }
                }else if(styleLabel.getText().equals("度分格式")) { //度分输入
                    if (degreeValid&&degree2Valid&&minuteValid&&minute2Valid) {
                        coordinateValid=true;
                    }else{
                        coordinateValid=false;
                    }
                }else if(styleLabel.getText().equals("度格式")){//度输入
                    if (degreeValid&&degree2Valid ) {
                        coordinateValid=true;
                    }else{
                        coordinateValid=false;
                    }
                }
                // On a valid save the dialog closes; otherwise it stays open and a toast asks the
                // user to check range and completeness.
                if (coordinateValid) {//合法情况下，获取用户在编辑弹窗中输入的坐标值
                    String degree = "";//度
                    String minute = "";//分
                    String second = "";//秒
                    //下面 根据各个框是否可见来判断是否是用户输入
                    degree = degreeEdit.getText().toString();
                    if (degree.equals("")) {
                        degree = "0";
                    }
                    if (minuteEdit.getVisibility() == View.VISIBLE) {//是否存在于 保存弹窗上
                        minute = minuteEdit.getText().toString();
                        if (minute.equals("")) {
                            minute = "0";
                        }
                    } else {
                        minute = "";//如果检测为  隐藏，就将分置空
                    }
                    if (editSecond.getVisibility() == View.VISIBLE) {
                        second = editSecond.getText().toString();
                        if (second.equals("")) {
                            second = "0";
                        }
                    } else {
                        second = "";//如果检测为  隐藏，就将秒置空
                    }
                    // Example: latLabel N with degrees 30, minutes 15 and seconds 20.5 gives
                    // "N30°15′20.5″"; with minutes and seconds hidden it is just "N30°".
                    viewLonLatString = latLabel.getText().toString() + (degree.equals("") ? "0" + "°" : degree + "°") +
                            (minute.equals("") ? "" : minute + "′")+ (second.equals("") ? "" : second + "″");
                    //下面是经度部分
                    degree = degree2Edit.getText().toString();
                    if (degree.equals("")) {
                        degree = "0";
                    }
                    if (minute2Edit.getVisibility() == View.VISIBLE) {
                        minute = minute2Edit.getText().toString();
                        if (minute.equals("")) {
                            minute = "0";
                        }
                    } else {
                        minute = "";//如果检测为  隐藏，就将分置空
                    }
                    if (second2Edit.getVisibility() == View.VISIBLE) {
                        second = second2Edit.getText().toString();;
                        if (second.equals("")) {
                            second = "0";
                        }
                    } else {
                        second = "";//如果检测为  隐藏，就将秒置空
                    }
                    //经度在前，纬度在后
                    viewLonLatString = lonLabel.getText().toString() + (degree.equals("") ? "0" + "°"  : degree + "°") +
                            (minute.equals("") ? ""  : minute + "′") + (second.equals("") ? "" : second + "″") + "," + viewLonLatString;
                    // Stores the format used for this manual entry under "type", which is separate
                    // from the display unit stored as "lonlatUnit".
                    editor.putString("type",styleLabel.getText().toString());
                    this.lonlatEditDialog.dismiss();
                } else {
                    MyWidget.showToast(getActivity(),"请检查输入的坐标是否在许可范围内，或是否输入完整",2000);
                }
                break;
            case R.id.changeStyle://最下的度格式、度分格式、度分秒格式
                // showOptionPopup must run first because it creates the popupWindow shown here;
                // type 3 lists the formats, 2 the E/W hemispheres and 1 the N/S hemispheres.
                this.showOptionPopup(3, styleLabel);
                popupWindow.showAsDropDown(styleLabel,-20,0);
                break;
            case R.id.text_lon://东经、西经
                this.showOptionPopup(2, lonLabel);
                popupWindow.showAsDropDown(lonLabel,-20,0);
                break;
            case R.id.text_lat://北纬、南纬
                this.showOptionPopup(1, latLabel);
                popupWindow.showAsDropDown(latLabel,-20,0);
                break;
            case R.id.marker_normal_lonlat:
                // Tapping the coordinate box hides the soft keyboard, when the input method is
                // active, before the unit dialog opens.
                InputMethodManager imm= (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);;
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(this.getView().getWindowToken(), 0);
                }
                // Rebuilt on each tap; touching outside closes it and leaves the text and unit
                // unchanged.
                this.unitDialog= new AlertDialog.Builder(getContext(),R.style.dialog).create();//用于选择 10进制 60 进制
                AlertDialog unitBuilder=unitDialog;
                View  views = LayoutInflater.from(getContext()).inflate(R.layout.marker_longlat_type,null);
                views.findViewById(R.id.type_degree).setOnClickListener(this);
                views.findViewById(R.id.type_minutes).setOnClickListener(this);
                views.findViewById(R.id.type_seconds).setOnClickListener(this);
                degreeCheckBox =  (CheckBox) views.findViewById(R.id.type_check1);
                minuteCheckBox = (CheckBox) views.findViewById(R.id.type_check2);
                secondCheckBox = (CheckBox) views.findViewById(R.id.type_check3);
                preferences = getActivity().getSharedPreferences("setting", Context.MODE_PRIVATE);
                // Marks the saved unit with check_tick and the other two with check_tick_g. With
                // no saved value the degree format is marked; an unknown value leaves all three as
                // the layout defines them.
                switch(preferences.getString("lonlatUnit","度格式")){
                    case "度格式":
                        this.degreeCheckBox.setButtonDrawable(R.drawable.check_tick);
                        this.minuteCheckBox.setButtonDrawable(R.drawable.check_tick_g);
                        this.secondCheckBox.setButtonDrawable(R.drawable.check_tick_g);
                        break;
                    case "度分格式":
                        this.degreeCheckBox.setButtonDrawable(R.drawable.check_tick_g);
                        this.minuteCheckBox.setButtonDrawable(R.drawable.check_tick);
                        this.secondCheckBox.setButtonDrawable(R.drawable.check_tick_g);
                        break;
                    case "度分秒格式":
                        this.degreeCheckBox.setButtonDrawable(R.drawable.check_tick_g);
                        this.minuteCheckBox.setButtonDrawable(R.drawable.check_tick_g);
                        this.secondCheckBox.setButtonDrawable(R.drawable.check_tick);
                        break;
                }
                unitBuilder.setView(views,0,0,0,0);
                unitDialog.setCanceledOnTouchOutside(true);
                unitDialog.show();
                break;
            case R.id.type_degree:
                // Each unit option reparses the current text to decimal with parseDecimal and then
                // reformats it, so any of the three forms can be converted to any other. The
                // choice is stored as lonlatUnit for the next onCreateView and the next unit
                // dialog.
                viewLonLatString= CoordinateConverter.formatDegree(CoordinateConverter.parseDecimal(viewLonLatString));
                editor.putString("lonlatUnit","度格式");
                unitDialog.dismiss();
                break;
            case R.id.type_minutes:
                viewLonLatString= CoordinateConverter.formatDegreeMinute(CoordinateConverter.parseDecimal(viewLonLatString));
                editor.putString("lonlatUnit","度分格式");
                unitDialog.dismiss();
                break;
            case R.id.type_seconds:
                viewLonLatString= CoordinateConverter.formatDegreeMinuteSecond(CoordinateConverter.parseDecimal(viewLonLatString));
                editor.putString("lonlatUnit","度分秒格式");
                unitDialog.dismiss();
                break;
        }
        // Runs after every branch, including view ids that matched no case.
        lonlatEdit.setText(viewLonLatString);
        editor.commit();
    }


    /*以下是自定义统一化接口*/
    public interface BundleCallback {
        /**
         * The single method through which an implementer receives a Bundle.
         */
        void onBundle(Bundle bundle);
    }

    /**
     * Inflates the marker form and fills it from getArguments(), which must be present and must
     * hold a "lonlat" string that parseDecimal turns into two comma-separated decimals. "altitude"
     * is set as given, while "iconpath", "description" and "name" fall back to defaults when
     * absent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.marker_normal_fragment, container, false);
        /* 名称 */
        nameEdit = (ImageEdittext) view.findViewById(R.id.marker_normal_name);
        // Rebuilds the icon picker on every tap of the name image. Each item's bitmap is decoded
        // from its file when the item is bound; tapping an item shows it in the name box, stores
        // its path in iconPath and closes the dialog.
        nameEdit.setImageClickListener(new ImageEdittext.ImageClickListener() {
            @Override
            public void imageClick() {
                try{
                    View markerIconRecycler = LayoutInflater.from(getContext()).inflate(R.layout.marker_icon_recycler,null);
                    iconRecycler= (RecyclerView) markerIconRecycler.findViewById(R.id.marker_icon_recycler);
                    ViewGroup.LayoutParams param = iconRecycler.getLayoutParams();
                    // Fixes the grid at 800 by 800 pixels; it uses four columns.
                    param.width = 800;
                    param.height = 800;
                    iconRecycler.setLayoutParams(param);
                    iconList = new ArrayList<>();

                    for(String path:ResourcePaths.iconPaths) {
                        icon = new MarkerIcon();
                        icon.path = path;
                        iconList.add(icon);
                    }
                    iconAdapter = new RecyclerAdapter(getContext(),iconList) {
                        @Override
                        protected int getLayoutId() {
                            return R.layout.marker_normal_icon_item;
                        }

                        @Override
                        protected void bindItem(ViewHolder holder, int position, Object item) {
                            holder.setImage(R.id.markerIcon, BitmapFactory.decodeFile(((MarkerIcon) item).path));
                        }
                    };
                    iconRecycler.setAdapter(iconAdapter);
                    iconAdapter.itemClickListener = new RecyclerAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            String iconUri = iconList.get(position).path;
                            nameEdit.setImageResource(new BitmapDrawable(BitmapFactory.decodeFile(iconUri)));
                            iconPath = iconUri;
                            iconDialog.dismiss();
                        }
                    };


                    iconRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
                    iconDialog = new CustomDialog.Builder(getContext()).setContentView(markerIconRecycler).setMessage("自定义图标列表").create();

                    // The toast naming the user-icon folder appears each time the grid is built
                    // successfully.
                    MyWidget.showToast(getActivity(),
                            "自定义图标存储于LocaSpace/Resource/UserIcon/文件夹中",4000);
                } catch (Exception e){
                    // Any exception while building the grid replaces the dialog with a
                    // message-only one, so show() below still has a dialog to display.
                    iconDialog = new CustomDialog.Builder(getContext()).setMessage("icon列表为空").create();
                }
                iconDialog.show();
            }
        });
        /* LonLat 经度/纬度 */
        lonlatEdit = (ImageEdittext) view.findViewById(R.id.marker_normal_lonlat);
        // Tapping the text goes to onClick's marker_normal_lonlat branch, which opens the unit
        // dialog; tapping its image opens the GPS/manual picker below.
        lonlatEdit.setOnClickListener(this);
        lonlatEdit.setImageResource(getResources().getDrawable(R.drawable.mylonlat));
        lonlatEdit.setImageClickListener(new ImageEdittext.ImageClickListener() {
            @Override
            public void imageClick() {
                // Created again on every image tap and dismissed by the gps and write branches of
                // onClick.
                lonlatPickerDialog = new AlertDialog.Builder(getContext(),R.style.dialog).create();//初始化 用于设置用Gps录入还是人工录入
                AlertDialog lonlatPickerBuilder=lonlatPickerDialog;
                View lonView = LayoutInflater.from(getContext()).inflate(R.layout.marker_lonlat_button,null);
                lonView.findViewById(R.id.button_gps).setOnClickListener(NormalFragment.this);
                lonView.findViewById(R.id.button_write).setOnClickListener(NormalFragment.this);
                lonlatPickerBuilder.setView(lonView,0,0,0,0);
                lonlatPickerDialog.setCanceledOnTouchOutside(true);
                lonlatPickerDialog.show();//弹出   用于  选择GPS获取或者人工输入 界面
            }
        });
        // Placeholder text that the unit switch below replaces unless the saved unit is unknown.
        lonlatEdit.setText(CoordinateConverter.formatDegree(defaultLonLat));


        /*描述和海拔*/
        directionEdit = (EditText) view.findViewById(R.id.marker_normal_direction);
        altitudeEdit = (EditText) view.findViewById(R.id.marker_normal_altitude);



        Bundle bundle = getArguments();
        preferences = getActivity().getSharedPreferences("setting", Context.MODE_PRIVATE);
        // Normalises the argument to decimal degrees before rounding.
        String fomat=CoordinateConverter.parseDecimal(bundle.getString("lonlat"));
        defaultAltitude=bundle.getString("altitude");//获取海拔
        altitudeEdit.setText(defaultAltitude);
        //下面使得该界面默认显示的坐标是6位小数点
        DecimalFormat df=new DecimalFormat("#.000000", DecimalFormatSymbols.getInstance(Locale.ROOT));
        // aString[0] and aString[1] are the two decimal values; an argument without a comma throws
        // here.
        String[] aString =fomat.split(",");
        fomat=df.format(Double.parseDouble(aString[0]))+","+df.format(Double.parseDouble(aString[1]));
        fomat= CoordinateConverter.formatDegree(fomat);

        // Shows the rounded coordinate in the saved unit, converting from the degree form built
        // above.
        switch(preferences.getString("lonlatUnit","度格式")){
            case "度格式":
                lonlatEdit.setText(fomat);
                break;
            case "度分格式":
                lonlatEdit.setText(CoordinateConverter.formatDegreeMinute(fomat));
                break;
            case "度分秒格式":
                lonlatEdit.setText(CoordinateConverter.formatDegreeMinuteSecond(fomat));
                break;
        }
        // With no icon argument, the default drawable is shown and iconPath points at Mark36.png
        // in the app's files directory.
        iconPath = bundle.getString("iconpath", "");
        if(!iconPath.equals("")){
            nameEdit.setImageResource(new BitmapDrawable(BitmapFactory.decodeFile(iconPath)));
        }else{
            iconPath = getContext().getFilesDir() + File.separator + "Mark36.png";
            nameEdit.setImageResource(getResources().getDrawable(R.drawable.myicon));//加载默认图标
        }
        // The name falls back to a failure message when the argument is missing.
        directionEdit.setText(bundle.getString("description", ""));
        nameEdit.setText(bundle.getString("name","获取名称失败"));//设置默认显示在该弹窗上的名称

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /*以上代码是 用于修改被选标记点 的弹窗的显示代码*/


    //以下是 弹出popupwindow的代码
    private void showOptionPopup(final int type , View view) {
        // Builds a focusable drop-down but does not show it; callers show it with showAsDropDown.
        // Type 1 gives N/S and type 2 gives E/W, both 80 dp high; type 3 gives the three format
        // names at 120 dp. Width is the anchor's width plus 100 pixels, and any other type gives
        // an empty 0 by 0 window.
        List<String> list = new ArrayList<>();
        final View contentView = this.getView();
        int width, height;
        // 1.加载popupWindow的布局
        View popupWindowView = View.inflate(getContext(), R.layout.popwindow_list, null);

        // 2.new出popupWindow
        if (type == 1) {
            list.add("N");
            list.add("S");
            width = view.getWidth()+100;
            height = DensityUtils.dpToPx(getContext(),80);
        } else if(type == 2) {
            list.add("E");
            list.add("W");
            width = view.getWidth()+100;
            height = DensityUtils.dpToPx(getContext(),80);
        } else if(type == 3) {
            list.add("度格式");
            list.add("度分格式");
            list.add("度分秒格式");
            width = view.getWidth()+100;
            height = DensityUtils.dpToPx(getContext(),120);
        } else {
            width = 0;
            height = 0;
        }
        popupWindow = new PopupWindow(popupWindowView, width,height,true);
        // 3.需要指定一下List，通过type指定。初始化ListView
        final ListView listView = (ListView) popupWindowView.findViewById(R.id.pop_list);
        listView.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.popwindow_item, R.id.text_name, list));
        listView.setDividerHeight(0);
        // 4.需要指定一下List点击监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing an item writes it into the matching label and, for formats, reshapes
                // the manual dialog; the window is dismissed whatever was chosen.
                if(type == 1){
                    switch (list.get(position).toString()){
                        case "N": latLabel.setText("N"); break;
                        case "S": latLabel.setText("S"); break;
                    }
                } else if(type == 2) {
                    switch (list.get(position).toString()) {
                        case "E": lonLabel.setText("E"); break;
                        case "W": lonLabel.setText("W"); break;
                    }
                }else if(type==3){
                    switch (list.get(position).toString()) {
                        case "度格式":
                            styleLabel.setText("度格式");
                            degreeEdit.setVisibility(View.VISIBLE);//显示出度数组的第一个输入框
                            // Degrees-only allows a decimal degree of up to 20 characters, while
                            // the other two formats cap whole-number degrees at 6 characters.
                            degreeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});//改变字符长度最大值
                            setNumericKeyListener(degreeEdit,true);
                            minuteEdit.setVisibility(View.GONE);//不显示出分数组的第一个输入框
                            editSecond.setVisibility(View.GONE);//不显示出秒数组第一个输入框
                            degree2Edit.setVisibility(View.VISIBLE);
                            degree2Edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                            setNumericKeyListener(degree2Edit,true);
                            minute2Edit.setVisibility(View.GONE);
                            second2Edit.setVisibility(View.GONE);
                            degreeLabel.setVisibility(View.VISIBLE);//显示度数组第一组的标识
                            degreeLabel2.setVisibility(View.VISIBLE);//显示度数组第二组的标识
                            minuteLabel.setVisibility(View.GONE);//分组同上
                            minuteLabel2.setVisibility(View.GONE);
                            secondLabel.setVisibility(View.GONE);//秒组同上
                            secondLabel2.setVisibility(View.GONE);
                            break;
                        case "度分格式":
                            styleLabel.setText("度分格式");
                            degreeEdit.setVisibility(View.VISIBLE);//显示出度数组的第一个输入框
                            degreeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});//改变字符长度最大值
                            setNumericKeyListener(degreeEdit,false);
                            // In degree-minute form the minutes take the decimal part; in
                            // degree-minute-second form only the seconds do. Fields hidden with
                            // GONE are dropped from the saved string, because the save branch
                            // checks visibility.
                            minuteEdit.setVisibility(View.VISIBLE);//显示出分数组的第一个输入框
                            setNumericKeyListener(minuteEdit,true);
                            editSecond.setVisibility(View.GONE);//不显示出秒数组第一个输入框
                            degree2Edit.setVisibility(View.VISIBLE);
                            degree2Edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                            setNumericKeyListener(degree2Edit,false);
                            minute2Edit.setVisibility(View.VISIBLE);
                            setNumericKeyListener(minute2Edit,true);
                            second2Edit.setVisibility(View.GONE);
                            degreeLabel.setVisibility(View.VISIBLE);//显示度数组第一组的标识
                            degreeLabel2.setVisibility(View.VISIBLE);//显示度数组第二组的标识
                            minuteLabel.setVisibility(View.VISIBLE);//分组同上
                            minuteLabel2.setVisibility(View.VISIBLE);
                            secondLabel.setVisibility(View.GONE);//秒组同上
                            secondLabel2.setVisibility(View.GONE);
                            break;
                        case "度分秒格式":
                            styleLabel.setText("度分秒格式");
                            degreeEdit.setVisibility(View.VISIBLE);//显示出度数组的第一个输入框
                            degreeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                            setNumericKeyListener(degreeEdit,false);
                            minuteEdit.setVisibility(View.VISIBLE);//显示出分数组的第一个输入框
                            setNumericKeyListener(minuteEdit,false);
                            editSecond.setVisibility(View.VISIBLE);//显示出秒数组第一个输入框
                            setNumericKeyListener(editSecond,true);
                            degree2Edit.setVisibility(View.VISIBLE);
                            degree2Edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                            setNumericKeyListener(degree2Edit,false);
                            minute2Edit.setVisibility(View.VISIBLE);
                            setNumericKeyListener(minute2Edit,false);
                            second2Edit.setVisibility(View.VISIBLE);
                            setNumericKeyListener(second2Edit,true);
                            degreeLabel.setVisibility(View.VISIBLE);//显示度数组第一组的标识
                            degreeLabel2.setVisibility(View.VISIBLE);//显示度数组第二组的标识
                            minuteLabel.setVisibility(View.VISIBLE);//分组同上
                            minuteLabel2.setVisibility(View.VISIBLE);
                            secondLabel.setVisibility(View.VISIBLE);//秒组同上
                            secondLabel2.setVisibility(View.VISIBLE);
                            break;
                    }
                }
                //最后必须消失popWindow
                popupWindow.dismiss();
            }
        });

    }


    //输入框字符检测
    private void setNumericKeyListener(final EditText editText, final boolean d) {
        // When d is true the field accepts digits and a period and reports a decimal number input
        // type; otherwise it takes digits only. A minus sign is accepted in neither case, so the
        // hemisphere comes only from the N/S and E/W labels.
        editText.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                char[] numericChars = d?new char[]{'0','1','2','3','4','5','6','7','8','9','.'}: new char[]{'0','1','2','3','4','5','6','7','8','9'};//是否允许输入小数
                return numericChars;
            }
            @Override
            public int getInputType() {
                int inputType = d?InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL:InputType.TYPE_CLASS_NUMBER;
                return inputType;
            }
        });
    }


    //经纬度输入的监听事件
    @Override
    public void onFocusChange(View view, boolean b) {
        // Validates only when a field loses focus (b false); gaining focus leaves isVail true, so
        // no toast appears. The first row is latitude (latLon 2, degrees below 90) and the second
        // is longitude (latLon 1, below 180), and minutes and seconds use type 2, below 60.
        // Example: leaving edit_degree with "95" sets degreeValid false and shows the toast.
        boolean isVail=true;
        switch (view.getId()){
            case R.id.edit_degree:
                if(!b) {
                    isVail = validateCoordinate(degreeEdit.getText().toString(), 1, 2);
                    degreeValid=isVail;
                }
                break;
            case R.id.edit_degree2:
                if(!b) {
                    isVail = validateCoordinate(degree2Edit.getText().toString(), 1, 1);
                    degree2Valid=isVail;
                }
                break;
            case R.id.edit_minute:
                if(!b){
                    isVail = validateCoordinate(minuteEdit.getText().toString(), 2, 2);
                    minuteValid=isVail;
                }
                break;
            case R.id.edit_minute2:
                if(!b){
                    isVail = validateCoordinate(minute2Edit.getText().toString(), 2, 1);
                    minute2Valid=isVail;
                }
                break;
            case R.id.edit_second:
                if(!b) {
                    isVail = validateCoordinate(editSecond.getText().toString(), 2, 2); secondValid=isVail;
                }
                break;
            case R.id.edit_second2:
                if(!b) {
                    isVail = validateCoordinate(second2Edit.getText().toString(), 2, 1);
                    second2Valid=isVail;

                }
                break;
            default:
                break;
        }
        if(!isVail){
            MyWidget.showToast(getActivity(),"请检查输入的值是否正确",2000);
        }
    }

    /*用于检测输入的数字是否合法，true为合法*/
    private static boolean validateCoordinate(String coordinate,int type,int latLon) {
            // An empty string passes, which matches the save branch treating a blank field as
            // zero, and unparseable text fails. Type 1 is a degree value checked against 180 for
            // latLon 1 or 90 for latLon 2, and type 2 values must stay below 60, with every upper
            // bound exclusive. Examples: "59.99" as type 2 passes, "60" fails, and "180" as a
            // longitude degree fails.
            if (!coordinate.equals("")) {
                double coord;
                try {
                    coord =Double.parseDouble(coordinate);
                } catch (NumberFormatException e) {
                    return false;
                }
                boolean isClose = true;
                if (latLon == 1 && type == 1)
                    isClose = !(coord >= 180);//经度;
                if (latLon == 1 && type == 2) {
                    isClose = !(coord >= 60);
                }
                if (latLon == 2 && type == 1)
                    isClose = !(coord >= 90);//纬度;
                if (latLon == 2 && type == 2)
                    isClose = !(coord >= 60);
                return isClose;
            }
            return true;
    }
}
