/*
 * Wraps a native model handle kept in mInnerObject. Only creation is offered: either a fresh
 * object, or a copy filled from a source handle by nativeCopyGeometry.
 */
package com.SolneVia.Globe;

/**
 * 模型
 */
public class LSJGeoModel extends LSJGeometry {

    /**
     * 构造函数
     */
    public LSJGeoModel() {
        mInnerObject = nativeCreateGeoModel();
    }

    /**
     * With copyObject true and a nonzero handle, a new native object takes a copy of it;
     * otherwise the wrapper shares the handle.
     */
    public LSJGeoModel(long innerObject, boolean copyObject) {
        if (copyObject) {
            if (innerObject != 0) {
                mInnerObject = nativeCreateGeoModel();
                nativeCopyGeometry(innerObject, mInnerObject);
            } else {
                // Copying from a zero handle yields a wrapper whose handle is 0.
                mInnerObject = 0;
            }
        } else {
            mInnerObject = innerObject;
        }
    }

    public static native long nativeCreateGeoModel();

}
