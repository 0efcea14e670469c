/*
 * Wraps a native camera state handle and exposes position (longitude, latitude, altitude),
 * altitude mode, distance, heading and tilt. Every getter and setter passes mInnerObject to a
 * static native method. mDisposable records whether this wrapper owns the handle: destroy frees
 * only owned handles and then sets the handle to 0, and finalize calls destroy. The borrowing
 * constructor shares another native object without owning it. The copying constructors and clone
 * create a new owned native copy.
 */
package com.SolneVia.Globe;

/**
 * 摄像机状态的类
 */
public class LSJCameraState implements Cloneable {
    /**
     * Native handle; 0 means none, and native calls still receive it unchanged.
     */
    public long mInnerObject = 0;
    /**
     * True only when this instance created or copied the native object itself, so destroy never
     * frees a borrowed handle.
     */
    public boolean mDisposable = false;

    /**
     * 构造函数
     */
    public LSJCameraState() {
        mInnerObject = nativeCreateCameraState();
        mDisposable = true;
    }

    /**
     * 是否与某个摄像机状态为同一对象
     *
     * @param cameraState 摄像机状态对象
     * @return
     */
    public boolean IsSameInnerObject(LSJCameraState cameraState) {
        // Compares raw handles, so two wrappers built over the same handle with isCopy false count
        // as the same object; a null argument throws NullPointerException.
        return mInnerObject == cameraState.mInnerObject;
    }

    /**
     * 复制Java对象
     *
     * @return
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Uses the copy constructor instead of super.clone(). super.clone() would copy both the
        // handle and mDisposable, so two objects would free the same native state.
        return new LSJCameraState(this);
    }

    /**
     * 销毁本类
     */
    public void destroy() {
        // Borrowed handles (mDisposable false) are left for their owner to free.
        if (mDisposable) {
            nativeDestroy(mInnerObject);
        }

        // Zeroing means later calls pass 0 instead of a freed pointer; mDisposable stays true, so
        // a second destroy calls nativeDestroy(0).
        mInnerObject = 0;
    }

    @Override
    public void finalize() throws Throwable {
        // If destroy was already called explicitly, this call reaches native with handle 0.
        destroy();
        super.finalize();
    }

    /**
     * 获取摄像机高度
     *
     * @return
     */
    public double getAltitude() {
        return nativeGetAltitude(mInnerObject);
    }

    /**
     * 获取海拔模式
     *
     * @return
     */
    public EnumAltitudeMode getAltitudeMode() {
        // Native returns an int code, which EnumAltitudeMode.valueOf turns into the enum.
        return EnumAltitudeMode.valueOf(nativeGetAltitudeMode(mInnerObject));
    }

    /**
     * 获取摄像机到点的距离
     *
     * @return
     */
    public double getDistance() {
        return nativeGetDistance(mInnerObject);
    }

    /**
     * 获取航向角
     *
     * @return
     */
    public double getHeading() {
        return nativeGetHeading(mInnerObject);
    }

    /**
     * 获取纬度
     *
     * @return
     */
    public double getLatitude() {
        return nativeGetLatitude(mInnerObject);
    }

    /**
     * 获取经度
     *
     * @return
     */
    public double getLongitude() {
        return nativeGetLongitude(mInnerObject);
    }

    /**
     * 获取俯仰角
     *
     * @return
     */
    public double getTilt() {
        return nativeGetTilt(mInnerObject);
    }

    /**
     * 设置摄像机高度
     *
     * @param height 摄像机高度
     */
    public void setAltitude(double height) {
        nativeSetAltitude(mInnerObject, height);
    }

    /**
     * 设置海拔模式
     *
     * @param altitudeMode 海拔模式
     */
    public void setAltitudeMode(EnumAltitudeMode altitudeMode) {
        // The enum is sent as its integer code; a null mode throws NullPointerException.
        nativeSetAltitudeMode(mInnerObject, altitudeMode.getValue());
    }

    /**
     * 设置摄像机到点的距离
     *
     * @param distance 距离
     */
    public void setDistance(double distance) {
        nativeSetDistance(mInnerObject, distance);
    }

    /**
     * 设置航向角
     *
     * @param heading 航向角
     */
    public void setHeading(double heading) {
        nativeSetHeading(mInnerObject, heading);
    }

    /**
     * 设置纬度
     *
     * @param latitude 纬度
     */
    public void setLatitude(double latitude) {
        nativeSetLatitude(mInnerObject, latitude);
    }

    /**
     * 设置经度
     *
     * @param longitude 经度
     */
    public void setLongitude(double longitude) {
        nativeSetLongitude(mInnerObject, longitude);
    }

    /**
     * 设置俯仰角
     *
     * @param tilt 俯仰角
     */
    public void setTilt(double tilt) {
        nativeSetTilt(mInnerObject, tilt);
    }

    /**
     * 通过一个已经存在的native层对象创建一个对象，并设置是否需要拷贝；
     * 此方法仅供框架内部使用。
     * isCopy为ture时，java层对象和innerObject对应的native对象是互相独立的，对其中一个的操作不影响另一个，
     * isCopy为false时，java层对象和innerObject对应的native对象共享同一内存空间，对其中一个的操作也会同步到另一个。
     *
     * @param innerObject
     * @param isCopy
     */
    public LSJCameraState(long innerObject, boolean isCopy) {
        // Three outcomes are possible. With isCopy true and a non-zero handle, it makes an owned
        // native copy. With isCopy true and handle 0, it leaves an empty, unowned wrapper. With
        // isCopy false, it shares the handle without owning it, so destroy will not free it.
        mDisposable = false;
        if (isCopy) {
            if (innerObject != 0) {
                mInnerObject = nativeCopyCameraState(innerObject);
                mDisposable = true;
            } else {
                mInnerObject = 0;
            }
        } else {
            mInnerObject = innerObject;
        }
    }

    /**
     * 拷贝构造函数
     *
     * @param cameraState
     */
    public LSJCameraState(LSJCameraState cameraState) {
        // A null source, or one with handle 0, yields a fresh default native state rather than a
        // copy; in every branch the result is owned.
        if (cameraState == null) {
            mInnerObject = nativeCreateCameraState();
        } else if (cameraState.mInnerObject == 0) {
            mInnerObject = nativeCreateCameraState();
        } else {
            mInnerObject = nativeCopyCameraState(cameraState.mInnerObject);
        }

        mDisposable = true;
    }

//native方法

    public static native long nativeCreateCameraState();

    /**
     * Returns a new native object with pObject's state; the Java callers mark it owned.
     */
    public static native long nativeCopyCameraState(long pObject);

    public static native void nativeDestroy(long pObject);

    public static native double nativeGetAltitude(long pObject);

    public static native int nativeGetAltitudeMode(long pObject);

    public static native double nativeGetDistance(long pObject);

    public static native double nativeGetHeading(long pObject);

    public static native double nativeGetLatitude(long pObject);

    public static native double nativeGetLongitude(long pObject);

    public static native double nativeGetTilt(long pObject);

    public static native void nativeSetAltitude(long pObject, double dAltitude);

    public static native void nativeSetAltitudeMode(long pObject, int nAltitudeMode);

    public static native void nativeSetDistance(long pObject, double dDistance);

    public static native void nativeSetHeading(long pObject, double dHeading);

    public static native void nativeSetLatitude(long pObject, double dLatitude);

    public static native void nativeSetLongitude(long pObject, double dLongitude);

    public static native void nativeSetTilt(long pObject, double dTilt);
}
