/*
 * Wraps a native text style handle, and mDisposable records whether this wrapper owns that handle
 * and must free it. Constructors either borrow an existing handle, copy one into an owned handle,
 * or create a fresh owned style; clone goes through the copy constructor, so each clone owns its
 * own native copy. destroy frees only owned handles and then sets the field to 0, and finalize
 * calls destroy. Every property getter and setter forwards the current handle, plus the value, to
 * one native call.
 */
package com.SolneVia.Globe;

public class LSJTextStyle implements Cloneable {

	public long mInnerObject = 0; // 内部对象
	/**
	 * True only when this wrapper created or copied the handle itself, which is what makes destroy
	 * free it.
	 */
	public boolean mDisposable = false;

	/**
	 * Example: (h, false) borrows h and will never free it; (h, true) stores an owned copy of h,
	 * so later changes do not reach the caller's style; (0, true) holds no handle and owns
	 * nothing.
	 */
	public LSJTextStyle(long innerObject, boolean disposable) {
		mDisposable = false;
		if (disposable) {
			if (innerObject != 0) {
				mInnerObject = nativeCopyTextStyle(innerObject);
				mDisposable = true;
			} else {
				mInnerObject = 0;
			}
		} else {
			mInnerObject = innerObject;
		}
	}
	
	/**
	 * A null or empty source yields a new default style; every path here produces an owned handle.
	 */
	public LSJTextStyle(LSJTextStyle other) {
		if (other == null) {
			mInnerObject = nativeCreateTextStyle();
		} else if (other.mInnerObject == 0) {
			mInnerObject = nativeCreateTextStyle();
		} else {
			mInnerObject = nativeCopyTextStyle(other.mInnerObject);
		}
		mDisposable = true;
	}

	public LSJTextStyle() {
		mInnerObject = nativeCreateTextStyle();
		mDisposable = true;
	}

	/**
	 * Does not call Object.clone, so the new wrapper never shares the handle or the ownership flag
	 * with this one.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return new LSJTextStyle(this);
	}
	
	/**
	 * Compares handles only, not style contents, so two equal-looking copies compare false; the
	 * argument must be non-null.
	 */
	public boolean IsSameInnerObject(LSJTextStyle textStyle) {
		return (mInnerObject == textStyle.mInnerObject);
	}

	/**
	 * The collector runs this at an unpredictable time; calling destroy explicitly releases an
	 * owned native style sooner.
	 */
	@Override
	public void finalize() throws Throwable {
		destroy();
		super.finalize();
	}

	/**
	 * Borrowed handles are left alone, and the field is zeroed in both cases, so any later getter
	 * or setter passes 0 to the native side.
	 */
	public void destroy() {
		if (mDisposable) {
			nativeDestroy(mInnerObject);
		}
		mInnerObject = 0;
	}
	
	/**
	 * Reads the alignment, not an altitude mode: the native int is mapped through
	 * EnumAlign.valueOf, the reverse of the getValue call in setAlignment.
	 */
	public EnumAlign getAltitudeMode() {
		return EnumAlign.valueOf(nativeGetAlignment(mInnerObject));
	}
	
	/**
	 * Colors travel as strings in both directions, and this class neither parses nor checks them.
	 */
	public String getBackColor() {
		return nativeGetBackColor(mInnerObject);
	}
	
	public double getCharacterExtraGap() {
		return nativeGetCharacterExtraGap(mInnerObject);
	}
	
	public double getFontHeight() {
		return nativeGetFontHeight(mInnerObject);
	}
	
	public String getFontName() {
		return nativeGetFontName(mInnerObject);
	}
	
	public double getFontSize() {
		return nativeGetFontSize(mInnerObject);
	}
	
	public double getFontWidth() {
		return nativeGetFontWidth(mInnerObject);
	}
	
	public String getForeColor() {
		return nativeGetForeColor(mInnerObject);
	}
	
	public double getItalicAngle() {
		return nativeGetItalicAngle(mInnerObject);
	}
	
	public double getRotation() {
		return nativeGetRotation(mInnerObject);
	}
	
	public double getScale() {
		return nativeGetScale(mInnerObject);
	}
	
	public int getWeight() {
		return nativeGetWeight(mInnerObject);
	}
	
	public boolean hasOutline() {
		return nativeHasOutline(mInnerObject);
	}
	
	public boolean hasShadow() {
		return nativeHasShadow(mInnerObject);
	}
	
	public boolean hasStrikeout() {
		return nativeHasStrikeout(mInnerObject);
	}
	
	public boolean hasUnderline() {
		return nativeHasUnderline(mInnerObject);
	}
	
	public boolean isBold() {
		return nativeIsBold(mInnerObject);
	}
	
	public boolean isItalic() {
		return nativeIsItalic(mInnerObject);
	}
	
	public boolean isSizeFixed() {
		return nativeIsSizeFixed(mInnerObject);
	}
	
	/**
	 * A null mode throws NullPointerException before any native call.
	 */
	public void setAlignment(EnumAlign mode) {
		nativeSetAlignment(mInnerObject, mode.getValue());
	}
	
	public void setBackColor(String backColor) {
		nativeSetBackColor(mInnerObject, backColor);
	}
	
	public void setBold(boolean bold) {
		nativeSetBold(mInnerObject, bold);
	}
	
	public void setCharacterExtraGap(double characterExtraGap) {
		nativeSetCharacterExtraGap(mInnerObject, characterExtraGap);
	}
	
	public void setFontHeight(double fontHeight) {
		nativeSetFontHeight(mInnerObject, fontHeight);
	}
	
	public void setFontName(String fontName) {
		nativeSetFontName(mInnerObject, fontName);
	}
	
	public void setFontSize(double fontSize) {
		nativeSetFontSize(mInnerObject, fontSize);
	}
	
	public void setFontWidth(double fontWidth) {
		nativeSetFontWidth(mInnerObject, fontWidth);
	}
	
	public void setForeColor(String foreColor) {
		nativeSetForeColor(mInnerObject, foreColor);
	}
	
	public void setItalic(boolean italic) {
		nativeSetItalic(mInnerObject, italic);
	}
	
	public void setItalicAngle(double angle) {
		nativeSetItalicAngle(mInnerObject, angle);
	}
	
	public void setOutline(boolean outline) {
		nativeSetOutline(mInnerObject, outline);
	}
	
	public void setRotation(double rotation) {
		nativeSetRotation(mInnerObject, rotation);
	}
	
	public void setScale(double scale) {
		nativeSetScale(mInnerObject, scale);
	}
	
	public void setShadow(boolean shadow) {
		nativeSetShadow(mInnerObject, shadow);
	}
	
	public void setSizeFixed(boolean fixed) {
		nativeSetSizeFixed(mInnerObject, fixed);
	}
	
	public void setStrikeout(boolean strikeout) {
		nativeSetStrikeout(mInnerObject, strikeout);
	}
	
	/**
	 * Writes through nativeSetUnderline, the counterpart of hasUnderline.
	 */
	public void setUnderlined(boolean underlined) {
		nativeSetUnderline(mInnerObject, underlined);
	}
	
	public void setWeight(int weight) {
		nativeSetWeight(mInnerObject, weight);
	}

	/**
	 * Every native call takes the handle first; the copy and create calls return new handles,
	 * which the constructors mark as owned.
	 */
	public static native long nativeCopyTextStyle(long innerObject);
	public static native long nativeCreateTextStyle();
	public static native void nativeDestroy(long innerObject);
	public static native int nativeGetAlignment(long innerObject);
	public static native String nativeGetBackColor(long innerObject);
	public static native double nativeGetCharacterExtraGap(long innerObject);
	public static native double nativeGetFontHeight(long innerObject);
	public static native String nativeGetFontName(long innerObject);
	public static native double nativeGetFontSize(long innerObject);
	public static native double nativeGetFontWidth(long innerObject);
	public static native String nativeGetForeColor(long innerObject);
	public static native double nativeGetItalicAngle(long innerObject);
	public static native double nativeGetRotation(long innerObject);
	public static native double nativeGetScale(long innerObject);
	public static native int nativeGetWeight(long innerObject);
	public static native boolean nativeHasOutline(long innerObject);
	public static native boolean nativeHasShadow(long innerObject);
	public static native boolean nativeHasStrikeout(long innerObject);
	public static native boolean nativeHasUnderline(long innerObject);
	public static native boolean nativeIsBold(long innerObject);
	public static native boolean nativeIsItalic(long innerObject);
	public static native boolean nativeIsSizeFixed(long innerObject);
	public static native void nativeSetAlignment(long innerObject, int x);
	public static native void nativeSetBackColor(long innerObject, String value);
	public static native void nativeSetBold(long innerObject, boolean value);
	public static native void nativeSetCharacterExtraGap(long innerObject,
			double value);
	public static native void nativeSetFontHeight(long innerObject, double value);
	public static native void nativeSetFontName(long innerObject, String value);
	public static native void nativeSetFontSize(long innerObject, double value);
	public static native void nativeSetFontWidth(long innerObject, double value);
	public static native void nativeSetForeColor(long innerObject, String value);
	public static native void nativeSetItalic(long innerObject, boolean value);
	public static native void nativeSetItalicAngle(long innerObject, double value);
	public static native void nativeSetOutline(long innerObject, boolean value);
	public static native void nativeSetRotation(long innerObject, double value);
	public static native void nativeSetScale(long innerObject, double value);
	public static native void nativeSetShadow(long innerObject, boolean value);
	public static native void nativeSetSizeFixed(long innerObject, boolean value);
	public static native void nativeSetStrikeout(long innerObject, boolean value);
	public static native void nativeSetUnderline(long innerObject, boolean value);
	public static native void nativeSetWeight(long innerObject, int value);
}
