/*
 * Wraps a native pipe line style handle and forwards radius, slice count, corner angle, colour and
 * thickness to static native methods that take that handle. Ownership follows mDisposable. The
 * no-argument and copy constructors always set it, while the handle constructor sets it only when
 * it copies a nonzero handle. clone builds its result through the copy constructor, so each clone
 * carries its own handle.
 */
package com.SolneVia.Globe;

/**
 * 
 * @ClassName: LSJPipeLineStyle3D
 * @Description: 管线风格
 * 
 */
public class LSJPipeLineStyle3D extends LSJLineStyle3D {

	public LSJPipeLineStyle3D() {
		mInnerObject = nativeCreatePipeLineStyle3D();

		mDisposable = true;
	}

	/**
	 * With copy true and a nonzero handle, a native copy is made and owned. Copy true with 0
	 * leaves the handle 0, and copy false borrows the given handle without owning it.
	 */
	public LSJPipeLineStyle3D(long pipeLineStyle3D, boolean copy) {
		mDisposable = false;

		if (copy) {
			if (pipeLineStyle3D != 0) {
				mInnerObject = nativeCopyPipeLineStyle3D(pipeLineStyle3D);
				mDisposable = true;
			} else {
				mInnerObject = 0L;
			}
		} else {
			mInnerObject = pipeLineStyle3D;
		}
	}

	/**
	 * Falls back to creating a new style when the source is null or holds handle 0. The result is
	 * marked disposable on every path.
	 */
	public LSJPipeLineStyle3D(LSJPipeLineStyle3D pipeLineStyle3D) {
		if (pipeLineStyle3D == null) {
			mInnerObject = nativeCreatePipeLineStyle3D();
		} else {
			if (pipeLineStyle3D.mInnerObject == 0L) {
				mInnerObject = nativeCreatePipeLineStyle3D();
			} else {
				mInnerObject = nativeCopyPipeLineStyle3D(pipeLineStyle3D.mInnerObject);
			}
		}

		mDisposable = true;
	}

	/**
	 * Returns a separate wrapper with its own handle from the copy constructor, not a
	 * field-by-field copy from super.clone.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return new LSJPipeLineStyle3D(this);
	}

	public double getCornerSliceAngle() {
		return nativeGetCornerSliceAngle(mInnerObject);
	}

	/**
	 * The colour travels as a String in both directions; its format is whatever the native side
	 * accepts and returns.
	 */
	public String getLineColor() {
		return nativeGetLineColor(mInnerObject);
	}

	public double getRadius() {
		return nativeGetRadius(mInnerObject);
	}

	/**
	 * The slice count passes as an int, unlike the other numeric properties, which are doubles.
	 */
	public int getSlice() {
		return nativeGetSlice(mInnerObject);
	}

	public double getThickness() {
		return nativeGetThickness(mInnerObject);
	}

	/**
	 * This and the other setters hand the value straight to native code with no range check on the
	 * Java side.
	 */
	public void setCornerSliceAngle(double cornerSliceAngle) {
		nativeSetCornerSliceAngle(mInnerObject, cornerSliceAngle);
	}

	public void setLineColor(String lineColor) {
		nativeSetLineColor(mInnerObject, lineColor);
	}

	public void setRadius(double radius) {
		nativeSetRadius(mInnerObject, radius);
	}

	public void setSlice(int slice) {
		nativeSetSlice(mInnerObject, slice);
	}

	public void setThickness(double thickness) {
		nativeSetThickness(mInnerObject, thickness);
	}

	// 创建
	public native static long nativeCreatePipeLineStyle3D();

	// 复制
	public native static long nativeCopyPipeLineStyle3D(long pipelinestyle3d);

	// 设置管体外层纹理参数（拷贝）
	public native static void nativeSetOutsideTextureParamCopy(long pipeLineStyle3D, long param);

	// 获取管体外层纹理参数
	public native static long nativeGetOutsideTextureParam(long pipeLineStyle3D);

	// 设置管体内层纹理参数（拷贝）
	public native static void nativeSetInsideTextureParamCopy(long pipeLineStyle3D, long param);

	// 获取管体内层纹理参数
	public native static long nativeGetInsideTextureParam(long pipeLineStyle3D);

	// 设置起始点连接方式（拷贝）
	public native static void nativeSetHeadJointParamCopy(long pipeLineStyle3D, long joint);

	// 获取起始点连接方式
	public native static long nativeGetHeadJointParam(long pipeLineStyle3D);

	// 设置结束点连接方式（拷贝）
	public native static void nativeSetTailJointParamCopy(long pipeLineStyle3D, long joint);

	// 获取结束点连接方式
	public native static long nativeGetTailJointParam(long pipeLineStyle3D);

	// 设置管体半径
	public native static void nativeSetRadius(long pipeLineStyle3D, double radius);

	// 获取管体半径
	public native static double nativeGetRadius(long pipeLineStyle3D);

	// 设置管体精度
	public native static void nativeSetSlice(long pipeLineStyle3D, int nslice);

	// 获取管体精度
	public native static int nativeGetSlice(long pipeLineStyle3D);

	// 设置管体倒角阶梯角度
	public native static void nativeSetCornerSliceAngle(long pipeLineStyle3D, double angle);

	// 获取管体倒角阶梯角度
	public native static double nativeGetCornerSliceAngle(long pipeLineStyle3D);

	// 设置管线颜色
	public native static void nativeSetLineColor(long pipeLineStyle3D, String color);

	// 获取管线颜色
	public native static String nativeGetLineColor(long pipeLineStyle3D);

	// 设置管体厚度
	public native static void nativeSetThickness(long pipeLineStyle3D, double thickness);

	// 获取管体厚度
	public native static double nativeGetThickness(long pipeLineStyle3D);
}
