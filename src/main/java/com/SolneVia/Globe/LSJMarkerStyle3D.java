/*
 * Wraps a native marker style handle held in mInnerObject and forwards each text and icon property
 * get or set to a static native method with that handle. The three constructors differ in where
 * the handle comes from and in whether mDisposable is set: a freshly created or copied handle sets
 * it, and a borrowed one does not. clone goes through the copy constructor, so the clone gets its
 * own handle rather than sharing this one.
 */
package com.SolneVia.Globe;

/**
 * 
 * @ClassName: LSJMarkerStyle3D
 * @Description: 标注符号
 * 
 */
public class LSJMarkerStyle3D extends LSJIconPointStyle3D {

	public LSJMarkerStyle3D() {
		mInnerObject = nativeCreateMarkerStyle3D();

		mDisposable = true;
	}

	/**
	 * When copy is true and the handle is nonzero, a native copy is made and only then marked
	 * disposable. With copy true and handle 0, the handle stays 0; with copy false, the given
	 * handle is borrowed as is.
	 */
	public LSJMarkerStyle3D(long markerStyle3D, boolean copy) {
		mDisposable = false;

		if (copy) {
			if (markerStyle3D != 0) {
				mInnerObject = nativeCopyMarkerStyle3D(markerStyle3D);
				mDisposable = true;
			} else {
				mInnerObject = 0L;
			}
		} else {
			mInnerObject = markerStyle3D;
		}
	}

	/**
	 * A null source, or one holding handle 0, yields a freshly created style instead of a copy,
	 * and every path sets mDisposable.
	 */
	public LSJMarkerStyle3D(LSJMarkerStyle3D markerStyle3D) {
		if (markerStyle3D == null) {
			mInnerObject = nativeCreateMarkerStyle3D();
		} else {
			if (markerStyle3D.mInnerObject == 0L) {
				mInnerObject = nativeCreateMarkerStyle3D();
			} else {
				mInnerObject = nativeCopyMarkerStyle3D(markerStyle3D.mInnerObject);
			}
		}

		mDisposable = true;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return new LSJMarkerStyle3D(this);
	}

	/**
	 * Builds a new wrapper on each call around the handle the native side returns, passing false
	 * as the copy flag.
	 */
	public LSJTextStyle getTextStyle() {
		return new LSJTextStyle(nativeGetTextStyle(mInnerObject), false);
	}

	public boolean isIconVisible() {
		return nativeGetIconVisible(mInnerObject);
	}

	public boolean isTextAvoidance() {
		return nativeGetTextAvoidance(mInnerObject);
	}

	public boolean isTextVisible() {
		return nativeGetTextVisible(mInnerObject);
	}

	public void setIconVisible(boolean bIconVisible) {
		nativeSetIconVisible(mInnerObject, bIconVisible);
	}

	public void setTextAvoidance(boolean bTextAvoidance) {
		nativeSetTextAvoidance(mInnerObject, bTextAvoidance);
	}

	/**
	 * Passes only textStyle's handle, so a null argument throws NullPointerException.
	 */
	public void setTextStyle(LSJTextStyle textStyle) {
		nativeSetTextStyleCopy(mInnerObject, textStyle.mInnerObject);
	}

	public void setTextVisible(boolean bTextVisible) {
		nativeSetTextVisible(mInnerObject, bTextVisible);
	}

	// 创建
	public native static long nativeCreateMarkerStyle3D();
	// 复制
	public native static long nativeCopyMarkerStyle3D(long markerstyle3d);
	// 获取文字风格
	public native static long nativeGetTextStyle(long markerStyle3D);
	// 设置文字风格
	public native static void nativeSetTextStyleCopy(long markerStyle3D, long textStyle);
	// 设置是否显示文字
	public native static void nativeSetTextVisible(long markerStyle3D, boolean bTextVisible);
	// 获取是否显示文字
	public native static boolean nativeGetTextVisible(long markerStyle3D);
	// 设置是否避让
	public native static void nativeSetTextAvoidance(long markerStyle3D, boolean bTextAvoidance);
	// 获取是否避让
	public native static boolean nativeGetTextAvoidance(long markerStyle3D);
	// 设置是否显示图标
	public native static void nativeSetIconVisible(long markerStyle3D, boolean bIconVisible);
	// 获取是否显示图标
	public native static boolean nativeGetIconVisible(long markerStyle3D);
}
