/*
 * Forwards to View.transformMatrixToGlobal and transformMatrixToLocal, which change the given
 * matrix in place instead of returning a new one.
 */
package app.transition;

import android.graphics.Matrix;
import android.view.View;

/**
 * 视图坐标变换：把矩阵从视图坐标变到窗口坐标，或反过来。
 */
public class ViewUtils {

    public static void transformMatrixToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    public static void transformMatrixToLocal(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }
}
