/*
 * Wraps a native list of 3D points. Coordinates go in as separate doubles and come back from getAt
 * as LSJPoint3d objects built on the native side. mDisposable records whether this wrapper created
 * or copied the handle, and destroy, which finalize also calls, frees the native list only in that
 * case before zeroing the handle. Handles borrowed through the two-argument constructor are
 * therefore never freed here.
 */
package com.SolneVia.Globe;

/**
 * 
 * @ClassName: LSJPoint3ds
 * @Description: 3D坐标集
 * 
 */
public class LSJPoint3ds {
    /**
     * Native list handle, where 0 means no list; destroy resets it to 0.
     */
    public long mInnerObject = 0L;

    // 此对象是否是保守托管对象
    public boolean mDisposable = false;

    public LSJPoint3ds() {
        mInnerObject = nativeCreatePoint3ds();

        mDisposable = true;
    }

    /**
     * With bCopy true and a nonzero handle, an owned native copy is made. bCopy true with 0 leaves
     * the handle 0, and bCopy false wraps the given handle without owning it.
     */
    public LSJPoint3ds(long pPoint3d, boolean bCopy) {
        mDisposable = false;

        if (bCopy) {
            if (pPoint3d != 0) {
                mInnerObject = nativeCopyPoint3ds(pPoint3d);
                mDisposable = true;
            } else {
                mInnerObject = 0L;
            }
        } else {
            mInnerObject = pPoint3d;
        }
    }

    /**
     * A null source, or one with handle 0, gets a new list rather than a copy, and the result is
     * owned in every case.
     */
    public LSJPoint3ds(LSJPoint3ds points) {
        if (points == null) {
            mInnerObject = nativeCreatePoint3ds();
        } else {
            if (points.mInnerObject == 0L) {
                mInnerObject = nativeCreatePoint3ds();
            } else {
                mInnerObject = nativeCopyPoint3ds(points.mInnerObject);
            }
        }

        mDisposable = true;
    }

    public void add(double dLong, double dLati, double dAngle) {
        nativeAdd(mInnerObject, dLong, dLati, dAngle);
    }

    /**
     * Unpacks the point into doubles, so later changes to pPoint do not reach the list; a null
     * point throws NullPointerException.
     */
    public void add(LSJPoint3d pPoint) {
        add(pPoint.x, pPoint.y, pPoint.z);
    }

    public Object clone() throws CloneNotSupportedException {
        return new LSJPoint3ds(this);
    }

    /**
     * The handle is zeroed even when it is not owned, so later calls on this wrapper pass 0 to
     * native code.
     */
    public void destroy() {
        if (mDisposable) {
            nativeDestroy(mInnerObject);
        }

        mInnerObject = 0L;

    }

    public void finalize() throws Throwable {
        destroy();

        super.finalize();
    }

    /**
     * Returns null when the native call returns null.
     */
    public LSJPoint3d getAt(int i) {
        Object pObject = nativeGetAt(mInnerObject, i);

        if (pObject != null) {
            return (LSJPoint3d) pObject;
        }

        return null;
    }

    public int getSize() {
        return nativeGetSize(mInnerObject);
    }

    public void insertAt(int i, LSJPoint3d point) {
        nativeInsertAt(mInnerObject, i, point.x, point.y, point.z);
    }

    public void removeAll() {
        nativeRemoveAll(mInnerObject);
    }

    public void removeAt(int i) {
        nativeRemoveAt(mInnerObject, i);
    }

    /**
     * Copies the coordinates at call time, as insertAt does, and a null point throws
     * NullPointerException.
     */
    public void setAt(int i, LSJPoint3d point) {
        nativeSetAt(mInnerObject, i, point.x, point.y, point.z);
    }

    public void setSize(int i) {
        nativeSetSize(mInnerObject, i);
    }

    public static native long nativeCreatePoint3ds();

    public static native long nativeCopyPoint3ds(long pPoint3ds);

    public static native void nativeAdd(long pPoint3ds, double x, double y, double z);

    public static native void nativeAddPoint3d(long pPoint3ds, Object pPt3d);

    public static native int nativeGetSize(long pPoint3ds);

    public static native void nativeSetSize(long pPoint3ds, int nNewSize);

    public static native Object nativeGetAt(long pPoint3ds, int nIndex);

    public static native void nativeSetAt(long pPoint3ds, int nIndex, double x, double y, double z);

    public static native void nativeInsertAt(long pPoint3ds, int nIndex, double x, double y, double z);

    public static native void nativeRemoveAt(long pPoint3ds, int nIndex);

    public static native void nativeRemoveAll(long pPoint3ds);

    public static native void nativeDestroy(long pPoint3ds);

}
