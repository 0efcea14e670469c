/*
 * Wraps a native variant value held as a long handle, with typed getters and setters that each
 * forward to one native call. Times cross the boundary as six ints: year, month, day, hour,
 * minute, second. Unlike LSJTextStyle there is no ownership flag: destroy always frees the handle,
 * even one passed to the long constructor, and finalize calls destroy.
 */
package com.SolneVia.Globe;

import java.util.Calendar;

public class LSJVariant implements Cloneable {

	public long mInnerObject = 0; // 内部对象

	/**
	 * Adopts the handle without copying it, so destroy or finalize on this wrapper will free it.
	 */
	public LSJVariant(long innerObject) {
		mInnerObject = innerObject;
	}

	public LSJVariant() {
		mInnerObject = nativeCreateVariant();
	}

	/**
	 * The source must be non-null because its field is read directly; an empty source gives a new
	 * variant instead of a copy.
	 */
	public LSJVariant(LSJVariant other) {
		if (other.mInnerObject == 0) {
			mInnerObject = nativeCreateVariant();
		} else {
			mInnerObject = nativeCopyVariant(other.mInnerObject);
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return new LSJVariant(this);
	}

	@Override
	public void finalize() throws Throwable {
		destroy();
		super.finalize();
	}

	public boolean IsSameInnerObject(LSJVariant variant) {
		return (mInnerObject == variant.mInnerObject);
	}

	/**
	 * Frees unconditionally and then zeroes the field, so a second call passes 0 to nativeDestroy.
	 */
	public void destroy() {
		nativeDestroy(mInnerObject);
		mInnerObject = 0;
	}

	public byte getByte() {
		return nativeGetByte(mInnerObject);
	}

	public byte[] getBytes() {
		return nativeGetBytes(mInnerObject);
	}

	public double getDouble() {
		return nativeGetDouble(mInnerObject);
	}

	public float getFloat() {
		return nativeGetFloat(mInnerObject);
	}

	public int getInt() {
		return nativeGetInt32(mInnerObject);
	}

	public long getLong() {
		return nativeGetInt64(mInnerObject);
	}

	public short getShort() {
		return nativeGetInt16(mInnerObject);
	}

	public String getString() {
		return nativeGetString(mInnerObject);
	}

	/**
	 * Returns null when the native array is missing or has fewer than six entries. Values go
	 * straight into Calendar.set, so month 0 means January, matching the Calendar.MONTH value that
	 * setTime sends. The milliseconds from Calendar.getInstance are not cleared.
	 */
	public Calendar getTime() {
		int[] vs = nativeGetTime(mInnerObject);
		Calendar calendar = Calendar.getInstance();
		if (vs == null || vs.length <= 5)
			return null;
		// 参数顺序是 年，月，日，时，分，秒
		calendar.set(vs[0], vs[1], vs[2], vs[3], vs[4], vs[5]);
		return calendar;
	}

	public EnumVariantType getType() {
		return EnumVariantType
				.valueOf(nativeGetType(mInnerObject));
	}

	/**
	 * Stores a single byte; the bytes setter below stores an array.
	 */
	public void setBype(byte value) {
		nativeSetByte(mInnerObject, value);
	}

	public void setBytes(byte[] value) {
		nativeSetBytes(mInnerObject, value);
	}

	public void setDouble(double value) {
		nativeSetDouble(mInnerObject, value);
	}

	public void setFloat(float value) {
		nativeSetFloat(mInnerObject, value);
	}

	public void setInt16(short value) {
		nativeSetInt16(mInnerObject, value);
	}

	public void setInt32(int value) {
		nativeSetInt32(mInnerObject, value);
	}

	public void setInt64(long value) {
		nativeSetInt64(mInnerObject, value);
	}

	public void setString(String value) {
		nativeSetString(mInnerObject, value);
	}

	/**
	 * A null Calendar is ignored without touching the variant; fields are read in that Calendar's
	 * own time zone.
	 */
	public void setTime(Calendar value) {
		if (value == null)
			return;
		nativeSetTime(mInnerObject, value.get(Calendar.YEAR),
				value.get(Calendar.MONTH), value.get(Calendar.DAY_OF_MONTH),
				value.get(Calendar.HOUR_OF_DAY), value.get(Calendar.MINUTE),
				value.get(Calendar.SECOND));
	}

	/**
	 * Each native call takes the handle first; copy and create return new handles that destroy
	 * later frees.
	 */
	public static native long nativeCopyVariant(long innerObject);
	public static native long nativeCreateVariant();
	public static native void nativeDestroy(long innerObject);
	public static native byte nativeGetByte(long innerObject);
	public static native byte[] nativeGetBytes(long innerObject);
	public static native double nativeGetDouble(long innerObject);
	public static native float nativeGetFloat(long innerObject);
	public static native short nativeGetInt16(long innerObject);
	public static native int nativeGetInt32(long innerObject);
	public static native long nativeGetInt64(long innerObject);
	public static native String nativeGetString(long innerObject);
	public static native int[] nativeGetTime(long innerObject);
	public static native int nativeGetType(long innerObject);
	public static native void nativeSetByte(long innerObject, byte value);
	public static native void nativeSetBytes(long innerObject, byte[] value);
	public static native void nativeSetDouble(long innerObject, double value);
	public static native void nativeSetFloat(long innerObject, float value);
	public static native void nativeSetInt16(long innerObject, short value);
	public static native void nativeSetInt32(long innerObject, int value);
	public static native void nativeSetInt64(long innerObject, long value);
	public static native void nativeSetString(long innerObject, String value);
	public static native void nativeSetTime(long innerObject, int year,
			int month, int day, int hour, int minute, int second);
}
