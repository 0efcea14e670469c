/*
 * Java wrapper for a native simple 3D point style, reading and writing its color string and size
 * through static native calls on mInnerObject. The constructors either create a fresh native
 * style, duplicate another one, or wrap an existing handle. mDisposable records whether this
 * wrapper owns the handle it holds.
 */
package com.SolneVia.Globe;

public class LSJSimplePointStyle3D extends LSJPointStyle3D
{
    public LSJSimplePointStyle3D()
    {
        super();
        mInnerObject = nativeCreateSimplePointStyle3D();
        mDisposable = true;
    }

    public LSJSimplePointStyle3D(LSJSimplePointStyle3D other)
    {
        // A null source or a zero handle falls back to a new native style, and every path here
        // ends owning its handle.
        if (other == null)
        {
            mInnerObject = nativeCreateSimplePointStyle3D();
        } else if (other.mInnerObject == 0)
        {
            mInnerObject = nativeCreateSimplePointStyle3D();
        } else
        {
            mInnerObject = nativeCopySimplePointStyle3D(other.mInnerObject);
        }
        mDisposable = true;
    }

    public LSJSimplePointStyle3D(long simplePointStyle3D, boolean copied)
    {
        mDisposable = false;

        // Only copied nonzero handles are duplicated and owned; an uncopied handle is borrowed, so
        // destroying this wrapper leaves the native style alive.
        if (copied)
        {
            if (simplePointStyle3D != 0)
            {
                mInnerObject = nativeCopySimplePointStyle3D(simplePointStyle3D);
                mDisposable = true;
            } else
            {
                mInnerObject = 0;
            }
        } else
        {
            mInnerObject = simplePointStyle3D;
        }
    }

    /**
     * Deep copy through the copy constructor, so the clone and the original hold separate native
     * styles.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return new LSJSimplePointStyle3D(this);
    }

    public String getPointColor()
    {
        return nativeGetPointColor(mInnerObject);
    }

    public float getPointSize()
    {
        return nativeGetPointSize(mInnerObject);
    }

    public void setPointColor(String strPointColor)
    {
        nativeSetPointColor(mInnerObject, strPointColor);
    }

    public void setPointSize(float fSize)
    {
        nativeSetPointSize(mInnerObject, fSize);
    }

    public static native long nativeCreateSimplePointStyle3D();
    public static native long nativeCopySimplePointStyle3D(long nativeHandle);
    public static native String nativeGetPointColor(long handle);
    public static native float nativeGetPointSize(long handle);
    public static native void nativeSetPointColor(long handle, String strPointColor);
    public static native void nativeSetPointSize(long handle, float fSize);
}
