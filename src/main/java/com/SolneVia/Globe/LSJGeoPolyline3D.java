/*
 * Wraps a native polyline through the handle mInnerObject. Parts are added, cleared and measured
 * by static native methods that each take the handle as their first argument.
 */
package com.SolneVia.Globe;

/**
 * 三维折线
 */
public class LSJGeoPolyline3D extends LSJGeometry {

    /**
     * 构造函数
     */
    public LSJGeoPolyline3D() {
        mInnerObject = nativeCreateGeoPolyline3D();
    }

    /**
     * With copyObject true and a nonzero handle, a new native polyline takes a copy of it;
     * otherwise the wrapper shares the handle.
     */
    public LSJGeoPolyline3D(long innerObject, boolean copyObject) {
        if (copyObject) {
            if (innerObject != 0) {
                mInnerObject = nativeCreateGeoPolyline3D();
                nativeCopyGeometry(innerObject, mInnerObject);
            } else {
                // Copying from handle 0 leaves handle 0, which is passed as is to every later
                // native call.
                mInnerObject = 0;
            }
        } else {
            // With a shared handle, clear or addPart on one wrapper shows up in the other.
            mInnerObject = innerObject;
        }
    }

    /**
     * 添加一个部分
     *
     * @param points 形点，x为经度，y为纬度，z为高度
     */
    public void addPart(LSJPoint3d[] points) {
        // Each call adds one more part built from the given points.
        nativeAddPart(mInnerObject, points);
    }

    /**
     * 清空所有部分
     */
    public void clear() {
        nativeClear(mInnerObject);
    }

    /**
     * 获取空间长度（米）
     *
     * @param withAltitude 是否计入高度差
     * @param radius       球体半径
     */
    public double getSpaceLength(boolean withAltitude, double radius) {
        return nativeGetSpaceLength(mInnerObject, withAltitude, radius);
    }

    public static native long nativeCreateGeoPolyline3D();

    public static native void nativeAddPart(long inst, LSJPoint3d[] points);

    public static native void nativeClear(long inst);

    public static native double nativeGetSpaceLength(long inst, boolean withAltitude, double radius);

}
