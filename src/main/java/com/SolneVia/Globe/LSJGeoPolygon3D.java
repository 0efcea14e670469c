/*
 * Wraps a native polygon whose handle is mInnerObject. Rings are appended with addPart, and the
 * area comes back from native code, always through static native methods that take that handle.
 */
package com.SolneVia.Globe;

/**
 * 三维多边形
 */
public class LSJGeoPolygon3D extends LSJGeometry {

    /**
     * 构造函数
     */
    public LSJGeoPolygon3D() {
        mInnerObject = nativeCreateGeoPolygon3D();
    }

    /**
     * With copyObject true and a nonzero handle, a new native polygon takes a copy of it;
     * otherwise the wrapper shares the handle.
     */
    public LSJGeoPolygon3D(long innerObject, boolean copyObject) {
        if (copyObject) {
            if (innerObject != 0) {
                mInnerObject = nativeCreateGeoPolygon3D();
                nativeCopyGeometry(innerObject, mInnerObject);
            } else {
                // Handle 0 stays 0 and is passed on unchanged by addPart and getArea.
                mInnerObject = 0;
            }
        } else {
            mInnerObject = innerObject;
        }
    }

    /**
     * 添加一个环
     *
     * @param points 形点，x为经度，y为纬度，z为高度
     */
    public void addPart(LSJPoint3d[] points) {
        // Each call adds one ring, with the points array handed straight to native code.
        nativeAddPart(mInnerObject, points);
    }

    /**
     * 获取球面面积（平方米）
     */
    public double getArea() {
        return nativeGetArea(mInnerObject);
    }

    public static native long nativeCreateGeoPolygon3D();

    public static native void nativeAddPart(long inst, LSJPoint3d[] points);

    public static native double nativeGetArea(long inst);

}
