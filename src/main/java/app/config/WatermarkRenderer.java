/*
 * Burns a watermark onto a saved photo and provides bitmap and view-size helpers.
 * drawTextWatermark draws fixed text blocks: the time, an optional place name and a coordinate
 * line. applyTemplateWatermark reads a JSON template of positioned items, builds a MyDragButton
 * for each through createDragButton and fills it with the matching sensor or location value. It
 * falls back to drawTextWatermark when there is no template text. Both paths read the photo's EXIF
 * data and pixels from picPath, hand views, an image mark and the EXIF data to AddMarkToBitMap,
 * save the result under the photo's own file name in the camera image folder, and then recycle the
 * decoded bitmap.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralravo.solnevia.module_uitls.imageuitl.ImageUtils;
import com.ralravo.locaspacepro.viewer.R;
import com.ralravo.my_water_camera.AddMarkToBitMap;
import com.ralravo.my_water_camera.ExfiBean;
import com.ralravo.my_water_camera.ExfiHelper;
import com.ralravo.my_water_camera.custommode.DragData;
import com.ralravo.my_water_camera.custommode.MyDragButton;

import app.geo.measure.DensityUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WatermarkRenderer {
    private byte[] toPngBytes(Bitmap source) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        source.compress(Bitmap.CompressFormat.PNG, 100, output);
        return output.toByteArray();
    }

    /**
     * 在拍照后给水印文本，水印图片赋值  添加水印生成已有的水印图片
     */
    public static void drawTextWatermark(final Context context,
                                         String poiName,
                                         String longitude,
                                         String latitude,
                                         String height,
                                         String yaw,
                                         String pitch,
                                         String roll,
                                         String picPath,
                                         Drawable mDrawable, AddMarkToBitMap.OnImageReslovingListener onImageReslovingListener) {

        // Top text block: the current time, with the POI name on a second line unless the name is
        // empty or the default "未命名点".
        TextView tvLeft = new TextView(context);
        tvLeft.setTextSize(20F);
        tvLeft.getPaint().setFakeBoldText(true);
        // Bold white text over a dark shadow keeps the text legible over bright parts of the
        // photo.
        tvLeft
                .setShadowLayer(1f, 1f, 1f,
                        Color.parseColor("#" + "cc" + "000000"));
        tvLeft.setTextColor(Color.WHITE);
        if (poiName.equals("未命名点") || poiName.equals("")) {
            tvLeft.setText(AppUtils.formatTime(System.currentTimeMillis()));
        } else {
            tvLeft.setText(AppUtils.formatTime(System.currentTimeMillis()) + "\n" + poiName);
        }

        final TextView tvLeftBottom = new TextView(context);
        tvLeftBottom.setTextSize(20F);
        tvLeftBottom.getPaint().setFakeBoldText(true);
        tvLeftBottom
                .setShadowLayer(1f, 1f, 1f,
                        Color.parseColor("#" + "cc" + "000000"));
        tvLeftBottom.setTextColor(Color.WHITE);

        // The coordinate line is filled from the lonlat_marker string resource with longitude,
        // latitude, height and yaw, in that order.
        String lonlatWaterText = context.getResources().getString(
                R.string.lonlat_marker, longitude, latitude, height, yaw);

        tvLeftBottom.setText(lonlatWaterText);
        ExfiBean exfiBean = null;
        // A failed EXIF read is printed, and a null ExfiBean is passed on to setExfiInfo.
        try {
            exfiBean = ExfiHelper.INSTANCE.readExfiInfo(picPath);

        } catch (IOException e) {
            e.printStackTrace();
        }
        // 读取照片的实际大小
        Bitmap originalBitmap = BitmapFactory.decodeFile(picPath);

        AddMarkToBitMap addMarkToBitMap = new AddMarkToBitMap(originalBitmap,
                Bitmap.Config.ARGB_8888);
        try {
            // The chain collects the listener, both text views, the EXIF data and the image mark.
            // saveMarkBitMapToLocal then writes the result with quality 100 under the photo's own
            // file name in CAMERA_IMAGE_DIR.
            addMarkToBitMap
                    .setOnImageReslovingListener(onImageReslovingListener)
                    .addView(tvLeft, 2)
                    .addView(tvLeftBottom, 0)
                    .setExfiInfo(exfiBean)
                    .setBitMapMark(
                            drawableToBitmap(mDrawable),
                            5)
                    .saveMarkBitMapToLocal(
                            LocalStorageDirs.CAMERA_IMAGE_DIR,
                            new File(picPath).getName(), 100);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Frees the decoded pixels; the bitmap must not be used after this point.
        originalBitmap.recycle();
    }

    /**
     * 在拍照后给水印文本，水印图片赋值  添加水印生成已有的水印图片
     */
    public static void applyTemplateWatermark(final Context context,
                                         String poiName,
                                         String longitude,
                                         String latitude,
                                         String height,
                                         String yaw,
                                         String pitch,
                                         String roll,
                                         String pa,
                                         String lux,
                                         String hu,
                                         String tw,
                                         String picPath,
                                         Drawable mDrawable, AddMarkToBitMap.OnImageReslovingListener onImageReslovingListener) throws IOException {
        // Unlike drawTextWatermark, this method throws IOException when the template file exists
        // but cannot be opened or read.
        ExfiBean exfiBean = null;
        try {
            exfiBean = ExfiHelper.INSTANCE.readExfiInfo(picPath);

        } catch (IOException e) {
            e.printStackTrace();
        }
        // 读取照片的实际大小
        Bitmap originalBitmap = BitmapFactory.decodeFile(picPath);
        // Template positions and sizes are fractions of these pixel dimensions, so the watermark
        // scales with the photo's resolution.
        int uHeight = originalBitmap.getHeight();
        int uWidth = originalBitmap.getWidth();

        //各种数据
        List<HashMap<Float, Float>> hashMapList = new ArrayList<>();
        // viewList and hashMapList are parallel: entry i of each belongs to the same template
        // item.
        List<View> viewList = new ArrayList<>();
        List<String> projectList = new ArrayList<>();
        //指定地址 并且文件不能为空
        SharedPreferences preferences = context.getSharedPreferences("waterMode", context.MODE_PRIVATE);
        String waterPath = LocalStorageDirs.USER_MODE_DIR + "waterMode.json";
        String s = preferences.getString("water", waterPath);
        File file = new File(s);
        // No template file counts as an empty one: only a text watermark is drawn.
        String myBfReadStr = null;
        if (file.exists()) {
            FileReader fileReader = new FileReader(file);
            // Only the first line is read, so the whole JSON array must sit on a single line.
            myBfReadStr = new BufferedReader(fileReader).readLine();
        }
        if (myBfReadStr != null && !myBfReadStr.equals("")) {
            // Gson turns the line into a list of DragData, one per template item.
            List<DragData> myDragData = new Gson().fromJson(myBfReadStr, new TypeToken<List<DragData>>() {
            }.getType());
            // An empty list skips the loop, but the photo is still saved with only the image mark
            // and the EXIF data.
            if (myDragData.size() != 0) {
                for (DragData dragData : myDragData) {


                    // createDragButton already applies the item's own text, size and margins. The
                    // switch below then replaces the text with live data for the matching type; a
                    // type not listed keeps its template text.
                    MyDragButton myDragButton = createDragButton(uWidth, uHeight, context, dragData);
                    switch (dragData.getItemType()) {
                        case TIME:
                            myDragButton.setText(AppUtils.formatTime(System.currentTimeMillis()));;
                            break;
                        case LON:
                            myDragButton.setText(longitude);;
                            break;
                        case LAT:
                            myDragButton.setText(latitude);;
                            break;
                        case ALTITUDE:
                            myDragButton.setText(height);;
                            break;
                        case AZIMUTH:
                            myDragButton.setText(yaw);;
                            break;
                        case PITCH:
                            myDragButton.setText(pitch);;
                            break;
                        case ROTATE:
                            myDragButton.setText(roll);;
                            break;
                        case PASCAL:
                            myDragButton.setText(pa);;
                            break;
                        case LUX:
                            myDragButton.setText(lux);;
                            break;
                        case HUMIDITY:
                            myDragButton.setText(hu);;
                            break;
                        case TEMPERATURE:
                            myDragButton.setText(tw);;
                            break;
                        case POI:
                            myDragButton.setText(poiName);;
                            break;
                        case TEXT:
                            myDragButton.setText(dragData.getText());;
                            break;
                    }
                    viewList.add(myDragButton);
                    HashMap<Float, Float> hashMap = new HashMap<>();
                    // Each map holds a single entry mapping left pixel to top pixel: for a
                    // 4000×3000 photo with leftPercentage 0.25 and topPercentage 0.1, the entry is
                    // 1000.0 → 300.0.
                    hashMap.put(uWidth * dragData.getLeftPercentage(), uHeight * dragData.getTopPercentage());
                    hashMapList.add(hashMap);
                }
            }


            // Views and positions go through addViewList rather than the fixed slots that
            // drawTextWatermark uses.
            AddMarkToBitMap addMarkToBitMap = new AddMarkToBitMap(originalBitmap,
                    Bitmap.Config.ARGB_8888);
            try {
                addMarkToBitMap
                        .setOnImageReslovingListener(onImageReslovingListener)
                        .setExfiInfo(exfiBean)
                        .addViewList(viewList,hashMapList)
                        .setBitMapMark(
                                drawableToBitmap(mDrawable),
                                5)
                        .saveMarkBitMapToLocal(
                                LocalStorageDirs.CAMERA_IMAGE_DIR,
                                new File(picPath).getName(), 100);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // The text-only path decodes the photo again and recycles its own copy; the bitmap
            // decoded above is still recycled below.
            drawTextWatermark(context,
                    poiName,
                    longitude,
                    latitude,
                    height,
                    yaw,
                    pitch,
                    roll,
                    picPath,
                    mDrawable, onImageReslovingListener);
        }


        // Runs on both branches, after the save has returned.
        originalBitmap.recycle();
    }


    /**
     * CompuTe sample size.
     */
    public static int calculateInSampleSize(ImageSize srcSize, ImageSize targetSize) {
        // 源图片的宽度
        int width = srcSize.width;
        int height = srcSize.height;

        // Stays 1 unless both sides exceed the target, so a 4000×500 source against a 1000×1000
        // target is not reduced.
        int inSampleSize = 1;
        int reqWidth = targetSize.width;
        int reqHeight = targetSize.height;
        if (width > reqWidth && height > reqHeight) {
            int widthRatio = Math.round((float) width / (float) reqWidth);
            int heightRatio = Math.round((float) height / (float) reqHeight);
            // The larger of the two rounded ratios wins: 4000×3000 against 1000×1000 gives ratios
            // 4 and 3, so the result is 4.
            inSampleSize = Math.max(widthRatio, heightRatio);
        }

        return inSampleSize;
    }


    /**
     * 根据需求换成圆形头像
     */
    public static Bitmap createCircleAvatar(Context context, String imagePath) {
        // The picture is scaled to 192×192 by ImageUtils and then shown in a circular view with a
        // 5-pixel white border.
        Drawable d = Drawable.createFromPath(imagePath);
        CircleImageView civ = new CircleImageView(context);
        civ.setBorderColor(context.getResources().getColor(com.bellevia.view.mymbtservice.R.color.white));
        civ.setBorderWidth(5);
        civ.setImageBitmap(ImageUtils.zoomDrawableToBitmap(d, 192, 192));
        // Rendering goes through viewToBitmap, so the returned bitmap is that view's drawing
        // cache.
        Bitmap bitmap = viewToBitmap(civ);
        return bitmap;
    }

    public static Bitmap viewToBitmap(View addViewContent) {
        // The drawing cache must be enabled before getDrawingCache can return the rendered view.
        addViewContent.setDrawingCacheEnabled(true);
        // UNSPECIFIED specs let the view report its natural size, which is then used to lay it out
        // at (0,0). A detached view that is never measured and laid out has zero size.
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        addViewContent.measure(width, height);
        int mesueWidth = addViewContent.getMeasuredWidth();
        int meaureHeight = addViewContent.getMeasuredHeight();
        addViewContent.layout(0, 0, mesueWidth, meaureHeight);
        // The returned bitmap is the view's own cache, not a separate copy.
        Bitmap bitmap = addViewContent.getDrawingCache();
        return bitmap;
    }



    public static MyDragButton createDragButton(int uWidth, int uHeight, Context context, DragData dragData) {
        int leftMargin;
        int topMargin;
        int rightMargin;
        int bottomMargin;
        MyDragButton myDragButton = new MyDragButton(context);
        //修改大小
        TextView tvDescribeText = (TextView) myDragButton.findViewById(R.id.mydrag_text);
        ImageView ivDescribeImage = (ImageView) myDragButton.findViewById(R.id.mydrag_image);
        // Landscape photos (wider than tall) get 25sp text and a 35dp icon; portrait and square
        // photos get 20sp text and a 25dp icon.
        if (uWidth>uHeight){
            tvDescribeText.setTextSize(25);
            ivDescribeImage.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtils.dpToPx(context, 35), DensityUtils.dpToPx(context, 35)));
        }else{
            tvDescribeText.setTextSize(20);
            ivDescribeImage.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtils.dpToPx(context, 25), DensityUtils.dpToPx(context, 25)));
        }


        myDragButton.setText(dragData.getText());
        myDragButton.setImagePath(dragData.getImagePath());
        myDragButton.setItemType(dragData.getItemType());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Margins are the item's fractions of the photo size, truncated by the int cast: 0.3335 of
        // 3000 is 1000.5, which is stored as 1000.
        leftMargin = (int) (uWidth * dragData.getLeftPercentage());
        topMargin = (int) (uHeight * dragData.getTopPercentage());
        rightMargin = (int) (uWidth * dragData.getRightPercentage());
        bottomMargin = (int) (uHeight * dragData.getBottomPercentage());
        layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        myDragButton.setLayoutParams(layoutParams);
        myDragButton.invalidate();
        return myDragButton;
    }


    public static Bitmap drawableToBitmap(Drawable drawable) {

        // The drawable must report a positive intrinsic size, because Bitmap.createBitmap rejects
        // zero or negative dimensions; a drawable with no intrinsic size reports -1.
        int width = drawable.getIntrinsicWidth(); // 取 drawable 的长宽
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // 建立对应
        // bitmap
        Canvas canvas = new Canvas(bitmap); // 建立对应 bitmap 的画布
        // Bounds equal to the bitmap size make the drawable fill it exactly.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas); // 把 drawable 内容画到画布中
        return bitmap;
    }

    /**
     * Returns the view height, falling back to the layout height, the max height field
     * and finally the screen height.
     */
    public static int getViewHeight(View view) {
        // The variable named width holds the height being resolved.
        int width = 0;
        if (view == null) {
            return 0;
        }
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        // The laid-out height is used only when the layout height is not WRAP_CONTENT. A view that
        // has not been laid out yet reports 0 and falls through to the next step.
        if (params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            width = view.getHeight(); // Get actual view height
        }
        if (width <= 0 && params != null) {
            // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative, so only a fixed pixel height
            // passes this step.
            width = params.height; // Get layout height parameter
        }
        if (width <= 0) {
            // Read by reflection from ImageView; for any other view this gives 0.
            width = getImageViewIntField(view, "mMaxHeight");// Check maxHeight parameter
        }
        if (width <= 0) {
            // Last resort is the display height, so a non-null view always gets a size.
            width = view.getContext().getResources().getDisplayMetrics().heightPixels;
        }
        return width;
    }

    /**
     * Returns the view width, falling back to the layout width, the max width field
     * and finally the screen width.
     */
    public static int getViewWidth(View view) {
        int width = 0;
        if (view == null) {
            return 0;
        }
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        // Same chain as getViewHeight applied to widths: the laid-out width unless WRAP_CONTENT,
        // then a fixed layout width, then ImageView's mMaxWidth, then the display width.
        if (params != null && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            width = view.getWidth(); // Get actual image width
        }
        if (width <= 0 && params != null) {
            width = params.width; // Get layout width parameter
        }
        if (width <= 0) {
            width = getImageViewIntField(view, "mMaxWidth");// Check maxWidth parameter
        }
        if (width <= 0) {
            width = view.getContext().getResources().getDisplayMetrics().widthPixels;
        }
        return width;
    }

    /**
     * Plain width/height pair in pixels; the no-argument constructor leaves both at 0 for callers
     * that fill them in later, as getViewSize does.
     */
    public static class ImageSize {
        public int width;
        public int height;

        public ImageSize() {
        }

        @Override
        public String toString() {
            return "ImageSize{" +
                    "width=" + width +
                    ", height=" + height +
                    '}';
        }

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;

        }
    }


    public static ImageSize decodeImageSize(InputStream stream) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only the image header is parsed and no pixels are
        // allocated; the stream is still consumed. If decoding fails, outWidth and outHeight are
        // -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, options);

        return new ImageSize(options.outWidth, options.outHeight);
    }

    public static int getImageViewIntField(Object view, String fieldName) {
        int value = 0;
        try {
            // The field is looked up on ImageView itself, so only ImageView instances yield a
            // value. Any exception, such as a missing field or a view of another class, leaves the
            // result at 0.
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = field.getInt(view);
            // Zero, negative values and Integer.MAX_VALUE all count as unset and give 0.
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                value = fieldValue;
            }
        } catch (Exception e) {
        }
        return value;
    }

    public static WatermarkRenderer.ImageSize getViewSize(View view){
        // Width and height are resolved independently, each through its own fallback chain.
        ImageSize size = new ImageSize();
        size.width = getViewWidth(view);
        size.height = getViewHeight(view);
        return size;
    }

    /**
     * 根据ScaleX/ScaleY 同时更新 drawable
     */
    public static Drawable scaleDrawable(Drawable drawable, int ScaleX, int ScaleY) {
        // ScaleX and ScaleY are target pixel sizes, not factors: a 100×200 drawable with ScaleX 50
        // and ScaleY 50 gets factors 0.5 and 0.25 and becomes 50×50.
        int imageW = drawable.getIntrinsicWidth();
        int imageH = drawable.getIntrinsicHeight();
        Bitmap bitmap = drawableToBitmap(drawable);
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();

        // 伸缩图片动作
        matrix.postScale(ScaleX / (float) imageW, ScaleY / (float) imageH);

        // filter=true smooths the resampled pixels instead of picking the nearest ones.
        Bitmap bitmapOrg = Bitmap.createBitmap(bitmap, 0, 0, imageW, imageH, matrix, true);
        return new BitmapDrawable(null, bitmapOrg);
    }
}
