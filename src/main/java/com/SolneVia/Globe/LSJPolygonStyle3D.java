/*
 * Gives get and set access to a polygon style's fill, outline visibility and outline line style
 * through static native methods on mInnerObject. The no-argument constructor leaves the handle 0
 * and unowned, so these accessors pass 0 until a handle is assigned.
 */
package com.SolneVia.Globe;

/**
 * 
 * @ClassName: LSJPolygonStyle3D
 * @Description: 多边形风格
 * 
 */
public class LSJPolygonStyle3D extends LSJStyle3D {

	public LSJPolygonStyle3D() {

		mInnerObject = 0L;

		mDisposable = false;
	}

	/**
	 * Turns the returned handle into a style object through LSJStyle.CreateManagedInstance and
	 * casts it to LSJLineStyle3D; a null from that call gives null.
	 */
	public LSJLineStyle3D getOutlineStyle() {
		LSJStyle pStyle = LSJStyle.CreateManagedInstance(nativeGetOutlineStyle(mInnerObject));
		if (pStyle != null) {
			return (LSJLineStyle3D) pStyle;
		}

		return null;
	}

	public boolean isFill() {
		return nativeGetFill(mInnerObject);
	}

	public boolean isOutlineVisible() {
		return nativeGetOutlineVisible(mInnerObject);
	}

	public void setFill(boolean bFill) {
		nativeSetFill(mInnerObject, bFill);
	}

	/**
	 * Passes only outlineStyle's handle, so a null argument throws NullPointerException.
	 */
	public void setOutlineStyle(LSJLineStyle3D outlineStyle) {
		nativeSetOutlineStyleCopy(mInnerObject, outlineStyle.mInnerObject);
	}

	public void setOutlineVisible(boolean bOutlineVisible) {
		nativeSetOutlineVisible(mInnerObject, bOutlineVisible);
	}

	// 设置轮廓线风格
	public native static void nativeSetOutlineStyleCopy(long polygonStyle3D, long outlineStyle);
	// 获取轮廓线风格
	public native static long nativeGetOutlineStyle(long polygonStyle3D);
	// 设置是否显示轮廓
	public native static void nativeSetOutlineVisible(long polygonStyle3D, boolean bOutlineVisible);
	// 获取是否显示轮廓
	public native static boolean nativeGetOutlineVisible(long polygonStyle3D);
	// 填充
	public native static void nativeSetFill(long polygonStyle3D, boolean bFill);
	// 是否填充
	public native static boolean nativeGetFill(long polygonStyle3D);
}
