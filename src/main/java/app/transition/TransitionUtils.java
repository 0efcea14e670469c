/*
 * Helpers for view transitions. createViewSnapshot builds a matrix from the view into the scene
 * root's coordinates and maps the view's rectangle through it to get integer bounds. It hands the
 * same matrix and bounds to drawViewToBitmap, which renders the view into a bitmap of at most
 * MAX_BITMAP_PIXELS, and shows the result in an ImageView laid out at those bounds. mergeAnimators
 * joins two optional animators, and MatrixEvaluator interpolates matrices element by element.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class TransitionUtils {

    /**
     * Cap on the snapshot bitmap's area, 1,048,576 pixels; larger views are drawn scaled down so
     * that width times height stays within it.
     */
    public static final int MAX_BITMAP_PIXELS = 1024 * 1024;

    /**
     * Gates View.isAttachedToWindow, which exists from API level 19; below it the detached-view
     * path in drawViewToBitmap is never taken.
     */
    public static final boolean IS_KITKAT_OR_LATER = Build.VERSION.SDK_INT >= 19;

    /**
     * Gates ViewGroup.getOverlay, available from API level 18, which is used to draw a detached
     * view through the scene root.
     */
    public static final boolean IS_JELLY_BEAN_MR2_OR_LATER = Build.VERSION.SDK_INT >= 18;

    /**
     * From API level 28 the view is recorded into a Picture and turned into a bitmap with
     * Bitmap.createBitmap(Picture).
     */
    public static final boolean IS_PIE_OR_LATER = Build.VERSION.SDK_INT >= 28;

    /**
     * The matrix built here is passed on and changed in place by drawViewToBitmap, so it holds the
     * scaled mapping after the call, while the ImageView keeps the unscaled bounds.
     */
    public static View createViewSnapshot(ViewGroup sceneRoot, View view, View snapshotView) {
        Matrix matrix = new Matrix();
        // Starts from the negated scroll of snapshotView so its scrolled content offset is removed
        // before the view's own transforms are added.
        matrix.setTranslate(-snapshotView.getScrollX(), -snapshotView.getScrollY());
        ViewUtils.transformMatrixToGlobal(view, matrix);
        ViewUtils.transformMatrixToLocal(sceneRoot, matrix);
        RectF bounds = new RectF(0, 0, view.getWidth(), view.getHeight());
        // mapRect replaces bounds with the axis-aligned box of the transformed rectangle, so a
        // rotated view yields a larger box than its own size.
        matrix.mapRect(bounds);
        int left = Math.round(bounds.left);
        int top = Math.round(bounds.top);
        int right = Math.round(bounds.right);
        int bottom = Math.round(bounds.bottom);

        ImageView snapshot = new ImageView(view.getContext());
        snapshot.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A null bitmap (view and scene root both detached, or an empty rectangle) still yields a
        // sized, positioned ImageView with no image.
        Bitmap bitmap = drawViewToBitmap(view, matrix, bounds, sceneRoot);
        if (bitmap != null) {
            snapshot.setImageBitmap(bitmap);
        }
        // Measuring with EXACTLY and calling layout directly gives the snapshot its size and
        // position without a parent layout pass; CENTER_CROP stretches a scaled-down bitmap back
        // to this size.
        snapshot.measure(View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(bottom - top, View.MeasureSpec.EXACTLY));
        snapshot.layout(left, top, right, bottom);

        return snapshot;
    }

    /**
     * Returns null when the view and parent are both off-window or when the rounded bounds have no
     * area; otherwise returns the view drawn through matrix, shifted so that bounds starts at the
     * origin.
     */
    public static Bitmap drawViewToBitmap(View view, Matrix matrix, RectF bounds, ViewGroup parent) {
        Bitmap bitmap = null;
        boolean disableParent = false;
        ViewGroup _parent = null;
        int index = 0;
        boolean viewIsDetached = false;
        boolean parentIsAttachedToWindow = false;
        // Below API 19 both flags stay false, so a detached view is drawn in place without the
        // overlay step.
        if (IS_KITKAT_OR_LATER) {
            viewIsDetached = !view.isAttachedToWindow();
            parentIsAttachedToWindow = parent != null && parent.isAttachedToWindow();
        }
        if (IS_JELLY_BEAN_MR2_OR_LATER && viewIsDetached) {
            if (!parentIsAttachedToWindow) {
                // Neither the view nor the scene root is attached to a window
                return null;
            }
            // Draw the detached view from the scene root's overlay, then put it back afterwards
            _parent = (ViewGroup) view.getParent();
            // Remembering the child index lets the view return to the same slot in its old parent
            // after drawing.
            index = _parent.indexOfChild(view);
            // Adding the view to the attached scene root's overlay gives it a window to draw in;
            // the overlay takes the view out of _parent, which is why it is re-added below.
            parent.getOverlay().add(view);
            disableParent = true;
        }
        int width = Math.round(bounds.width());
        int height = Math.round(bounds.height());
        // A zero or negative rounded width or height skips drawing and leaves bitmap null, though
        // the overlay move is still undone below.
        if (width > 0 && height > 0) {
            // Example: a 2048x1024 box has 2,097,152 pixels, so scale = 1,048,576 / 2,097,152 =
            // 0.5 and the bitmap is 1024x512; boxes at or under the cap keep scale 1.
            float scale = Math.min(1, (float) MAX_BITMAP_PIXELS / (width * height));
            int scaledWidth = Math.round(width * scale);
            int scaledHeight = Math.round(height * scale);
            // Post-operations apply after the existing mapping: first the box's top-left corner
            // moves to the origin, then everything shrinks to the bitmap size.
            matrix.postTranslate(-bounds.left, -bounds.top);
            matrix.postScale(scale, scale);
            if (IS_PIE_OR_LATER) {
                Picture picture = new Picture();
                Canvas canvas = picture.beginRecording(scaledWidth, scaledHeight);
                canvas.concat(matrix);
                view.draw(canvas);
                picture.endRecording();
                bitmap = Bitmap.createBitmap(picture);
            } else {
                // Before API 28 a software ARGB_8888 bitmap is allocated at the scaled size and
                // the view is drawn into it directly.
                bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                Canvas bitmapCanvas = new Canvas(bitmap);
                bitmapCanvas.concat(matrix);
                view.draw(bitmapCanvas);
            }
        }
        // Puts the view back into its original parent at its original index; this runs whether or
        // not a bitmap was produced.
        if (IS_JELLY_BEAN_MR2_OR_LATER && disableParent) {
            parent.getOverlay().remove(view);
            _parent.addView(view, index);
        }
        return bitmap;
    }

    /**
     * Returns the other animator when one is null, null when both are, and otherwise an
     * AnimatorSet that starts both at once.
     */
    public static Animator mergeAnimators(Animator animator1, Animator animator2) {
        if(animator1 == null){
            return animator2;
        }else if(animator2 == null){
            return animator1;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator1, animator2);
        return set;
    }

    /**
     * Linear interpolation between two matrices for property animations; the two arrays and the
     * result matrix are fields reused on every call.
     */
    public static class MatrixEvaluator implements TypeEvaluator<Matrix> {
         public final float[] startValues = new float[9];
         public final float[] endValues = new float[9];
         public final Matrix tempMatrix = new Matrix();

        @Override
        public Matrix evaluate(float fraction, Matrix startValue, Matrix endValue) {
            startValue.getValues(startValues);
            endValue.getValues(endValues);
            for (int i = 0; i < 9; i++) {
                float diff = endValues[i] - startValues[i];
                // endValues doubles as the output: each slot is read once and then replaced, e.g.
                // start 2, end 10, fraction 0.25 gives 2 + 0.25 * 8 = 4.
                endValues[i] = startValues[i] + (fraction * diff);
            }
            tempMatrix.setValues(endValues);
            return tempMatrix;
        }
    }

}
