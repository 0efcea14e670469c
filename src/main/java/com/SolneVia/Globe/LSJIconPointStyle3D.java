/*
 * Wraps a native 3D icon point style in the inherited mInnerObject and mDisposable fields.
 * Constructors either adopt a handle, pass it to nativeCopyIconPointStyle3D, or create a fresh
 * style, and clone goes through the copy constructor. Getters and setters for icon path, color,
 * scale, raw icon bytes, fixed size and avoidance forward the handle to static native methods.
 */
package com.SolneVia.Globe;

public class LSJIconPointStyle3D extends LSJPointStyle3D {

    /**
     * With copy true, a non-zero inst goes through nativeCopyIconPointStyle3D and the result is
     * marked disposable, while inst 0 leaves handle 0 and not disposable. With copy false, inst is
     * stored as given and not marked disposable.
     */
    public LSJIconPointStyle3D(long inst, boolean copy) {
        mDisposable = false;
        if (copy) {
            if (inst != 0) {
                mInnerObject = nativeCopyIconPointStyle3D(inst);
                mDisposable = true;
            } else {
                mInnerObject = 0;
            }
        } else {
            mInnerObject = inst;
        }
    }

    public LSJIconPointStyle3D() {
        mInnerObject = nativeCreateIconPointStyle3D();
        mDisposable = true;
    }

    /**
     * Always ends disposable: a null style or one with handle 0 gets a freshly created style, and
     * otherwise the source handle is passed to the native copy.
     */
    public LSJIconPointStyle3D(LSJIconPointStyle3D style) {
        if (style == null) {
            mInnerObject = nativeCreateIconPointStyle3D();
        } else if (style.mInnerObject == 0) {
            mInnerObject = nativeCreateIconPointStyle3D();
        }
        else {
            mInnerObject = nativeCopyIconPointStyle3D(style.mInnerObject);
        }
        mDisposable = true;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return new LSJIconPointStyle3D(this);
    }

    public String getIconColor() {
        return nativeGetIconColor(mInnerObject);
    }

    public String getIconPath() {
        return nativeGetIconPath(mInnerObject);
    }

    public float getIconScale() {
        return nativeGetIconScale(mInnerObject);
    }

    public boolean isFixedSize() {
        return nativeGetFixedSize(mInnerObject);
    }

    public boolean isIconAvoidance() {
        return nativeGetIconAvoidance(mInnerObject);
    }

    public void setFixedSize(boolean fixedSize) {
        nativeSetFixedSize(mInnerObject, fixedSize);
    }

    public void setIconAvoidance(boolean enabled) {
        nativeSetIconAvoidance(mInnerObject, enabled);
    }

    public void setIconColor(String color) {
        nativeSetIconColor(mInnerObject, color);
    }

    /**
     * Passes the raw bytes straight to native code, with no null or length check here; setIconPath
     * is the path-based alternative.
     */
    public void setIconFileData(byte[] data) {
        nativeSetIconFileData(mInnerObject, data);
    }

    public void setIconPath(String path) {
        nativeSetIconPath(mInnerObject, path);
    }

    public void setIconScale(float scale) {
        nativeSetIconScale(mInnerObject, scale);
    }

    public static native long nativeCopyIconPointStyle3D(long inst);

    public static native long nativeCreateIconPointStyle3D();

    public static native boolean nativeGetFixedSize(long inst);

    public static native boolean nativeGetIconAvoidance(long inst);

    public static native String nativeGetIconColor(long inst);

    public static native String nativeGetIconPath(long inst);

    public static native float nativeGetIconScale(long inst);

    public static native void nativeSetFixedSize(long inst, boolean fixedSize);

    public static native void nativeSetIconAvoidance(long inst, boolean enabled);

    public static native void nativeSetIconColor(long inst, String color);

    public static native void nativeSetIconFileData(long inst, byte[] data);

    public static native void nativeSetIconPath(long inst, String path);

    public static native void nativeSetIconScale(long inst, float scale);

}
