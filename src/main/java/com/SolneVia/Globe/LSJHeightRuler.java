/*
 * Wraps a native height-ruler handle and records in mDisposable whether this wrapper created it,
 * so destroy releases only handles it made itself. Height above ground, height above sea, space
 * height and the space-measure flag are read or set by forwarding the handle to static native
 * methods.
 */
package com.SolneVia.Globe;

public class LSJHeightRuler {

    public long mInnerObject = 0;
    /**
     * True only when this wrapper called nativeCreateHeightRuler; a handle passed in with copy
     * false is never released here.
     */
    public boolean mDisposable = false;
    
    /**
     * With copy true and a non-zero inst, a new native ruler is created and owned, and inst itself
     * is not passed to native code. With copy false the handle is stored without ownership.
     */
    public LSJHeightRuler(long inst, boolean copy) {
        mDisposable = false;
        if (copy) {
            if (inst != 0) {
                mInnerObject = nativeCreateHeightRuler();
                mDisposable = true;
            } else {
                mInnerObject = 0;
            }
        } else {
            mInnerObject = inst;
        }
    }

    public LSJHeightRuler() {
        mInnerObject = nativeCreateHeightRuler();
        mDisposable = true;
    }

    public void Clear() {
        nativeClear(mInnerObject);
    }

    /**
     * Skips the native release for handles it does not own, but zeroes the handle either way, so
     * later calls forward 0.
     */
    public void destroy() {
        if (mDisposable)
            nativeDestroy(mInnerObject);
        mInnerObject = 0;
    }

    @Override
    public void finalize() throws Throwable {
        destroy();
        super.finalize();
    }

    public double getHeightAboveGround() {
        return nativeGetHeightAboveGround(mInnerObject);
    }

    public double getHeightAboveSea() {
        return nativeGetHeightAboveSea(mInnerObject);
    }

    public double getSpaceHeight() {
        return nativeGetSpaceHeight(mInnerObject);
    }

    public boolean isSpaceMeasure() {
        return nativeIsSpaceMeasure(mInnerObject);
    }

    public void setSpaceMeasure(boolean spaceMeasure) {
        nativeSetSpaceMeasure(mInnerObject, spaceMeasure);
    }

    public static native void nativeClear(long nInstance);

    public static native long nativeCreateHeightRuler();

    public static native void nativeDestroy(long nInstance);

    public static native double nativeGetHeightAboveGround(long nInstance);

    public static native double nativeGetHeightAboveSea(long nInstance);

    public static native double nativeGetSpaceHeight(long nInstance);

    public static native boolean nativeIsSpaceMeasure(long nInstance);

    public static native void nativeSetSpaceMeasure(long nInstance, boolean spaceMeasure);

}
