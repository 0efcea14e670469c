/*
 * Adds rendering switches shared by 3D styles: two-sided faces, depth testing, lighting, single
 * color and texture. Each getter and setter forwards straight to a static native call on
 * mInnerObject, so it acts on whatever handle a subclass constructor installed. This class itself
 * starts with a zero, unowned handle.
 */
package com.SolneVia.Globe;

public class LSJStyle3D extends LSJStyle
{
    /**
     * Subclasses overwrite this zero handle after the superclass constructors have run.
     */
    public LSJStyle3D()
    {
        mInnerObject = 0;
        mDisposable = false;
    }

    /**
     * The handle is passed to native code unchecked, so after destroy these calls receive 0.
     */
    public boolean isUsingBothFace()
    {
        return nativeGetUsingBothFace(mInnerObject);
    }

    public boolean isUsingDepthTest()
    {
        return nativeGetUsingDepthTest(mInnerObject);
    }

    public boolean isUsingLight()
    {
        return nativeGetUsingLight(mInnerObject);
    }

    public boolean isUsingSingleColor()
    {
        return nativeGetUsingSingleColor(mInnerObject);
    }

    public boolean isUsingTexture()
    {
        return nativeGetUsingTexture(mInnerObject);
    }

    public void setUsingBothFace(boolean using)
    {
        nativeSetUsingBothFace(mInnerObject, using);
    }

    public void setUsingDepthTest(boolean using)
    {
        nativeSetUsingDepthTest(mInnerObject, using);
    }

    public void setUsingLight(boolean using)
    {
        nativeSetUsingLight(mInnerObject, using);
    }

    public void setUsingSingleColor(boolean using)
    {
        nativeSetUsingSingleColor(mInnerObject, using);
    }

    public void setUsingTexture(boolean using)
    {
        nativeSetUsingTexture(mInnerObject, using);
    }

    public static native boolean nativeGetUsingBothFace(long handle);
    public static native boolean nativeGetUsingDepthTest(long handle);
    public static native boolean nativeGetUsingLight(long handle);
    public static native boolean nativeGetUsingSingleColor(long handle);
    public static native boolean nativeGetUsingTexture(long handle);
    public static native void nativeSetUsingBothFace(long handle, boolean using);
    public static native void nativeSetUsingDepthTest(long handle, boolean using);
    public static native void nativeSetUsingLight(long handle, boolean using);
    public static native void nativeSetUsingSingleColor(long handle, boolean using);
    public static native void nativeSetUsingTexture(long handle, boolean using);
}
