/*
 * Java wrapper for a native simple 3D line style, reading and writing its color string, line type
 * and width through static native calls on the stored handle mInnerObject. The constructors set
 * ownership through mDisposable: a handle the wrapper created or copied is marked owned, while a
 * borrowed handle is not. The destroy method in LSJStyle frees only owned handles.
 */
package com.SolneVia.Globe;

public class LSJSimpleLineStyle3D extends LSJLineStyle3D
{
    public LSJSimpleLineStyle3D()
    {
        super();
        mInnerObject = nativeCreateSimpleLineStyle3D();
        mDisposable = true;
    }

    public LSJSimpleLineStyle3D(LSJSimpleLineStyle3D other)
    {
        // A null source, or one with a zero handle, gets a fresh native style instead of a copy,
        // so every path here ends with an owned handle.
        if (other == null)
        {
            mInnerObject = nativeCreateSimpleLineStyle3D();
        } else if(other.mInnerObject == 0)
        {
            mInnerObject = nativeCreateSimpleLineStyle3D();
        } else
        {
            mInnerObject = nativeCopySimpleLineStyle3D(other.mInnerObject);
        }
        mDisposable = true;
    }

    public LSJSimpleLineStyle3D(long simpleLineStyle3D, boolean copied)
    {
        mDisposable = false;

        // With copied true, a nonzero handle is duplicated and owned, while zero stays zero and
        // unowned; with copied false, the caller's handle is wrapped as is and destroy will not
        // free it.
        if (copied)
        {
            if (simpleLineStyle3D != 0)
            {
                mInnerObject = nativeCopySimpleLineStyle3D(simpleLineStyle3D);
                mDisposable = true;
            } else
            {
                mInnerObject = 0;
            }
        } else
        {
            mInnerObject = simpleLineStyle3D;
        }
    }
    /**
     * Returns a native duplicate through the copy constructor, not a field copy that would share
     * the handle.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return new LSJSimpleLineStyle3D(this);
    }

    public String getLineColor()
    {
        return nativeGetLineColor(mInnerObject);
    }

    public EnumLineType getLineType()
    {
        // The native int is mapped through EnumLineType.valueOf, and setLineType sends back
        // getValue.
        return EnumLineType.valueOf(nativeGetLineType(mInnerObject));
    }

    public float getLineWidth()
    {
        return nativeGetLineWidth(mInnerObject);
     }

    public void setLineColor(String strLineColor)
    {
        nativeSetLineColor(mInnerObject, strLineColor);
    }

    public void setLineType(EnumLineType enumLineType)
    {
        nativeSetLineType(mInnerObject, enumLineType.getValue());
    }

    public void setLineWidth(float fWidth)
    {
        nativeSetLineWidth(mInnerObject, fWidth);
    }

    public static native long nativeCreateSimpleLineStyle3D();
    public static native long nativeCopySimpleLineStyle3D(long nativeHandle);
    public static native String nativeGetLineColor(long handle);
    public static native int nativeGetLineType(long handle);
    public static native float nativeGetLineWidth(long handle);
    public static native void nativeSetLineColor(long handle, String strLineColor);
    public static native void nativeSetLineType(long handle, int lineType);
    public static native void nativeSetLineWidth(long handle, float width);

}
