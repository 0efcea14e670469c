/*
 * Wraps a native feature collection handle. Items come back as LSJFeature wrappers that adopt
 * native handles without copying them. destroy releases the handle and zeroes it, and finalize
 * calls destroy.
 */
package com.SolneVia.Globe;

public class LSJFeatures {

	public long mInnerObject = 0;
	public boolean IsSameInnerObject(LSJFeatures obj) {
		if (this.mInnerObject == obj.mInnerObject) {
			return true;
		} else {
			return false;
		}
	}

	public void finalize() throws Throwable {
		destroy();
		super.finalize();
	}


/**
 * val must be non-null; only its handle is added.
 */
public void Add(LSJFeature val) {
	nativeAdd(mInnerObject, val.mInnerObject);
}

/**
 * The result is wrapped with the copy flag false; a zero result still gives a wrapper, with a zero
 * handle, rather than null.
 */
public LSJFeature FindByID(int id)
	{
		return new LSJFeature(nativeFindByID(mInnerObject, id), false);
	}

public LSJFeature GetAt(int val)
	{
		return new LSJFeature(nativeGetAt(mInnerObject, val), false);
	}

public int GetCount() {
	return nativeGetCount(mInnerObject);
}

	public void Remove(int val)
	{
		nativeRemove(mInnerObject, val);
	}

	public void RemoveAll()
	{
		nativeRemoveAll(mInnerObject);
	}

	public void destroy() {
		nativeDestroy(mInnerObject);
		this.mInnerObject = 0;
	}

/**
 * Adopts the handle without copying it or adding a reference.
 */
public LSJFeatures(long handle) {
	this.mInnerObject = handle;
}

/**
 * The repair flag is forwarded to the native copy, and the returned handle is kept.
 */
public LSJFeatures(long featuresHandle, boolean repair)
{
	mInnerObject = nativeCopyFeatures(featuresHandle, repair);
}

	public LSJFeatures()
	{
		mInnerObject = nativeCreateFeatures();
	}

	public static native long nativeCreateFeatures();

	public static native void nativeAdd(long handle, long val);

	public static native long nativeFindByID(long handle, int id);

	public static native long nativeGetAt(long handle, int val);

	public static native int nativeGetCount(long handle);

	public static native void nativeRemove(long handle, int val);

	public static native void nativeRemoveAll(long handle);

	public static native void nativeDestroy(long handle);

	public static native long nativeCopyFeatures( long handle,  boolean repair);
}
