/*
 * Decodes barcodes from image files or bitmaps with ZXing, builds QR code bitmaps with an optional
 * centered logo, switches the camera torch, and passes a layout id to a ScanFragment.
 * decodeQrFromFile downsamples the image and hands the bitmap to decodeQrFromBitmap, which reports
 * through ScanCallback on the caller's thread. createQrCodeWithLogo uses scaleLogo to shrink the
 * logo, then paints it over the QR pixels. setTorch acts on the camera held by CameraManager and
 * does nothing when none is open.
 */
package qrcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import app.scan.core.camera.BitmapLuminanceSource;
import app.scan.core.camera.CameraManager;
import app.scan.core.decode.BarcodeFormats;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 创建、解码二维码工具类
 */
public class QrCodeUtil {
    public static final String KEY_RESULT_TYPE = "result_type"; //返回值类型 int
    public static final String KEY_RESULT_STRING = "result_string"; //返回值 string

    public static final String KEY_LAYOUT_ID = "layout_id"; //布局 id

    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;

    /**
     * For each decode, exactly one method is called, and only when the callback passed in is
     * non-null.
     */
    public interface ScanCallback {
        void onSuccess(Bitmap bitmap, String str);
        void onNotFound();
    }

    /**
     * 解析二维码图片
     */
    public static void decodeQrFromFile(String filePath,final ScanCallback callback){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight and returns no bitmap, so the file's
        // size is known without loading its pixels.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        // Targets about 400 pixels of height: a 1200-pixel-tall image gives 3, and anything under
        // 400 gives 0, which is raised to 1. BitmapFactory rounds the sample size down to a power
        // of two, so 3 acts as 2.
        int sampleSize = (int)(options.outHeight / (float)400);
        if(sampleSize <= 0)
            sampleSize = 1;
        options.inSampleSize = sampleSize;
        bitmap = BitmapFactory.decodeFile(filePath, options);
        decodeQrFromBitmap(bitmap, callback);
    }

    /**
     * 解析二维码图像（图片文件或扫描的一帧）
     */
    public static void decodeQrFromBitmap(Bitmap bitmap, final ScanCallback callback) {
        // A new reader is built for each call, so no decoder state carries over between images.
        MultiFormatReader multiFormatReader = new MultiFormatReader();
        // 解码的参数
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>(2);
        // 可以解析的编码类型
        Vector<BarcodeFormat> decodeFormats = new Vector<BarcodeFormat>();
        // The list is new and empty here, so it is filled with the primary, secondary and
        // additional format sets from BarcodeFormats.
        if (decodeFormats.isEmpty()) {
            decodeFormats = new Vector<BarcodeFormat>();

            decodeFormats.addAll(BarcodeFormats.PRIMARY_FORMATS);
            decodeFormats.addAll(BarcodeFormats.SECONDARY_FORMATS);
            decodeFormats.addAll(BarcodeFormats.ADDITIONAL_FORMATS);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        multiFormatReader.setHints(hints);
        Result rawResult = null;
        try {
            // Any exception, including ZXing's NotFoundException when no code is found, is caught
            // and leaves rawResult null, so the callback gets onNotFound.
            rawResult = multiFormatReader.decodeWithState(
                    new BinaryBitmap(
                            new HybridBinarizer(new BitmapLuminanceSource(bitmap))
                    )
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rawResult != null) {
            if(callback != null) {
                callback.onSuccess(bitmap, rawResult.getText()); // 返回二维码代表的字符串
            }
        } else {
            if(callback != null) {
                callback.onNotFound();
            }
        }
    }

    //生成Logo二维码
    public static Bitmap createQrCodeWithLogo(String contents, int desiredWidth, int desiredHeight, Bitmap logoBitmap) {

        // Null or empty contents return null before any encoding is done.
        if (TextUtils.isEmpty(contents)) {
            return null;
        }
        try {
            Bitmap logoScaleBitmap = scaleLogo(logoBitmap, desiredWidth, desiredHeight); //将中间图标大小设置为总大小的5分之一
            int logoX = desiredWidth / 2;
            int logoY = desiredHeight / 2;
            int logoWidth = 0;
            int logoHeight = 0;
            // With a null logo, width and height stay 0, so the overlay test below never matches
            // and a plain QR code is drawn.
            if (logoScaleBitmap != null) {
                logoWidth = logoScaleBitmap.getWidth();
                logoHeight = logoScaleBitmap.getHeight();
                // Centers the logo: a 500x500 code with a 100x100 logo gives logoX = logoY = 200,
                // covering pixels 200 to 299 on each axis.
                logoX = (desiredWidth - logoScaleBitmap.getWidth()) / 2;
                logoY = (desiredHeight - logoScaleBitmap.getHeight()) / 2;
            }
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); //设置字符编码
            // High error correction lets the code still decode with the center covered by the
            // logo.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);//设置容错等级为高容错
            //设置外框的空白区域

            hst.put(EncodeHintType.MARGIN, 0);
            // The matrix is looked up at the same x and y as the output pixels, and the margin is
            // set to 0.
            BitMatrix matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, desiredWidth, desiredHeight, hst);
            // Row-major: pixel (x, y) sits at y * desiredWidth + x.
            int[] pixels = new int[desiredWidth * desiredHeight]; // 保存所有的像素的数组，图片宽度 x 图片高度

            //双层循环，按照二维码矩阵，将每个像素点转换为图片像素点
            for (int y = 0; y < desiredHeight; y++) {
                for (int x = 0; x < desiredWidth; x++) {

                    if (x >= logoX && x < logoX + logoWidth && y >= logoY && y < logoY + logoHeight) { //该位置用于存放图标
                        int pixel = logoScaleBitmap.getPixel(x - logoX, y - logoY);
                        // Only a pixel value of exactly 0 (fully transparent) falls back to the QR
                        // color; partly transparent pixels are copied as they are.
                        if (pixel == 0) { //图标透明的位置

                            if (matrix.get(x, y)) {//原二维码此位置为黑色则使用黑色，否则使用白色
                                pixel = 0xff000000;
                            } else {
                                pixel = 0xffffffff;
                            }
                        }
                        pixels[y * desiredWidth + x] = pixel;
                    } else { //不是中间图标的位置

                        if (matrix.get(x, y)) {
                            pixels[y * desiredWidth + x] = 0xff000000;
                        } else {
                            pixels[y * desiredWidth + x] = 0xffffffff;
                        }
                    }
                }
            }

            // ARGB_8888 keeps the logo's alpha channel; setPixels uses desiredWidth as the row
            // stride to match the array layout.
            Bitmap bitmap = Bitmap.createBitmap(desiredWidth, desiredHeight,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, desiredWidth, 0, 0, desiredWidth, desiredHeight);

            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;

    }

    //根据二维码大小调整图标的大小
    public static Bitmap scaleLogo(Bitmap originalBitmap, int desiredWidth, int desiredHeight) {
        if (originalBitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // Fits the logo inside a fifth of the code while keeping its aspect ratio: for a 500x500
        // code and a 200x100 logo, scaleX = 100/200 = 0.5 and scaleY = 100/100 = 1.0, so the scale
        // is 0.5 and the logo becomes 100x50.
        float scaleX = (1f * desiredWidth / 5) / originalBitmap.getWidth();
        float scaleY = (1f * desiredHeight / 5) / originalBitmap.getHeight();
        float scale = Math.min(scaleX,scaleY);
        matrix.postScale(scale, scale);
        // The filter flag smooths the scaled pixels; the original bitmap is left unchanged.
        return Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
    }

    /**
     * 开启或关闭闪光灯
     */
    public static void setTorch(boolean newSetting) {
        boolean isFlashTorch = newSetting;
        if (isFlashTorch) {
            // A null camera, when none is open, leaves the call with no effect.
            Camera camera = CameraManager.get().getCamera();
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                // Torch mode keeps the flash on continuously until it is set to off.
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
            }
        } else {
            Camera camera = CameraManager.get().getCamera();
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            }

        }

    }

    public static void putLayoutId(ScanFragment fragment, int layoutId){
        // A layoutId of -1 is skipped; otherwise setArguments replaces the fragment's whole
        // argument bundle.
        if (fragment != null && layoutId != -1) {
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_LAYOUT_ID, layoutId);
            fragment.setArguments(bundle);
        }
    }
}
