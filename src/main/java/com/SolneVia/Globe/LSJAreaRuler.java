package com.SolneVia.Globe;

/**
 * 面积测量类
 */
public class LSJAreaRuler {
    /**
     * mDisposable is true only when this instance created the native object and so must free it.
     */
    public long mInnerObject = 0;
    public boolean mDisposable = false;

    /**
     * 构造函数
     */
    public LSJAreaRuler() {
        mInnerObject = nativeCreateAreaRuler();
        mDisposable = true;
    }

    /**
     * 清空内容
     */
    public void Clear() {
        nativeClear(mInnerObject);
    }

    /**
     * 销毁
     */
    public void destroy() {
        // Handles borrowed from elsewhere are never freed here; zeroing the handle lets repeated
        // destroy or finalize calls skip a second free.
        if (mDisposable) {
            nativeDestroy(mInnerObject);
        }

        mInnerObject = 0;
    }

    @Override
    public void finalize() throws Throwable {
        destroy();
        super.finalize();
    }

    /**
     * 获取在地面（即与Y=0平面的投影）的面积（平方米）
     *
     * @return
     */
    public double getGroundArea() {
        return nativeGetGroundArea(mInnerObject);
    }

    /**
     * 获取面积（平方米）
     *
     * @return
     */
    public double getSpaceArea() {
        return nativeGetSpaceArea(mInnerObject);
    }

    /**
     * 获取球面切面面积（平方米）
     *
     * @return
     */
    public double getSphereArea() {
        return nativeGetSphereArea(mInnerObject);
    }

    /**
     * 是否计算空间面积
     *
     * @return true表示是空间面积，否则表示地表面积
     */
    public boolean isSpaceMeasure() {
        return nativeIsSpaceMeasure(mInnerObject);
    }

    /**
     * 是否计算空间面积
     *
     * @param measure true是空间面积，否则是地表面积
     */
    public void setSpaceMeasure(boolean measure) {
        nativeSetSpaceMeasure(mInnerObject, measure);
    }

    /**
     * 通过一个已经存在的native层对象创建一个LSJAreaRuler实例，并设置是否需要拷贝；
     * 此方法仅供框架内部使用。
     * isCopy为ture时，java层对象对应一个新创建的native对象，与innerObject对应的native对象互相独立，
     * isCopy为false时，java层对象和innerObject对应的native对象共享同一内存空间，对其中一个的操作也会同步到另一个。
     *
     * @param innerObject
     * @param isCopy
     */
    public LSJAreaRuler(long innerObject, boolean isCopy) {
        mDisposable = false;
        // Copy mode creates a new ruler that takes the space-measure setting of innerObject; the
        // measured points stay behind, as no native reads or copies them. A zero handle leaves
        // this instance without a native object.
        if (isCopy) {
            if (innerObject != 0) {
                mInnerObject = nativeCreateAreaRuler();
                mDisposable = true;
                nativeSetSpaceMeasure(mInnerObject, nativeIsSpaceMeasure(innerObject));
            } else {
                mInnerObject = 0;
            }
        } else {
            // Shared mode borrows the handle, so the owner of innerObject must outlive this
            // instance.
            mInnerObject = innerObject;
        }
    }

//native方法

    /**
     * native层创建方法
     *
     * @return native层实例对象指针
     */
    public static native long nativeCreateAreaRuler();

    /**
     * native层销毁方法
     *
     * @param pObject native层实例对象指针
     */
    public static native void nativeDestroy(long pObject);

    /**
     * 获取在地面（即与Y=0平面的投影）的面积（平方米）
     *
     * @param pObject
     * @return
     */
    public static native double nativeGetGroundArea(long pObject);

    /**
     * 获取面积（平方米）
     *
     * @param pObject
     * @return
     */
    public static native double nativeGetSpaceArea(long pObject);

    /**
     * 获取球面切面面积（平方米）
     *
     * @param pObject
     * @return
     */
    public static native double nativeGetSphereArea(long pObject);

    /**
     * 是否计算空间面积
     *
     * @param pObject
     * @return
     */
    public static native boolean nativeIsSpaceMeasure(long pObject);

    /**
     * 是否计算空间面积
     *
     * @param pObject
     * @param bSpaceMeasure
     */
    public static native void nativeSetSpaceMeasure(long pObject, boolean bSpaceMeasure);

    /**
     * 清空内容
     *
     * @param pObject
     */
    public static native void nativeClear(long pObject);
}
