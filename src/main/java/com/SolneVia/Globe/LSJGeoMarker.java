/*
 * Java wrapper around a native marker. mInnerObject is its handle, and each method passes that
 * handle to a static native call that does the work.
 */
package com.SolneVia.Globe;

/**
 * 标注
 */
public class LSJGeoMarker extends LSJGeometry {

    /**
     * 构造函数
     */
    public LSJGeoMarker() {
        mInnerObject = nativeCreateGeoMarker();
    }

    /**
     * With copyObject true and a nonzero handle, a new native marker takes a copy of it;
     * otherwise the wrapper shares the handle.
     */
    public LSJGeoMarker(long innerObject, boolean copyObject) {
        if (copyObject) {
            if (innerObject != 0) {
                mInnerObject = nativeCreateGeoMarker();
                nativeCopyGeometry(innerObject, mInnerObject);
            } else {
                // Copying from a zero handle leaves this wrapper with handle 0, which every later
                // native call receives as is.
                mInnerObject = 0;
            }
        } else {
            // With a shared handle, edits through either wrapper reach the same native marker.
            mInnerObject = innerObject;
        }
    }

    public String getText() {
        return nativeGetText(mInnerObject);
    }

    public void setText(String text) {
        nativeSetText(mInnerObject, text);
    }

    /**
     * 设置位置
     *
     * @param x 经度
     * @param y 纬度
     * @param z 高度
     */
    public void setPosition(double x, double y, double z) {
        nativeSetPosition(mInnerObject, x, y, z);
    }

    public static native long nativeCreateGeoMarker();

    public static native String nativeGetText(long inst);

    public static native void nativeSetText(long inst, String text);

    public static native void nativeSetPosition(long inst, double x, double y, double z);

}
