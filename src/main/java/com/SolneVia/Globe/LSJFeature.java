/*
 * Wraps a native feature whose handle is kept in mInnerObject; each method passes that handle to a
 * static native call. Constructors create, copy or adopt a native feature, and then add a
 * reference to it. destroy releases the handle and sets it to zero, and finalize calls destroy.
 * Accessors that return other wrappers turn a zero handle into null. getParent only returns
 * parents whose native type is a folder.
 */
package com.SolneVia.Globe;

public class LSJFeature implements java.lang.Cloneable {

	/**
	 * Native handle passed as the first argument to every native call; zero means no native
	 * object, and destroy resets it to zero.
	 */
	public long mInnerObject = 0;

	/**
	 * Creates an empty native feature and adds one reference, which destroy later releases.
	 */
	public LSJFeature() {
		mInnerObject = nativeCreateFeature();
		nativeAddRef(mInnerObject);
	}

	/**
	 * Compares handles only, so two separately built wrappers around one native feature count as
	 * the same; a null argument throws NullPointerException.
	 */
	public boolean IsSameInnerObject(LSJFeature obj) {
		if (this.mInnerObject == obj.mInnerObject) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A null field is ignored; otherwise the Java definition object itself is handed to native
	 * code.
	 */
	public void addField(LSJFieldDefn field) {
		if (field != null) {
			nativeAddField(mInnerObject, field);
		}
	}

	/**
	 * Goes through the copy constructor rather than Object.clone, so the clone gets its own
	 * natively copied handle.
	 */
	public Object clone() throws CloneNotSupportedException {
		return new LSJFeature(this);
	}

	/**
	 * The argument's handle is passed first and this feature's handle second, matching the
	 * (feature_, handle) order of nativeCopyFeature1.
	 */
	public void copy(LSJFeature feature) {
		long feature_ = feature.mInnerObject;
		nativeCopyFeature1(feature_, mInnerObject);
	}


	/**
	 * Unlike destroy, this leaves mInnerObject unchanged, so the wrapper keeps passing the same
	 * handle afterwards.
	 */
	public void delete() {
		nativeDelete(mInnerObject);
	}
	/**
	 * Zeroing the handle means any later call passes zero to native code instead of the released
	 * handle.
	 */
	public void destroy() {
		nativeDestroy(mInnerObject);
		this.mInnerObject = 0;
	}


	public void finalize() throws Throwable {
		destroy();
		super.finalize();
	}

	public long getCustomID() {
		return nativeGetCustomID(mInnerObject);
	}

	/**
	 * A zero native handle yields null; otherwise each call returns a new LSJDataset wrapper.
	 */
	public LSJDataset getDataset() {
		long dataset = nativeGetDataset(mInnerObject);
		if (dataset != 0) {
			return new LSJDataset(dataset);
		}
		return null;
	}

	public String getDescription() {
		return nativeGetDescription(mInnerObject);
	}

	public int getFieldCount() {
		return nativeGetFieldCount(mInnerObject);
	}

	/**
	 * The native side returns an untyped Object, which is cast here; null passes through as null.
	 */
	public LSJFieldDefn getFieldDefn(int index) {
		Object fieldDefn = nativeGetFieldDefnByIndex(mInnerObject, index);
		if (fieldDefn != null) {
			return (LSJFieldDefn) fieldDefn;
		}
		return null;
	}

	/**
	 * Resolves the name to an index and then uses the index lookup, so the result is whatever that
	 * lookup gives for the index returned.
	 */
	public LSJFieldDefn getFieldDefn(String name) {
		int index = nativeGetFieldIndex(mInnerObject, name);
		Object fieldDefn = nativeGetFieldDefnByIndex(mInnerObject, index);
		if (fieldDefn != null) {
			return (LSJFieldDefn) fieldDefn;
		}
		return null;
	}

	public int getFieldIndex(String name) {
		return nativeGetFieldIndex(mInnerObject, name);
	}

	/**
	 * Wrapping, including the zero-handle case, is left to LSJGeometry.CreateManagedInstance.
	 */
	public LSJGeometry getGeometry() {
		long nativeGeometry = nativeGetGeometry(mInnerObject);
		return LSJGeometry.CreateManagedInstance(nativeGeometry);
	}

	public int getID() {
		return nativeGetID(mInnerObject);
	}

	public LSJLayer getLayer() {
		long layer = nativeGetLayer(mInnerObject);
		if (layer != 0) {
			return new LSJLayer(layer);
		}
		return null;
	}


	public String getName() {
		return nativeGetName(mInnerObject);
	}

	/**
	 * The parent's native type is read first. Only a FeatureFolder parent is returned, wrapped as
	 * LSJFeatureFolder without copying. A zero parent, or any other type, gives null.
	 */
	public LSJFeature getParent() {
		long parent = nativeGetParent(mInnerObject);

		if (parent != 0) {
			int type = nativeGetType(parent);
			if (type == EnumFeatureType.FeatureFolder.getValue()) {
				return new LSJFeatureFolder(parent, false);
			}
		}
		return null;
	}

	/**
	 * The native int is mapped through EnumFeatureType.valueOf.
	 */
	public EnumFeatureType getType() {
		return EnumFeatureType.valueOf(nativeGetType(mInnerObject));
	}

	/**
	 * A zero variant handle from native code becomes null; otherwise a new LSJVariant wraps it.
	 */
	public LSJVariant getValue(String name) {
		long valueVariant = nativeGetValueByName(mInnerObject, name);
		if (valueVariant != 0) {
			return new LSJVariant(valueVariant);
		}
		return null;
	}

	public LSJVariant getValue(int index) {
		long valueVariant = nativeGetValueByIndex(mInnerObject, index);
		if (valueVariant != 0) {
			return new LSJVariant(valueVariant);
		}
		return null;
	}

	public boolean isDeleted() {
		return nativeIsDeleted(mInnerObject);
	}

	public boolean isFieldValueNull(int index) {
		return nativeIsFieldValueNullByIndex(mInnerObject, index);
	}

	public boolean isFieldValueNull(String name) {
		return nativeIsFieldValueNullByName(mInnerObject, name);
	}

	public boolean isHighlight() {
		return nativeGetHighLight(mInnerObject);
	}

	public boolean isVisible() {
		return nativeGetVisible(mInnerObject);
	}

	public void setCustomID(long id) {
		nativeSetCustomID(mInnerObject, id);
	}

	public void setDescription(String desc) {
		nativeSetDescription(mInnerObject, desc);
	}



	/**
	 * A null geometry is sent as handle zero.
	 */
	public void setGeometry(LSJGeometry geometry) {
		if (geometry != null) {
			nativeSetGeometryCopy(mInnerObject, geometry.mInnerObject);
		} else {
			nativeSetGeometryCopy(mInnerObject, 0);
		}
	}

	public void setHighlight(boolean highLight) {
		nativeSetHighLight(mInnerObject, highLight);
	}

	public void setName(String name) {
		nativeSetName(mInnerObject, name);
	}

	/**
	 * value must be non-null because its handle is read directly; the result is the native success
	 * flag.
	 */
	public boolean setValue(String name, LSJVariant value) {
		if (nativeSetValueByName(mInnerObject, name, value.mInnerObject)) {
			return true;
		}
		return false;
	}

	public boolean setValue(int index, LSJVariant value) {
		if (nativeSetValueByIndex(mInnerObject, index, value.mInnerObject)) {
			return true;
		}
		return false;
	}

	public void setVisible(boolean visLink) {
		nativeSetVisible(mInnerObject, visLink);
	}

	// When the flag is set, the native feature is copied instead of wrapped.
	public LSJFeature(long handle, boolean repaiter_para) {
		// With the copy flag and a zero handle, mInnerObject stays zero instead of copying
		// nothing.
		if (repaiter_para) {
			if (handle != 0) {
				mInnerObject = nativeCopyFeature(handle);
			} else {
				mInnerObject = 0;
			}
		} else {
			this.mInnerObject = handle;
		}
		// A reference is added only for a nonzero handle, so wrapping zero yields a wrapper with
		// no native object and no reference.
		if (mInnerObject != 0) {
			nativeAddRef(mInnerObject);
		}
	}

	/**
	 * A null source or a zero-handle source creates a fresh empty feature; otherwise the source is
	 * copied natively. All three paths add one reference.
	 */
	public LSJFeature(LSJFeature handle) {
		if (handle == null) {
			mInnerObject = nativeCreateFeature();
		} else if (handle.mInnerObject == 0) {
			mInnerObject = nativeCreateFeature();
		} else {
			mInnerObject = nativeCopyFeature(handle.mInnerObject);
		}
		nativeAddRef(mInnerObject);
	}


	/**
	 * Every native method is static and takes the handle explicitly, so it can run against any
	 * handle, not only this instance's.
	 */
	public native static long nativeCreateFeature();


	public native static void nativeSetGeometryCopy(long handle, long variant);

	public native static void nativeAddField(long handle, Object mfieldDefn);

	public native static long nativeCopyFeature(long handle);

	public native static void nativeCopyFeature1(long feature_, long handle);

	public native static void nativeDelete(long handle);

	public native static void nativeDestroy(long handle);

	public native static void nativeAddRef(long handle);

	public native static Object nativeGetFieldDefnByIndex(long handle, int index);

	public native static int nativeGetFieldCount(long handle);


	public native static int nativeGetType(long handle);

	public native static long nativeGetValueByIndex(long handle, int index);

	public native static long nativeGetValueByName(long handle, String name);

	public native static int nativeGetFieldIndex(long handle, String name);

	public native static long nativeGetGeometry(long handle);

	public native static long nativeGetLayer(long handle);

	public native static long nativeGetDataset(long handle);

	public native static String nativeGetDescription(long handle);

	public native static long nativeGetParent(long handle);

	public native static long nativeGetCustomID(long handle);

	public native static int nativeGetID(long handle);

	public native static void nativeSetName(long handle, String name);

	public native static String nativeGetName(long handle);

	public native static boolean nativeSetValueByIndex(long handle, int index, long variant);

	public native static boolean nativeSetValueByName(long handle, String name, long variant);

	public native static boolean nativeGetVisible(long handle);

	public native static boolean nativeGetHighLight(long handle);

	public native static boolean nativeIsDeleted(long handle);

	public native static boolean nativeIsFieldValueNullByIndex(long handle, int index);

	public native static boolean nativeIsFieldValueNullByName(long handle, String name);

	public native static void nativeSetVisible(long handle, boolean flag);

	public native static void nativeSetHighLight(long handle, boolean flag);

	public native static void nativeSetDescription(long handle, String name);

	public native static void nativeSetCustomID(long handle, long id);
}
