package com.SolneVia.Globe;

/**
 * Line style wrapper. The inherited handle and dispose flag are set here; both start at 0 and
 * false.
 */
public class LSJLineStyle3D extends LSJStyle3D {

	public LSJLineStyle3D() {
		mInnerObject = 0;
		mDisposable = false;
	}

	/**
	 * get the vertex style
	 * 
	 */
	public LSJPointStyle3D getVertexStyle() {
		long nRet = nativeGetVertexStyle(mInnerObject);
		// The handle goes through LSJStyle.CreateManagedInstance, and a null result is returned as
		// null.
		LSJStyle Ret = LSJStyle.CreateManagedInstance(nRet);
		// A non-null result is cast to LSJPointStyle3D, so a style of any other type throws
		// ClassCastException.
		if (Ret != null)
			return (LSJPointStyle3D) Ret;
		else
			return null;
	}

	/**
	 * get if arrows is visible
	 * 
	 */
	public boolean isArrowVisible() {
		return nativeGetArrowVisible(mInnerObject);
	}

	/**
	 * get if vertexes is visible
	 * 
	 */
	public boolean isVertexVisible() {
		return nativeGetVertexVisible(mInnerObject);
	}

	/**
	 * set if arrows is visible
	 * 
	 * @param arg1
	 *            visible
	 */
	public void setArrowVisible(boolean arg1) {
		nativeSetArrowVisible(mInnerObject, arg1);
	}

	/**
	 * set the vertex style
	 * 
	 * @param arg1
	 *            style
	 */
	public void setVertexStyle(LSJPointStyle3D arg1) {
		// A null style throws NullPointerException. Unlike LSJLayer.setStyle, there is no way to
		// unset the style.
		nativeSetVertexStyleCopy(mInnerObject, arg1.mInnerObject);
	}

	/**
	 * set if vertexes is visible
	 * 
	 * @param arg1
	 *            visible
	 */
	public void setVertexVisible(boolean arg1) {
		nativeSetVertexVisible(mInnerObject, arg1);
	}

	/**
	 * The arrow style native calls are declared, but no Java method in this class calls them.
	 */
	public static native long nativeGetArrowStyle(long mInnerObject);

	public static native boolean nativeGetArrowVisible(long mInnerObject);

	public static native long nativeGetVertexStyle(long mInnerObject);

	public static native boolean nativeGetVertexVisible(long mInnerObject);

	public static native void nativeSetArrowStyleCopy(long mInnerObject,
			long arg1);

	public static native void nativeSetArrowVisible(long mInnerObject,
			boolean arg1);

	public static native void nativeSetVertexStyleCopy(long mInnerObject,
			long arg1);

	public static native void nativeSetVertexVisible(long mInnerObject,
			boolean arg1);

}
