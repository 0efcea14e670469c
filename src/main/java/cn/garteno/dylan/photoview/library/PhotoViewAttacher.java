/*
 * Three matrices carry the display. baseMatrix fits the drawable into the padded view, suppMatrix
 * holds the user's zoom and pan, and applyMatrix pushes base followed by supp to the ImageView.
 * Touches go to a scale detector and a gesture detector, whose callbacks change only suppMatrix.
 * update rebuilds baseMatrix and clears suppMatrix, and a layout size change calls it again.
 */
package cn.garteno.dylan.photoview.library;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: the picture is fitted into the view, two fingers zoom it (1x to
 * 3x), one finger drags it, a double tap switches between 1x and 2x, and a single tap is reported
 * to onPhotoTapListener. update() fits a newly set drawable again.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    public static final float MIN_SCALE = 1f;
    public static final float MID_SCALE = 2f;
    public static final float MAX_SCALE = 3f;

    public final ImageView imageView;
    public OnPhotoTapListener onPhotoTapListener;

    //把图片放进视图的基础矩阵，以及在其上的缩放平移
    public final Matrix baseMatrix = new Matrix();
    /**
     * suppMatrix is applied after baseMatrix, so it works in view coordinates, which is why event
     * positions can serve directly as the zoom focus.
     */
    public final Matrix suppMatrix = new Matrix();
    public final Matrix drawMatrix = new Matrix();

    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;

    public interface OnPhotoTapListener {
        void onPhotoTap();
    }

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        // Without the MATRIX scale type, ImageView ignores setImageMatrix.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onPhotoTapListener != null) {
                    onPhotoTapListener.onPhotoTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Example: at scale 1.5 the target is 2, giving a factor of 2/1.5 ≈ 1.33; at 2.5
                // the target is 1, giving a factor of 0.4.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                zoomBy(target / getScale(), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Distances are the previous position minus the current one, so negating them
                // moves the picture along with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale() * factor;
                // The product is clamped, not the factor. At scale 2.8, a factor of 1.2 would give
                // 3.36, so the factor becomes 3/2.8 ≈ 1.07 and the scale lands exactly on 3.
                if (scale < MIN_SCALE) {
                    factor = MIN_SCALE / getScale();
                } else if (scale > MAX_SCALE) {
                    factor = MAX_SCALE / getScale();
                }
                zoomBy(factor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        // Before layout the width is usually zero, leaving baseMatrix as identity; onLayoutChange
        // fits the drawable once the size is known.
        update();
    }

    public float getScale() {
        // Reads only the x scale of suppMatrix, so 1 means fitted size no matter how much
        // baseMatrix shrank the drawable; zoom is always uniform, so x stands for both axes.
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        suppMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    /**
     * Fits the current drawable into the view again and drops the zoom.
     */
    public void update() {
        baseMatrix.reset();
        suppMatrix.reset();
        Drawable drawable = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        // Without a drawable, a positive view size and an intrinsic size, baseMatrix stays
        // identity. CENTER keeps the aspect ratio: a 400×200 drawable in a 200×200 view is scaled
        // by 0.5 and shifted 50 down.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF target = new RectF(0, 0, viewWidth, viewHeight);
            baseMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true consumes every touch, so the ImageView's own click handling never sees
        // them; single taps arrive only through onPhotoTapListener.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change in width or height refits; a move that keeps the size keeps the current
        // zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }
}
