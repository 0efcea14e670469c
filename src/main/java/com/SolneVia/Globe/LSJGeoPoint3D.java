/*
 * Holds a native three-dimensional point through the handle mInnerObject. The class offers only
 * ways to create one, either fresh or from an existing handle.
 */
package com.SolneVia.Globe;

/**
 * 三维点
 */
public class LSJGeoPoint3D extends LSJGeometry {

    /**
     * 构造函数
     */
    public LSJGeoPoint3D() {
        mInnerObject = nativeCreateGeoPoint3D();
    }

    /**
     * With copyObject true and a nonzero handle, a new native object takes a copy of it;
     * otherwise the wrapper shares the handle.
     */
    public LSJGeoPoint3D(long innerObject, boolean copyObject) {
        if (copyObject) {
            if (innerObject != 0) {
                mInnerObject = nativeCreateGeoPoint3D();
                nativeCopyGeometry(innerObject, mInnerObject);
            } else {
                mInnerObject = 0;
            }
        } else {
            // Without copying, this wrapper and the source use the very same native point.
            mInnerObject = innerObject;
        }
    }

    public static native long nativeCreateGeoPoint3D();

}
