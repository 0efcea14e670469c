/*
 * Wraps a native layer collection that is reached only through the handle in mInnerObject. Each
 * method passes that handle, with its own arguments, to a matching static native method and
 * returns the result. Layer handles that come back are wrapped in LSJLayer objects. The
 * no-argument constructor leaves the handle at 0, so a real handle must be set before any call.
 */
package com.SolneVia.Globe;

public class LSJLayers {

	/**
	 * Native collection handle passed as the first argument of every native call; it is never
	 * checked for 0 here.
	 */
	public long mInnerObject = 0;

	/**
	 * Reads arg1.mInnerObject before the native call, so a null dataset throws
	 * NullPointerException; a zero result becomes null rather than a layer.
	 */
	public LSJLayer AddLayer(LSJDataset arg1) {
		long nRet = nativeAddLayer1(mInnerObject, arg1.mInnerObject);
		LSJLayer jLayer;
		if (nRet != 0) {
			jLayer = new LSJLayer(nRet);
			return jLayer;
		}
		return null;
	}

	public LSJLayer AddLayer(String caption) {
		long nRet = nativeAddLayer(mInnerObject, caption);
		LSJLayer jLayer;
		if (nRet != 0) {
			jLayer = new LSJLayer(nRet);
			return jLayer;
		}
		return null;
	}

	public int GetCount() {
		return nativeGetCount(mInnerObject);
	}

	/**
	 * Unlike AddLayer, this and the other GetLayerBy methods wrap any handle, including 0, so
	 * callers should test the returned layer's mInnerObject rather than test for null.
	 */
	public LSJLayer GetLayerByCaption(String caption) {
		long nRet = nativeGetLayerByCaption(mInnerObject, caption);
		return new LSJLayer(nRet);
	}

	public LSJLayer GetLayerByID(int arg1) {
		long nRet = nativeGetLayerByID(mInnerObject, arg1);
		return new LSJLayer(nRet);
	}

	public LSJLayer GetLayerByIndex(int arg1) {
		long nRet = nativeGetLayerByIndex(mInnerObject, arg1);
		return new LSJLayer(nRet);
	}

	public LSJLayer GetLayerByName(String name) {
		long nRet = nativeGetLayerByName(mInnerObject, name);
		return new LSJLayer(nRet);
	}

	public int GetLayerIndexByID(int arg1) {
		return nativeGetLayerIndexByID(mInnerObject, arg1);
	}

	public void MoveDown(int arg1) {
		nativeMoveDown(mInnerObject, arg1);
	}

	public void MoveTo(int arg1, int arg2) {
		nativeMoveTo(mInnerObject, arg1, arg2);
	}

	public void MoveUp(int arg1) {
		nativeMoveUp(mInnerObject, arg1);
	}

	public boolean RemoveAll() {
		return nativeRemoveAll(mInnerObject);
	}

	public boolean RemoveLayerByCaption(String caption) {
		return nativeRemoveLayerByCaption(mInnerObject, caption);
	}

	public boolean RemoveLayerByID(int arg1) {
		return nativeRemoveLayerByID(mInnerObject, arg1);
	}

	public boolean RemoveLayerByIndex(int arg1) {
		return nativeRemoveLayerByIndex(mInnerObject, arg1);
	}

	public boolean RemoveLayerByName(String name) {
		return nativeRemoveLayerByName(mInnerObject, name);
	}

	public LSJLayers() {
		mInnerObject = 0;
	}

	/**
	 * Stores the given handle unchecked; a value of 0 gives the same state as the no-argument
	 * constructor.
	 */
	public LSJLayers(long arg) {
		this.mInnerObject = arg;
	}

	public static native long nativeAddLayer(long mInnerObject, String caption);

	/**
	 * Takes the dataset's native handle as arg1 and is the call behind AddLayer(LSJDataset).
	 */
	public static native long nativeAddLayer1(long mInnerObject, long arg1);

	public static native int nativeGetCount(long mInnerObject);

	public static native long nativeGetLayerByCaption(long mInnerObject,
			String caption);

	public static native long nativeGetLayerByID(long mInnerObject, int arg1);

	public static native long nativeGetLayerByIndex(long mInnerObject, int arg1);

	public static native long nativeGetLayerByName(long mInnerObject,
			String name);

	public static native int nativeGetLayerIndexByID(long mInnerObject,
			int arg1);

	public static native void nativeMoveDown(long mInnerObject, int arg1);

	public static native void nativeMoveTo(long mInnerObject, int arg1,
			int arg2);

	public static native void nativeMoveUp(long mInnerObject, int arg1);

	public static native boolean nativeRemoveAll(long mInnerObject);

	public static native boolean nativeRemoveLayerByCaption(long mInnerObject,
			String caption);

	public static native boolean nativeRemoveLayerByID(long mInnerObject,
			int arg1);

	public static native boolean nativeRemoveLayerByIndex(long mInnerObject,
			int arg1);

	public static native boolean nativeRemoveLayerByName(long mInnerObject,
			String name);
}
