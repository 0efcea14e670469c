/*
 * Edits one map marker record through a two-page pager: page 0 holds its name, description,
 * coordinates, altitude and icon, and page 1 holds its attachments. onCreate builds the views,
 * then creates the two fragments, then reads the record from the launching intent and hands each
 * fragment its starting values as arguments. Photos come from the camera, a watermarking camera or
 * the gallery; their paths are kept in static fields and a handler tells the attachment fragment
 * when a photo is ready. On finish, delete or back, the fragments' current values are gathered,
 * checked, written into the record and broadcast under ACTION_SAVE_FEATURE, and the activity then
 * finishes.
 */
package com.ralravo.locaspacepro.viewer.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import com.landelix.FeatureServerDB;
import com.ralravo.solnevia.module_uitls.FormattingUitls;
import com.ralravo.solnevia.module_uitls.fileuitl.FileUtil;
import com.ralravo.solnevia.module_uitls.views.CustomDialog;
import com.ralravo.locaspacepro.uitls.viewother.MyWidget;
import com.ralravo.locaspacepro.viewer.R;
import com.ralravo.locaspacepro.viewer.activity.MainActivity;
import com.ralravo.my_water_camera.AddMarkToBitMap;
import com.ralravo.my_water_camera.CameraHelper;
import com.umeng.analytics.MobclickAgent;

import app.marker.lonlat.MarkerAccessoryFragment;
import app.marker.lonlat.MarkerNormalFragment;
import app.config.AppUtils;
import app.config.EventReporter;
import app.config.LocalStorageDirs;
import app.config.WatermarkRenderer;
import app.geo.measure.CoordinateConverter;
import app.geo.measure.DensityUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MarkerFeatureActicity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, AddMarkToBitMap.OnImageReslovingListener, CameraHelper.CameraStartListener {
    public LinearLayout normalInfoLayout;
    public LinearLayout accessoryLayout;
    public ViewPager viewPager;
    public Button finishButton;
    public Button deleteButton;
    public ImageView addPhotoImage;
    /**
     * Pager pages in display order, normalFragment at index 0 and accessoryFragment at index 1;
     * the adapter and onClick's page switches depend on this order.
     */
    public List<Fragment> fragments;
    public MarkerNormalFragment normalFragment;
    public MarkerAccessoryFragment accessoryFragment;
    public TextView normalText;
    public TextView accessText;
    public int screenWidth;
    public ImageView scrollImage;

    public int pageOffsetX;
    public int pageOffsetY;

    public int currentPage;
    public String description;
    /**
     * Read from the launching bundle in initData and reset to false in onDestroy.
     */
    public boolean isCommit = false;
    public String originalName;
    public String name;
    public String guid;
    public int photoIndex;
    public String featureType;
    public boolean isDelete = false;
    /**
     * The original* fields keep the values loaded from the record, so saveFeature can fall back on
     * them when the fragment's result bundle lacks a key.
     */
    public String originalDescription = "";
    public String loadedDescription = "";
    public String longitude;
    public String originalLongitude;
    public String latitude;
    public String originalLatitude;
    public String altitude;
    public String originalAltitude;
    public String visibility;
    /**
     * Coordinates as one "longitude,latitude" string; saveFeature splits it on the comma and
     * expects at least two parts.
     */
    public String lonLat = "";
    public String iconPath;
    public String accessoryPath;
    public PopupWindow photoMenu;

    public PhotoResultListener photoResultListener;
    /**
     * Record that arrives serialized in the launching intent, is updated in place by saveFeature,
     * and is sent back serialized in the broadcast.
     */
    public FeatureServerDB featureDB;
    public Handler handler;

    /**
     * Edges of the sliding tab indicator, recomputed on every partial scroll in onPageScrolled.
     */
    public static int lineLeft;
    public static int lineTop;
    public static int lineRight;
    public static int lineBottom;

    /**
     * Request code for the camera intent; the gallery uses REQUEST_ALBUM, so onActivityResult can
     * tell the two results apart.
     */
    public final int takePhotoRequestCode = 2;
    /**
     * These two values match the literal case labels 1 and 2 in ActivityHandler.handleMessage.
     */
    public final int msgPhotoReady = 1;
    public final int msgPhotoFailed = 2;

    public CustomDialog progressDialog;
    /**
     * Picks which static path onWaterCameraSuccess fills: true for cameraPhotoPath, false for
     * selectedPhotoPath.
     */
    public boolean isWaterPhoto = false;
    public String address = "";
    public boolean useWaterCamera = false;

    /**
     * Static, so the paths are shared by every instance of this activity; notifyPhotoResult hands
     * both to the listener and resets them to empty.
     */
    public static String cameraPhotoPath = "";
    public static String selectedPhotoPath = "";

    /**
     * Decodes the image at iPath, draws the given text and bitmap marks onto it, and writes the
     * result into CAMERA_IMAGE_DIR under the same file name at quality 100, so a source already in
     * that directory is overwritten.
     */
    private void addMarkToImage(String iPath, String str, Integer Drawable, Bitmap bitmap, Integer ration) {
        Bitmap sourceBitmap = BitmapFactory.decodeFile(iPath);
        AddMarkToBitMap addMarkBuilder = new AddMarkToBitMap(sourceBitmap, Bitmap.Config.ARGB_8888);
        try {
            addMarkBuilder.setOnImageReslovingListener(this)
                    .setMarkTextColor(getResources().getColor(R.color.textblue))
                    .setTextSize(80)
                    .setMarkPaint(null)
                    .setMarkText(str, Drawable)
                    .setBitMapMark(bitmap, ration)
                    .saveMarkBitMapToLocal(LocalStorageDirs.CAMERA_IMAGE_DIR, new File(iPath).getName(), 100);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The decoded source is recycled only after the save chain has returned or thrown, since
        // the builder is constructed from it.
        sourceBitmap.recycle();

    }

    /**
     * Same chain as addMarkToImage, but with lists of texts, drawables, bitmaps and ratios, so
     * several marks are drawn in one pass.
     */
    private void addMarksToImage(String iPath, List<String> str, List<Integer> Drawable, List<Bitmap> bitmap, List<Integer> ration) {
        Bitmap sourceBitmap = BitmapFactory.decodeFile(iPath);
        AddMarkToBitMap addMarkBuilder = new AddMarkToBitMap(sourceBitmap, Bitmap.Config.ARGB_8888);
        try {
            addMarkBuilder.setOnImageReslovingListener(this)
                    .setMarkTextColor(getResources().getColor(R.color.textblue))
                    .setTextSize(80)
                    .setMarkPaint(null)
                    .setMarkText(str, Drawable)
                    .setBitMapMark(bitmap, ration)
                    .saveMarkBitMapToLocal(LocalStorageDirs.CAMERA_IMAGE_DIR, new File(iPath).getName(), 100);
        } catch (IOException e) {
            e.printStackTrace();
        }
        sourceBitmap.recycle();

    }

    /**
     * Draws a whole View onto the decoded image at the given ratio instead of text marks, then
     * saves under the original file name.
     */
    private void addViewToImage(String iPath, View view, int ration) {
        Bitmap sourceBitmap = BitmapFactory.decodeFile(iPath);
        AddMarkToBitMap addMarkBuilder = new AddMarkToBitMap(sourceBitmap, Bitmap.Config.ARGB_8888);
        try {
            addMarkBuilder.setOnImageReslovingListener(this).addView(view, ration)
                    .saveMarkBitMapToLocal(LocalStorageDirs.CAMERA_IMAGE_DIR, new File(iPath).getName(), 100);
        } catch (IOException e) {
            e.printStackTrace();
        }
        sourceBitmap.recycle();
    }


    @Override
    public void onWaterCameraSuccess(String photoPath) {
        if (isWaterPhoto) {
            cameraPhotoPath = photoPath;
        } else {
            selectedPhotoPath = photoPath;
        }
        handler.sendEmptyMessage(msgPhotoReady);
    }

    @Override
    public void onWaterCameraFailed(String photoPath) {
        // Only posts the failure message; the static paths keep their current values.
        handler.sendEmptyMessage(msgPhotoFailed);
    }


    public void setPhotoResultListener(PhotoResultListener listener) {
        this.photoResultListener = listener;
    }

    /**
     * Receives the camera photo path first and the second stored path next, in that order.
     */
    public interface PhotoResultListener {

        void onPhotosReady(String key_image, String key_water);


    }

    /**
     * Hands both paths over at once and clears them, so a later call does not pass the same photos
     * again.
     */
    public void notifyPhotoResult() {
        /*把照片路径交给监听者，然后清空*/
        photoResultListener.onPhotosReady(cameraPhotoPath, selectedPhotoPath);
        cameraPhotoPath = "";
        selectedPhotoPath = "";
    }

    /**
     * Holds the activity weakly so that messages still queued do not keep it alive after it is
     * gone.
     */
    public static class ActivityHandler extends Handler {

        public WeakReference<MarkerFeatureActicity> activityRef;

        public ActivityHandler(MarkerFeatureActicity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MarkerFeatureActicity markerActivity = activityRef.get();
            switch (msg.what) {
                case 1:
                    // Case 1 is msgPhotoReady: the attachment fragment reloads its content, and
                    // the progress dialog opened for watermarking is closed.
                    if (markerActivity.accessoryFragment != null) {
                        markerActivity.accessoryFragment.notifyMarkerFeature();
                        if (markerActivity.progressDialog != null && markerActivity.progressDialog.isShowing()) {
                            markerActivity.progressDialog.dismiss();
                        }
                    }
                    break;
                case 2:
                    // Case 2 is msgPhotoFailed: a short toast for two seconds, and the same dialog
                    // cleanup.
                    MyWidget.showToast(markerActivity, "图片处理失败", 2000L);
                    if (markerActivity.progressDialog != null && markerActivity.progressDialog.isShowing()) {
                        markerActivity.progressDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Only records with featureType "0" are checked: the name must be non-empty and lonLat must
     * not be the empty string; other types pass straight through.
     */
    private boolean checkInput() {
        if (featureType.equals("0")) {
            if ((name != null && !name.isEmpty())) {

            } else {
                // 名字不能为空
                Toast.makeText(MarkerFeatureActicity.this, "名字不能为空！", Toast.LENGTH_LONG).show();
                return false;
            }
            if (!lonLat.equals("") && lonLat != null) {

            } else {
                // 点的经纬度不能为空
                Toast.makeText(MarkerFeatureActicity.this, "经纬度值不能为空！", Toast.LENGTH_LONG).show();
                return false;
            }

        }
        return true;
    }


    /**
     * Wraps saveFeature so that a NullPointerException during saving becomes a short toast and the
     * activity stays open; used by the back key and the back view.
     */
    private void saveFeatureSafely() {

        try {

            saveFeature();
        } catch (NullPointerException e) {
            Toast.makeText(MarkerFeatureActicity.this, "保存数据遇到问题，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Gathers the current values from both fragments, validates them, and if they are valid or the
     * user chose delete, writes them into featureDB, broadcasts it and finishes. If checkInput
     * fails and isDelete is false, nothing is sent and the screen stays open after checkInput's
     * toast.
     */
    private void saveFeature() {
        /*保存之前先回调数据*/
        normalFragment.submitResult(new MarkerNormalFragment.ResultCallback() {
            @Override
            public void onResult(Bundle data) {
                if (data != null) {
                    // Each key falls back on the value loaded in initData, so a bundle without
                    // "lonlat" keeps the original coordinates; normalizeCoordinate then brings the
                    // string to one form.
                    lonLat = CoordinateConverter.normalizeCoordinate(data.getString("lonlat", originalLongitude + "," + originalLatitude));
                    altitude = data.getString("altitude");
                    name = data.getString("name", originalName);
                    description = data.getString("description", originalDescription);
                    iconPath = data.getString("iconpath", iconPath);
                }
            }
        });
        // The fields below are read straight after these two calls and use whatever values the
        // callbacks have assigned by then.
        accessoryFragment.collectPaths(new MarkerAccessoryFragment.PathCallback() {
            @Override
            public void onPathsReady(String acpath) {
                accessoryPath = acpath;
            }
        });
        // Deleting skips validation, so a record with an empty name or coordinates can still be
        // sent for deletion.
        if (checkInput() || isDelete) {
            Intent intent = new Intent();
            // Receivers tell the three outcomes apart by the flags in the bundle; isCommit is sent
            // as false on every save.
            intent.setAction(ACTION_SAVE_FEATURE);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isMarkerManager", false);
            bundle.putBoolean("isDelete", isDelete);
            bundle.putBoolean("isCommit", false);
            // An empty name is stored as a default placeholder name rather than blank.
            if (name.equals("")) {
                this.featureDB.setFeaturename("未命名点");
            } else {
                this.featureDB.setFeaturename(name);
            }
            this.featureDB.setGuid(guid);
            this.featureDB.setVisibility(visibility);
            // A fresh braced UUID is set as the state id on each save, so every broadcast carries
            // a new one.
            this.featureDB.setStateid("{" + AppUtils.newUuid() + "}");
            this.featureDB.setDescription(description);
            this.featureDB.setFeaturetype("0");
            // Rebuilds the points string as normalized longitude and latitude followed by
            // altitude; for example lonLat "116.3,39.9" with altitude "0" gives the normalized
            // pair plus ",0".
            this.featureDB.setPoints(CoordinateConverter.normalizeCoordinates(lonLat.split(",")[0], lonLat.split(",")[1]) + "," + altitude);
            this.featureDB.setAccessorypath(accessoryPath);
            this.featureDB.setIconurl(iconPath);
            bundle.putSerializable("featureDB", this.featureDB);
            // The bundle goes under the key "featureDetial", spelled exactly so; receivers must
            // use the same key.
            intent.putExtra("featureDetial", bundle);
            sendBroadcast(intent);

            // Finishing here means the edit screen closes only after a broadcast has been sent.
            finish();
        }

    }


    /**
     * Binds the tab headers, pager, buttons and add-photo icon to this activity's click handler,
     * sizes the tab indicator, and creates the handler; it must run before initFragments, which
     * uses viewPager.
     */
    private void initView() {
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        normalInfoLayout = (LinearLayout) findViewById(R.id.normal_info);
        normalInfoLayout.setOnClickListener(this);
        accessoryLayout = (LinearLayout) findViewById(R.id.accessory);
        accessoryLayout.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager_main);
        finishButton = (Button) findViewById(R.id.btn_marker_finish);
        finishButton.setOnClickListener(this);
        deleteButton = (Button) findViewById(R.id.btn_marker_del);
        deleteButton.setOnClickListener(this);

        addPhotoImage = (ImageView) findViewById(R.id.marker_addPhoto);
        addPhotoImage.setOnClickListener(this);
        // The second button's label depends on isCommit, giving a cancel text or a delete text;
        // its click still goes through the delete path in onClick.
        if (isCommit) {
            deleteButton.setText("取消");
        } else {
            deleteButton.setText("删除");
        }
        normalText = (TextView) findViewById(R.id.normal_text);// 标题属性
        normalText.setTextColor(getResources().getColor(R.color.lsvblue));
        accessText = (TextView) findViewById(R.id.access_text);// 标题附件

        // 取得屏幕和指定控件的宽高
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        //屏幕宽度
        screenWidth = metrics.widthPixels;
        scrollImage = (ImageView) findViewById(R.id.scrollimage);

        ViewGroup.LayoutParams para = scrollImage.getLayoutParams();// 获得控件的布局
        // Two tabs share the screen width, so the indicator is half a screen wide; for example
        // 1080 px gives 540 px.
        para.width = screenWidth / 2;    //动态控制控件宽度
        scrollImage.setLayoutParams(para);               // 一半的屏幕
        findViewById(R.id.line_marker_back).setOnClickListener(this);

        // Created here so that the photo callbacks and onActivityResult can post to it before any
        // photo is taken.
        handler = new ActivityHandler(this);
    }


    private void switchPage(int position) {
        viewPager.setCurrentItem(position, true);
    }

    /**
     * Reads the record from the "markerFeature" bundle, keeps both working and original copies of
     * each value, and passes them to the fragments as arguments; it must run after initFragments,
     * whose fragments it fills.
     */
    private void initData() {
        Bundle dataCon = getIntent().getBundleExtra("markerFeature");
        featureDB = (FeatureServerDB) dataCon.getSerializable("featureDB");

        isCommit = dataCon.getBoolean("isCommit");
        Intent intent = this.getIntent();
        // The watermark address falls back on the feature name when the intent has no "address"
        // extra.
        address = intent.getExtras().getString("address", featureDB.getFeaturename());
        this.originalName = featureDB.getFeaturename();
        this.name = originalName;
        this.featureType = featureDB.getFeaturetype();
        this.guid = featureDB.getGuid();

        this.originalDescription = featureDB.getDescription();
        this.loadedDescription = featureDB.getDescription();
        // Points are stored as "longitude,latitude" with an optional third altitude part; the code
        // needs at least two parts.
        String[] convertString = featureDB.getPoints().split(",");


        this.longitude = convertString[0];
        this.originalLongitude = longitude;
        this.latitude = convertString[1];
        this.originalLatitude = latitude;

        // For example "116.3,39.9,50" gives altitude "50", while "116.3,39.9" gives "0".
        if (convertString.length > 2) {
            this.altitude = featureDB.getPoints().split(",")[2];
        } else {
            this.altitude = String.valueOf(0);
        }

        this.originalAltitude = altitude;
        this.visibility = featureDB.getVisibility();
        this.description = this.loadedDescription;
        // lonLat is rebuilt from the split parts in decimal-degree form, so it may differ in
        // format from the stored points string.
        lonLat = CoordinateConverter.formatDecimalDegrees(longitude, latitude);
        this.iconPath = featureDB.getIconurl();
        this.accessoryPath = featureDB.getAccessorypath();
        // These keys are the same ones saveFeature reads back from the normal fragment's result
        // bundle.
        Bundle data = new Bundle();
        data.putString("name", name);
        data.putString("description", description);
        data.putString("lonlat", lonLat);
        data.putString("altitude", altitude);
        data.putString("iconpath", iconPath);
        normalFragment.setArguments(data);
        Bundle adata = new Bundle();
        adata.putString("accesspath", accessoryPath);
        accessoryFragment.setArguments(adata);

    }

    /**
     * Creates both fragments and sets the pager adapter over them; the activity listens for page
     * scrolls to move the tab indicator.
     */
    private void initFragments() {
        normalFragment = new MarkerNormalFragment();
        accessoryFragment = new MarkerAccessoryFragment();
        fragments = new ArrayList<>();
        fragments.add(normalFragment);
        fragments.add(accessoryFragment);
        viewPager.setAdapter(new PhotoPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

        // The two tab headers switch pages, the photo icon opens a menu of photo sources, and the
        // finish, delete and back views each lead to a save.
        switch (v.getId()) {
            case R.id.normal_info:
                switchPage(0);
                break;
            case R.id.accessory:
                switchPage(1);
                break;

            case R.id.marker_addPhoto:
                // Inflated with a null parent, so the menu's size comes only from the explicit
                // PopupWindow width and height below.
                View contentView = LayoutInflater.from(this).inflate(R.layout.takephotomenu, null);
                // 创建 PopupWindow宽高
                photoMenu = new PopupWindow(contentView,
                        DensityUtils.dpToPx(this, 120), DensityUtils.dpToPx(this, 180), false);
                // 设置 PopupWindow 其他属性
                photoMenu.setFocusable(true); // 获取焦点
                // 点击外部消失
                photoMenu.setOutsideTouchable(true);

                photoMenu.showAtLocation(addPhotoImage, Gravity.RIGHT | Gravity.TOP, 0, 150);
                photoMenu.showAsDropDown(addPhotoImage);
                contentView.findViewById(R.id.camera_photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is read later in onActivityResult to decide whether the
                        // returned photo is watermarked.
                        useWaterCamera = false;
                        // CameraHelper calls onCameraStartSuccess on this activity, which goes on
                        // to takePhoto and launches the capture intent.
                        new CameraHelper(getApplicationContext(), MarkerFeatureActicity.this, 102, MarkerFeatureActicity.this).startCamera();

                    }
                });
                contentView.findViewById(R.id.camera_water_photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventReporter.reportEvent("water_camera", MarkerFeatureActicity.this);
                        useWaterCamera = true;
                        // Same camera start, but with the flag set so the captured photo goes
                        // through watermarking when it returns.
                        new CameraHelper(MarkerFeatureActicity.this, MarkerFeatureActicity.this, 102, MarkerFeatureActicity.this).startCamera();
                    }
                });
                contentView.findViewById(R.id.album_photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picks an image from external media; the result comes back to
                        // onActivityResult under REQUEST_ALBUM.
                        Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(picture, REQUEST_ALBUM);
                        photoMenu.dismiss(); // 关闭popWindow
                    }
                });
                break;
            case R.id.btn_marker_finish:

                saveFeature();

                break;
            case R.id.btn_marker_del:

                // The flag is set before saving so that saveFeature skips validation and the
                // broadcast marks the record as deleted.
                isDelete = true;

                saveFeature();


                break;
            case R.id.line_marker_back:
                // Goes through the guarded save, so a null value during saving shows a toast
                // instead of ending the activity.
                saveFeatureSafely();

        }

    }

    /**
     * A dialog that can't be dismissed by touch or by back, so the user waits until the handler
     * dismisses it on success or failure.
     */
    private void showProgressDialog() {
        progressDialog = new CustomDialog.Builder(this)
                .setContentView(new ProgressBar(this))
                .setMessage("搬砖需要时间，请主子耐心等待")
                .create();
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show(); //显示对话框
    }

    @Override
    public void onBackPressed() {
        // Back does not simply close the screen: it runs the guarded save, which finishes only if
        // the data is valid.
        saveFeatureSafely();

    }


    // 图片路径
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);


        // The gallery returns a content Uri; the DATA column is queried to turn it into a file
        // path, which goes into selectedPhotoPath before the handler refreshes the attachments.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && intent != null) {
            Uri selectedImage = intent.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor movefile = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            movefile.moveToFirst();

            int columnIndex = movefile.getColumnIndex(filePathColumn[0]);
            selectedPhotoPath = movefile.getString(columnIndex);
            movefile.close();
            handler.sendEmptyMessage(msgPhotoReady);
        }
        // The camera wrote its output to cameraPhotoPath, set in takePhoto before the intent was
        // launched.
        if (requestCode == takePhotoRequestCode && resultCode == RESULT_OK) {
            try {
                // 添加到相册
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mediaScanIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // On API 24 and above a content Uri is used for the file, and below that a plain
                // file Uri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mediaScanIntent.setData(FileUtil.getImageContentUri(this, new File(cameraPhotoPath)));
                } else {
                    mediaScanIntent.setData(Uri.fromFile(new File(cameraPhotoPath)));
                }
                sendBroadcast(mediaScanIntent);
            } catch (Exception e) {
            }
            if (useWaterCamera) {
                showProgressDialog();
                // isWaterPhoto is set before rendering starts so that onWaterCameraSuccess stores
                // the result as the camera photo.
                isWaterPhoto = true;
                try {
                    SharedPreferences sharedPreferences = getSharedPreferences("waterMode", Context.MODE_PRIVATE);
                    // The template path comes from the "waterMode" preferences, with a default
                    // file in the user mode directory; if that file exists a template watermark is
                    // drawn, otherwise a plain text one.
                    String waterpath = sharedPreferences.getString("water", LocalStorageDirs.USER_MODE_DIR + "waterMode.json");
                    File file = new File(waterpath);
                    if (file.exists()) {
                        // Coordinates and altitude are taken from MainActivity's static fields,
                        // not from this marker, and formatted before drawing; this activity is
                        // passed as the listener.
                        WatermarkRenderer.applyTemplateWatermark(this, address, FormattingUitls.formatingNumber(MainActivity.longitude, 6, 4), FormattingUitls.formatingNumber(MainActivity.latitude, 6, 4), FormattingUitls.formatingNumber(MainActivity.altitude, 0, 4), MainActivity.waterTime, MainActivity.waterProject, MainActivity.waterOperator, MainActivity.templateTitle, MainActivity.templateContent, MainActivity.templateExtra, MainActivity.templateNote, cameraPhotoPath, getResources().getDrawable(R.drawable.waterlogo150), this);
                    } else {
                        WatermarkRenderer.drawTextWatermark(this, address, FormattingUitls.formatingNumber(MainActivity.longitude, 6, 4), FormattingUitls.formatingNumber(MainActivity.latitude, 6, 4), FormattingUitls.formatingNumber(MainActivity.altitude, 0, 4), MainActivity.waterTime, MainActivity.waterProject, MainActivity.waterOperator, cameraPhotoPath, getResources().getDrawable(R.drawable.waterlogo150), this);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A read or write error while watermarking is reported through the same
                    // failure message as the watermark callback.
                    handler.sendEmptyMessage(msgPhotoFailed);
                }
            } else {
                // Plain camera photos need no processing, so the attachment page is refreshed at
                // once.
                handler.sendEmptyMessage(msgPhotoReady);
            }


        }

    }

    @Override
    public void onCameraStartSuccess() {
        // Reached only after CameraHelper starts successfully; this is where the capture intent is
        // launched.
        takePhoto();
    }

    /**
     * Creates the target directory and an empty .jpg named by AppUtils.createPhotoName, records
     * its path in cameraPhotoPath, and launches the capture intent with that file as EXTRA_OUTPUT.
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String imgname = AppUtils.createPhotoName();
        File fileDir = new File(LocalStorageDirs.CAMERA_IMAGE_DIR);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }

        cameraPhotoPath = LocalStorageDirs.CAMERA_IMAGE_DIR + imgname + ".jpg";
        File Photo = new File(cameraPhotoPath);
        if (!Photo.exists()) {
            try {
                // A failure to create the empty file is ignored; the capture intent is still
                // launched with the same path.
                Photo.createNewFile();
            } catch (IOException e) {
            }
        }

        if (Build.VERSION.SDK_INT >= 24) {
            //兼容版本处理，因为 intent 上面已经建立一个 FileProvider 因此需要配置 FileProvider
            Uri uri = FileProvider.getUriForFile(this.getApplicationContext(),
                    "com.ralravo.locaspacepro.viewer.provider", Photo);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(Photo));
        }
        startActivityForResult(intent, takePhotoRequestCode);
        // The menu is dismissed here, after the intent has been launched.
        photoMenu.dismiss();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


        // Zero offset means the pager has settled on a page, so currentPage is updated and the
        // header colours and photo icon are set for that page; the icon shows only on the
        // attachment page.
        if (positionOffset == 0 && positionOffsetPixels == 0) {
            currentPage = position;// 改变页面的值
            if (position == 1) {
                addPhotoImage.setVisibility(View.VISIBLE);
                accessText.setTextColor(getResources().getColor(R.color.lsvblue));
                normalText.setTextColor(getResources().getColor(R.color.black));
            } else {
                addPhotoImage.setVisibility(View.INVISIBLE);
                if (photoMenu != null) {
                    photoMenu.dismiss();
                }
                normalText.setTextColor(getResources().getColor(R.color.lsvblue));
                accessText.setTextColor(getResources().getColor(R.color.black));
            }
        } else {// 当滑动结束时，受到中间的影像的影响，positionOffset的值总不能合适的到0左右
            // The indicator's left margin follows half the swipe distance; for example with a 1080
            // px screen and 540 px swiped, lineLeft is 270 and lineRight is (1080+540)/2 = 810.
            lineLeft = 0 + positionOffsetPixels / 2;// 滑动条相对于标题属性文字左上角的偏移距离
            lineTop = scrollImage.getTop();
            lineRight = (screenWidth + positionOffsetPixels) / 2;// 滑动条到标题附件文字右边的偏移距离
            lineBottom = scrollImage.getBottom();
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) scrollImage.getLayoutParams();// 当前控件
            margin.setMargins(lineLeft, 0, 0, 0);
            scrollImage.setLayoutParams(margin);

        }

        scrollImage.postInvalidate();
        // 顶端的标题文字变色的部分
        if (currentPage == 0 && positionOffset >= 0.5) {
            addPhotoImage.setVisibility(View.VISIBLE);
            accessText.setTextColor(getResources().getColor(R.color.lsvblue));
            normalText.setTextColor(getResources().getColor(R.color.black));

        } else if (currentPage == 1 && positionOffset < 0.5 && positionOffset > 0) {
            addPhotoImage.setVisibility(View.INVISIBLE);

            if (photoMenu != null) {
                photoMenu.dismiss();
            }
            normalText.setTextColor(getResources().getColor(R.color.lsvblue));
            accessText.setTextColor(getResources().getColor(R.color.black));

        } else if (currentPage == 1 && positionOffset >= 0.5) {
            addPhotoImage.setVisibility(View.VISIBLE);
            accessText.setTextColor(getResources().getColor(R.color.lsvblue));
            normalText.setTextColor(getResources().getColor(R.color.black));

        } else if (currentPage == 0 && positionOffset < 0.5) {
            addPhotoImage.setVisibility(View.INVISIBLE);
            if (photoMenu != null) {
                photoMenu.dismiss();
            }
            normalText.setTextColor(getResources().getColor(R.color.lsvblue));
            accessText.setTextColor(getResources().getColor(R.color.black));

        }


    }


    @Override
    public void onPageSelected(int arg0) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, since window features can't be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // On API 21 and above the layout is full screen and immersive, drawn behind a transparent
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Android L (API 21) and above
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Set the status bar color to transparent
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        // The order matters: initView creates the pager and handler, initFragments needs the
        // pager, and initData sets arguments on the fragments that initFragments created.
        setContentView(R.layout.marker_edit_activity);
        initView();
        initFragments();
        initData();

    }

    /**
     * Looks up the running process whose pid matches this one and returns its name, or null if no
     * entry matches.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
                return processName;
            }
        }
        return null;

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Resume and pause are forwarded to MobclickAgent so it can track this screen's session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onPause() {

        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStateNotSaved() {
        super.onStateNotSaved();
    }

    @Override
    public void onDestroy() {

        // Resets the flag before the activity is torn down.
        isCommit = false;
        super.onDestroy();

    }

    /**
     * Action of the broadcast sent by saveFeature; receivers register for this string.
     */
    public static final String ACTION_SAVE_FEATURE = "isSaveFeature";
    /**
     * Gallery request code; it shares the value 1 with msgPhotoReady, but one is a request code
     * and the other a handler message code, so the two don't meet.
     */
    public static final int REQUEST_ALBUM = 1;

    /**
     * Serves the two fragments from the fragments list, so getCount follows that list's size.
     */
    public class PhotoPagerAdapter extends FragmentPagerAdapter {

        public PhotoPagerAdapter(FragmentManager fm) {

            super(fm);

        }

        @Override
        public int getCount() {

            return fragments.size();

        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public void finishUpdate(ViewGroup arg0) {


            super.finishUpdate(arg0);

        }

        /**
         * POSITION_NONE makes the pager treat every page as changed, so notifyDataSetChanged
         * removes and rebuilds all pages instead of keeping stale views.
         */
        @Override
        public int getItemPosition(Object object) {
            //  不加在窗口中刷新空间会错乱
            return PagerAdapter.POSITION_NONE;

        }

    }

}
