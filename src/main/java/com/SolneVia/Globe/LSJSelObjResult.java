/*
 * Carries one selection hit: the feature, its layer and the 3D intersection point. Nonzero native
 * handles are wrapped in new LSJFeature and LSJLayer objects, and zero handles leave those fields
 * null. Both constructors keep mInnerObject at 0 and mDisposable false.
 */
package com.SolneVia.Globe;

public class LSJSelObjResult
{
    public LSJFeature mFeature;
    public LSJLayer mLayer;
    public LSJPoint3d mIntersectPoint;

    public LSJSelObjResult()
    {
        mDisposable = false;
        mInnerObject = 0;
        mFeature = null;
        mLayer = null;
        mIntersectPoint = null;
    }

    public LSJSelObjResult(long featureObj, long layerObj, LSJPoint3d intersectPoint)
    {
        mDisposable = false;
        mInnerObject = 0;
        if (featureObj != 0)
        {
            mFeature = new LSJFeature(featureObj, false);
        } else
        {
            mFeature = null;
        }

        if (layerObj != 0)
        {
            mLayer = new LSJLayer(layerObj);
        } else {
            mLayer = null;
        }
        mIntersectPoint = intersectPoint;
    }

    public boolean mDisposable;
    public long mInnerObject;
}
