/*
 * Java wrapper for a native terrain, exposing names, visibility, level range, bounds and its
 * dataset through static native calls on mInnerObject. The three constructors differ in ownership:
 * the empty and single-handle ones never own, and only the copying path with a nonzero handle sets
 * mDisposable so that destroy frees the handle. Bounds come back from native code as plain Objects
 * and are cast to LSJRect2d. The dataset is exchanged as a raw handle and wrapped when it is read.
 */
package com.SolneVia.Globe;

public class LSJTerrain
{
    public LSJTerrain()
    {
        mInnerObject = 0;
        mDisposable = false;
    }
    /**
     * Borrows the handle, so destroy only clears the field and leaves the native terrain in place.
     */
    public LSJTerrain(long nativeHandle)
    {
        mInnerObject = nativeHandle;
        mDisposable = false;
    }
    public LSJTerrain(long nativeHandle, boolean copied)
    {
        mDisposable = false;
        // Same ownership rule as the style wrappers: copy and own a nonzero handle, keep zero as
        // an empty unowned wrapper, and otherwise borrow.
        if (copied)
        {
            if (nativeHandle != 0)
            {
                mInnerObject = nativeCopyTerrain(nativeHandle);
                mDisposable = true;
            } else
            {
                mInnerObject = 0;
            }
        } else
        {
            mInnerObject = nativeHandle;
        }
    }

    /**
     * Compares handles, so two wrappers of one native terrain are equal here; a null argument
     * throws NullPointerException.
     */
    public boolean IsSameInnerObject(LSJTerrain other)
    {
        return mInnerObject == other.mInnerObject ? true : false;
    }

    public void destroy()
    {
        // The handle is zeroed afterwards even for borrowed terrains, which leaves the wrapper
        // empty.
        if(mDisposable)
            nativeDestroy(mInnerObject);
        mInnerObject = 0;
    }

    public void finalize() throws Throwable
    {
        destroy();
        super.finalize();
    }

    public String getAlias()
    {
        return nativeGetAlias(mInnerObject);
    }


    public int getBeginLevel()
    {
        return nativeGetBeginLevel(mInnerObject);
    }

    /**
     * The native result must be an LSJRect2d or null; any other type fails the cast with
     * ClassCastException.
     */
    public LSJRect2d getBounds()
    {
        Object r = nativeGetBounds(mInnerObject);
        if(r != null)
            return (LSJRect2d) r;
        return null;
    }

    public String getCaption()
    {
        return nativeGetCaption(mInnerObject);
    }

    public LSJDataset getDataset()
    {
        // LSJDataset.createInstance turns the raw native dataset handle into a Java wrapper.
        return LSJDataset.createInstance(nativeGetDataset(mInnerObject));
    }

    public int getEndLevel()
    {
        return nativeGetEndLevel(mInnerObject);
    }

    public int getID()
    {
        return nativeGetID(mInnerObject);
    }

    /**
     * Same conversion as getBounds, applied to the latitude and longitude bounds.
     */
    public LSJRect2d getLatLonBounds()
    {
        Object r = nativeGetLatLonBounds(mInnerObject);
        if (r != null)
            return (LSJRect2d) r;
        return null;
    }

    public String getName()
    {
        return nativeGetName(mInnerObject);
    }

    public boolean getVisible()
    {
        return nativeGetVisible(mInnerObject);
    }

    public void setAlias(String strAlias)
    {
        nativeSetAlias(mInnerObject, strAlias);
    }

    public void setCaption(String strCaption)
    {
        nativeSetCaption(mInnerObject, strCaption);
    }

    public void setDataset(LSJDataset dataset)
    {
        // Only the dataset's handle crosses to native code; a null dataset throws before the call.
        nativeSetDataset(mInnerObject, dataset.mInnerObject);
    }

    public void setName(String strName)
    {
        nativeSetName(mInnerObject, strName);
    }

    public void setVisible(boolean bVisible)
    {
        nativeSetVisible(mInnerObject, bVisible);
    }

    public static native long nativeCreateTerrain();
    public static native void nativeDestroy(long handle);
    public static native long nativeCopyTerrain(long nativeHandle);
    public static native String nativeGetAlias(long handle);
    public static native int nativeGetBeginLevel(long handle);
    public static native Object nativeGetBounds(long handle);
    public static native String nativeGetCaption(long handle);
    public static native long nativeGetDataset(long handle);
    public static native int nativeGetEndLevel(long handle);
    public static native int nativeGetID(long handle);
    public static native Object nativeGetLatLonBounds(long handle);
    public static native String nativeGetName(long handle);
    public static native boolean nativeGetVisible(long handle);
    public static native void nativeSetAlias(long handle, String strAlias);
    public static native void nativeSetCaption(long handle, String strCaption);
    public static native void nativeSetDataset(long handle, long datasetHandle);
    public static native void nativeSetName(long handle, String strName);
    public static native void nativeSetVisible(long handle, boolean bVisible);

    public boolean mDisposable;
    public long mInnerObject;
}
