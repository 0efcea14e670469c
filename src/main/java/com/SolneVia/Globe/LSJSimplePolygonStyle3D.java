/*
 * Java wrapper for a native simple 3D polygon style whose only exposed property is the fill color
 * string, read and written through static native calls on mInnerObject. Ownership follows the same
 * three construction paths as the other simple styles: created or copied handles are owned, and
 * borrowed ones are not.
 */
package com.SolneVia.Globe;

public class LSJSimplePolygonStyle3D extends LSJPolygonStyle3D
{
    public LSJSimplePolygonStyle3D()
    {
        super();
        mInnerObject = nativeCreateSimplePolygonStyle3D();
        mDisposable = true;
    }

    public LSJSimplePolygonStyle3D(LSJSimplePolygonStyle3D other)
    {
        // Creates a new style when there is nothing to copy, so the wrapper's handle is owned
        // either way.
        if (other == null)
        {
            mInnerObject = nativeCreateSimplePolygonStyle3D();
        } else if(other.mInnerObject == 0)
        {
            mInnerObject = nativeCreateSimplePolygonStyle3D();
        } else
        {
            mInnerObject = nativeCopySimplePolygonStyle3D(other.mInnerObject);
        }
        mDisposable = true;
    }

    public LSJSimplePolygonStyle3D(long simplePolygonStyle3D, boolean copied)
    {
        mDisposable = false;

        // A zero handle with copied true yields an empty, unowned wrapper and makes no native copy
        // call.
        if (copied)
        {
            if (simplePolygonStyle3D != 0)
            {
                mInnerObject = nativeCopySimplePolygonStyle3D(simplePolygonStyle3D);
                mDisposable = true;
            } else {
                mInnerObject = 0;
            }
        } else
        {
            mInnerObject = simplePolygonStyle3D;
        }
    }

    public Object clone() throws CloneNotSupportedException
    {
        return new LSJSimplePolygonStyle3D(this);
    }

    public String getFillColor()
    {
        return nativeGetFillColor(mInnerObject);
    }

    public void setFillColor(String strFillColor)
    {
        nativeSetFillColor(mInnerObject, strFillColor);
    }

    public static native long nativeCreateSimplePolygonStyle3D();
    public static native long nativeCopySimplePolygonStyle3D(long nativeHandle);
    public static native String nativeGetFillColor(long handle);
    public static native void nativeSetFillColor(long handle, String strFillColor);
}
