/*
 * Base wrapper around a native style handle mInnerObject plus an ownership flag mDisposable.
 * CreateInstance asks the native side for the style type and builds the matching Java subclass
 * around the handle, so callers get the concrete style without knowing its type in advance.
 * Lifetime is ended explicitly through destroy, and finalize calls destroy as a fallback when the
 * wrapper is collected.
 */
package com.SolneVia.Globe;

public class LSJStyle implements Cloneable
{
    public LSJStyle()
    {
        mInnerObject = 0;
        mDisposable = false;
    }

    public static LSJStyle CreateInstance(long nativeHandle, boolean copied)
    {
        LSJStyle3D style = null;

        // A zero handle and any type not listed in the switch both give null.
        if (nativeHandle == 0)
        {
            return null;
        }

        EnumStyleType type = EnumStyleType.valueOf(nativeGetType(nativeHandle));
        switch (type)
        {
            case SimpleLineStyle3D:
                style = new LSJSimpleLineStyle3D(nativeHandle, copied);
                break;
            case SimplePolygonStyle3D:
                style = new LSJSimplePolygonStyle3D(nativeHandle, copied);
                break;
            case SimplePointStyle3D:
                style = new LSJSimplePointStyle3D(nativeHandle, copied);
                break;
            case IconPointStyle3D:
                style = new LSJIconPointStyle3D(nativeHandle, copied);
                break;
            case MarkerStyle3D:
                style = new LSJMarkerStyle3D(nativeHandle, copied);
                break;
            case EntityStyle3D:
                style = new LSJEntityStyle3D(nativeHandle, copied);
                break;
            case PipeLineStyle3D:
                style = new LSJPipeLineStyle3D(nativeHandle, copied);
                break;
            default:
                break;
        }
        return style;
    }

    /**
     * Passes copied false, so the returned wrapper borrows the handle and will not free it.
     */
    public static LSJStyle CreateManagedInstance(long nativeHandle)
    {
        return CreateInstance(nativeHandle, false);
    }

    public boolean IsSameInnerObject(LSJStyle other)
    {
        // Identity is by native handle, so two wrappers around one native style compare true; a
        // null argument throws NullPointerException.
        return mInnerObject == other.mInnerObject ? true : false;
    }

    public void copy(LSJStyle other)
    {
        // By the native parameter order, other is the source and this style is the destination.
        nativeCopyStyle(other.mInnerObject, mInnerObject);
    }

    public void destroy()
    {
        // Only owned handles are freed, and the handle is then zeroed whether or not it was owned.
        if(mDisposable)
            nativeDestroy(mInnerObject);
        mInnerObject = 0;
    }

    public void finalize() throws Throwable
    {
        destroy();
        super.finalize();
    }

    public EnumStyleType getType()
    {
        return EnumStyleType.valueOf(nativeGetType(mInnerObject));
    }

    public void setModified(boolean modified)
    {
        nativeSetModified(mInnerObject, modified);
    }

    public static native void nativeDestroy(long handle);
    public static native int nativeGetType(long handle);
    public static native boolean nativeCopyStyle(long lSrc, long lDst);
    public static native void nativeSetModified(long handle, boolean bModified);

    public boolean mDisposable;
    public long mInnerObject;
}
