/*
 * Runs 3D analyses (line-of-sight, distances, dig/fill, flooding, profile, intersection) by
 * forwarding each call to a static native method, with the handle mInnerObject as the first
 * argument. Object-returning natives are cast to the matching result class, and a null from native
 * becomes a null result. The class has no destroy or finalize, so it never releases the handle it
 * is given. The two fetch methods take a timeout and return the same result types as the dig/fill
 * and flood calls.
 */
package com.SolneVia.Globe;

/**
 * 三维分析.
 */
public class LSJ3DAnalysis {
    /**
     * Native analysis handle passed to every native call; it stays 0 only if the constructor is
     * given 0.
     */
    public long mInnerObject = 0;

    public LSJ3DAnalysis(long innerObject) {
        mInnerObject = innerObject;
    }

    /**
     * 计算两个点之间的通视分析
     *
     * @param ptFrom    观察点1
     * @param ptTo      观察点2
     * @param bAccurate 是否精确计算，true精确计算，否则快速计算
     * @return
     */
    public LSJLineHVDistanceResult getComputeHorizonDistance(long ptFrom, long ptTo, boolean bAccurate) {
        // The native side builds the result object; a non-null object of any other class would
        // throw ClassCastException at the cast below.
        Object nativeObj = nativeComputeHorizonDistance(mInnerObject, ptFrom, ptTo, bAccurate);

        // A null from native is passed on as null, so callers must check before reading distances.
        if (nativeObj != null) {
            return (LSJLineHVDistanceResult) nativeObj;
        }

        return null;
    }

    /**
     * 计算两条线间的最小距离
     *
     * @param pLine1        折线1
     * @param pLine2        折线2
     * @param bSamelayer    是否在同层
     * @param boverlayer    是否considerOverlayer
     * @param zScale        z值缩放比例
     * @return
     */
    public LSJ3DLineDistanceResult getComputeTwoGeoPolylineDistance(long pLine1, long pLine2, boolean bSamelayer, boolean boverlayer, double zScale) {
        // bSamelayer, boverlayer and zScale are passed through unchanged; this method does no
        // scaling itself.
        Object nativeObj = nativeComputeTwoGeoPolylineDistance(mInnerObject, pLine1, pLine2, bSamelayer, boverlayer, zScale);

        if (nativeObj != null) {
            return (LSJ3DLineDistanceResult) nativeObj;
        }

        return null;
    }

    /**
     * 计算两点之间的垂直水平距离
     *
     * @param ptFrom    观察点1
     * @param ptTo      观察点2
     * @param bAccurate 是否精确计算，true精确计算，否则快速计算
     * @return
     */
    public LSJLineHVDistanceResult getComputeVerticalDistance(long ptFrom, long ptTo, boolean bAccurate) {
        Object nativeObj = nativeComputeVerticalDistance(mInnerObject, ptFrom, ptTo, bAccurate);
        if (nativeObj != null) {
            return (LSJLineHVDistanceResult) nativeObj;
        }

        return null;
    }

    /**
     * 挖填方分析.
     * @param polygonHandle
     * @param dUnitOffset
     * @param isHakenOfLoadField
     * @param interval
     * @return
     */
    public LSJDigFillAnalyseResult getDigFillAnalyse(long polygonHandle, double dUnitOffset, boolean isHakenOfLoadField, double interval) {
        // Starts the dig/fill analysis over the polygon handle; the result, possibly null, is cast
        // to LSJDigFillAnalyseResult like the other object results.
        Object digFillAnalyseResultPointer = nativeDigFillAnalyse(mInnerObject, polygonHandle, dUnitOffset, isHakenOfLoadField, interval);

        if (digFillAnalyseResultPointer != null) {
            return (LSJDigFillAnalyseResult) digFillAnalyseResultPointer;
        }
        return null;
    }

    /**
     * 获取挖填方分析结果。
     * @param iTimeout
     * @return
     */
    public LSJDigFillAnalyseResult getFetchDigFillAnalyseResult(double iTimeout) {
        // iTimeout is a double and goes to native unchanged; a null return passes through as null.
        Object digFillAnalyseResultPointer = nativeFetchDigFillAnalyseResult(mInnerObject, iTimeout);

        if (digFillAnalyseResultPointer != null) {
            return (LSJDigFillAnalyseResult) digFillAnalyseResultPointer;
        }
        return null;
    }

    /**
     * 获取淹没分析结果，同NoSourceFloodAnalyse、GetFetchNoSourceFloodAnalyseResult配合使用。
     * @param iTimeout
     * @return
     */
    public LSJNoSourceFloodAnalyseResult getFetchNoSourceFloodAnalyseResult(double iTimeout) {
        // Its doc comment pairs this fetch with getNoSourceFloodAnalyse, which returns the same
        // result type.
        Object noSourceFloodAnalyseResultPointer = nativeFetchNoSourceFloodAnalyseResult(mInnerObject, iTimeout);

        if (noSourceFloodAnalyseResultPointer != null) {
            return (LSJNoSourceFloodAnalyseResult) noSourceFloodAnalyseResultPointer;
        }
        return null;
    }

    /**
     * 获取在地面绘制的线的长度.
     * @param pGeoLine
     * @param isHaken
     * @param interval
     * @return
     */
    public double getGroundLength1(long pGeoLine, boolean isHaken, double interval) {
        // Returns the native double directly, so there is no null case.
        return nativeGetGroundLength1(mInnerObject, pGeoLine, isHaken, interval);
    }

    /**
     * 获取在地面绘制的点生成的线的长度.
     * @param pGroundPointList
     * @param isHaken
     * @param interval
     * @param size
     * @return
     */
    public double getGroundLength2(Object pGroundPointList, long isHaken, boolean interval, double size) {
        // Arguments go to native in the same order and with the same types (Object, long, boolean,
        // double) as the native signature.
        return nativeGetGroundLength2(mInnerObject, pGroundPointList,  isHaken, interval, size);
    }

    /**
     * 淹没分析.
     * @param pPolygonRegion
     * @param dFloodHeight
     * @param bStandardPlane
     * @param dSampleDeltaLen
     * @return
     */
    public LSJNoSourceFloodAnalyseResult getNoSourceFloodAnalyse(LSJGeoPolygon3D pPolygonRegion, double dFloodHeight,
                                                                 boolean bStandardPlane, double dSampleDeltaLen) {
        // Reads pPolygonRegion.mInnerObject, so a null region throws NullPointerException before
        // any native call.
        Object nativeObj = nativeNoSourceFloodAnalyse(mInnerObject, pPolygonRegion.mInnerObject, dFloodHeight, bStandardPlane, dSampleDeltaLen);

        if (nativeObj != null) {
            return (LSJNoSourceFloodAnalyseResult) nativeObj;
        }

        return null;
    }

    /**
     * 剖面分析.
     * @param pLine
     * @param pRulerLayer
     * @return
     */
    public LSJProfileAnalyseResult getProfileAnalyse(long pLine, long pRulerLayer) {
        // Both the line and the ruler layer are raw native handles.
        Object nativeObj = nativeProfileAnalyse(mInnerObject, pLine, pRulerLayer);

        if (nativeObj != null) {
            return (LSJProfileAnalyseResult) nativeObj;
        }

        return null;
    }

    /**
     * 判断两线是否在2维空间相交..
     * @param pLine1
     * @param pLine2
     * @return
     */
    public boolean isTwoGeoPolylineIntersect2D(long pLine1, long pLine2) {
        // The native boolean is returned as is.
        return nativeIsTwoGeoPolylineIntersect2D(mInnerObject, pLine1, pLine2);
    }

    // 原生方法

    // 计算两个点之间的通视分析
    public static native Object nativeComputeHorizonDistance(long pObject,long ptFrom, long ptTo, boolean bAccurate);

    // 计算两条线间的最小距离
    public static native Object nativeComputeTwoGeoPolylineDistance(long pObject,long pLine1, long pLine2, boolean bSamelayer, boolean boverlayer, double zScale);

    // 计算两点之间的垂直水平距离
    public static native Object nativeComputeVerticalDistance(long pObject,long ptFrom, long ptTo, boolean bAccurate);

    // 挖填方分析
    public static native Object nativeDigFillAnalyse(long pObject,long polygonHandle, double dUnitOffset, boolean isHakenOfLoadField, double interval);

    // 获取挖填方分析结果
    public static native Object nativeFetchDigFillAnalyseResult(long pObject,double iTimeout);

    // 获取淹没分析结果，同NoSourceFloodAnalyse、GetFetchNoSourceFloodAnalyseResult配合使用。
    public static native Object nativeFetchNoSourceFloodAnalyseResult(long pObject,double iTimeout);

    // 获取在地面绘制的线的长度
    public static native double nativeGetGroundLength1(long pObject,long pGeoLine, boolean isHaken, double interval);

    // 获取在地面绘制的点生成的线的长度
    public static native double nativeGetGroundLength2(long pObject,Object pGroundPointList, long isHaken, boolean interval, double size);

    // 淹没分析
   public static native Object nativeNoSourceFloodAnalyse(long pObject,long pPolygonRegion, double dFloodHeight,
                                                        boolean bStandardPlane, double dSampleDeltaLen);

    //剖面分析
    public static native Object nativeProfileAnalyse(long pObject,long pLine, long pRulerLayer);

    //判断两线是否在2维空间相交
    public static native boolean nativeIsTwoGeoPolylineIntersect2D(long pObject,long pLine1, long pLine2);
}
