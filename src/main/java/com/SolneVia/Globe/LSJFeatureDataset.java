/*
 * Wraps a native feature dataset through the handle inherited from LSJDataset, and manages
 * features and field definitions. Both constructors set mDisposable to false. Single-feature
 * lookups return null on a zero handle. Otherwise they use the native type to choose an LSJFeature
 * or LSJFeatureFolder wrapper. Multi-feature queries wrap the returned native collection in
 * LSJFeatures without any zero check.
 */
package com.SolneVia.Globe;

public class LSJFeatureDataset extends LSJDataset {

	/**
	 * Adopts the given handle without copying it or adding a reference.
	 */
	public LSJFeatureDataset(long innerObject) {
		mInnerObject = innerObject;
		mDisposable = false;
	}

	/**
	 * Leaves the handle at zero, so every method passes zero to native code until mInnerObject is
	 * assigned.
	 */
	public LSJFeatureDataset() {
		mInnerObject = 0;
		mDisposable = false;
	}

	/**
	 * feature must be non-null; only its handle is passed on.
	 */
	public void addFeature(LSJFeature feature) {
		nativeAddFeature(mInnerObject, feature.mInnerObject);
	}

	public void addFeatures(LSJFeatures features) {
		nativeAddFeatures(mInnerObject, features.mInnerObject);
	}

	/**
	 * The LSJFieldDefn object is passed to native code as is; the result is the native success
	 * flag.
	 */
	public boolean addField(LSJFieldDefn field) {
		return nativeAddField(mInnerObject, field);
	}

public boolean addFields(LSJFieldDefn[] field) {
	return nativeAddFields(mInnerObject, field);
}

	/**
	 * The copy flag is false, so the wrapper adopts the new native handle and adds a reference
	 * instead of copying it.
	 */
	public LSJFeature createFeature() {
		long feature = nativeCreateFeature(mInnerObject);

		if (feature != 0) {
			return new LSJFeature(feature, false);
		}
		return null;
	}

	public boolean deleteFieldByName(String name) {
		return nativeDeleteFieldByName(mInnerObject, name);
	}

	/**
	 * polygon must be non-null. The custom flag is forwarded unchanged, and the result handle is
	 * adopted through LSJFeatures(long).
	 */
	public LSJFeatures findFeaturesInPolygon(LSJGeoPolygon3D polygon, boolean custom) {
		return new LSJFeatures(nativeFindFeaturesInPolygon(mInnerObject, polygon.mInnerObject, custom));
	}

	public LSJFeatures getAllFeatures(boolean custom) {
		return new LSJFeatures(nativeGetAllFeatures(mInnerObject, custom));
	}

	public LSJFeatures getFeatureByDescription(String description, boolean custom) {
		return new LSJFeatures(nativeGetFeatureByDescription(mInnerObject, description, custom));
	}

	public LSJFeatures getFeatureByFieldValue(String fieldName, String value, boolean custom) {
		return new LSJFeatures(nativeGetFeatureByFieldValue(mInnerObject, fieldName, value, custom));
	}

	/**
	 * The native type chooses the wrapper: Feature gives LSJFeature and FeatureFolder gives
	 * LSJFeatureFolder, both adopting the handle. Any other enum value leaves the switch and
	 * returns null.
	 */
	public LSJFeature getFeatureByID(int id) {
		long feature = nativeGetFeatureByID(mInnerObject, id);

		if (feature != 0) {
			int featureType = nativeGetFeatureType(feature);
			switch (EnumFeatureType.valueOf(featureType)) {
				case Feature:
					return new LSJFeature(feature, false);
				case FeatureFolder:
					return new LSJFeatureFolder(feature, false);
			}
		}
		return null;
	}

	/**
	 * Same type dispatch as getFeatureByID, but looked up by position.
	 */
	public LSJFeature getFeatureByIndex(int index) {
		long feature = nativeGetFeatureByIndex(mInnerObject, index);

		if (feature != 0) {
			int featureType = nativeGetFeatureType(feature);
			switch (EnumFeatureType.valueOf(featureType)) {
				case Feature:
					return new LSJFeature(feature, false);
				case FeatureFolder:
					return new LSJFeatureFolder(feature, false);
			}
		}
		return null;
	}

	public LSJFeatures getFeatureByName(String name, boolean custom) {
		return new LSJFeatures(nativeGetFeatureByName(mInnerObject, name, custom));
	}

	/**
	 * The whole id array goes to native code in one call, and the collection returned is adopted.
	 */
	public LSJFeatures getFeaturesByIDs(int[] ids) {
		return new LSJFeatures(nativeGetFeaturesByIDs(mInnerObject, ids));
	}

	/**
	 * Native code returns the LSJFieldDefn object directly, with no wrapping here.
	 */
	public LSJFieldDefn getFieldByIndex(int index) {
		return nativeGetFieldAt(mInnerObject, index);
	}

	public LSJFieldDefn getFieldByName(String name) {
		return nativeGetFieldByName(mInnerObject, name);
	}

	public int getFieldCount() {
		return nativeGetFieldCount(mInnerObject);
	}

	public void removeAllFeatures() {
		nativeRemoveAllFeatures(mInnerObject);
	}

	public boolean removeFeatureByID(int id) {
		return nativeRemoveFeatureByID(mInnerObject, id);
	}

	public boolean removeFeatureByIndex(int index) {
		return nativeRemoveFeatureByIndex(mInnerObject, index);
	}

	public boolean removeFeatureByName(String name) {
		return nativeRemoveFeatureByName(mInnerObject, name);
	}

	/**
	 * The SQL text is forwarded unchanged, and the resulting native collection is wrapped.
	 */
	public LSJFeatures Query(String sql) {
		return new LSJFeatures(nativeQuery(mInnerObject, sql));
	}


	public static native long nativeCreateFeature(long handle);

	public static native long nativeGetFeatureByID(long handle, int featureId);

	public static native long nativeGetFeatureByIndex(long handle, int idx);

	public static native void nativeRemoveAllFeatures(long handle);

	public static native long nativeGetAllFeatures(long handle, boolean index);

	public static native long nativeQuery(long handle, String stringQuery);

	public static native long nativeFindFeaturesInPolygon(long handle, long geometry, boolean index);

	public static native long nativeGetFeaturesByIDs(long handle, int[] featureIds);

	public static native boolean nativeRemoveFeatureByID(long handle, int featureId);

	public static native boolean nativeRemoveFeatureByIndex(long handle, int idx);

	public static native boolean nativeRemoveFeatureByName(long handle, String name);

	public static native boolean nativeDeleteFieldByName(long handle, String name);

	public static native int nativeGetFeatureType(long handle);

	public static native long nativeGetFeatureByName(long handle, String name, boolean flag);

	public static native long nativeGetFeatureByDescription(long handle, String description, boolean flag);

	public static native long nativeGetFeatureByFieldValue(long handle, String fld, String desc, boolean flag);

	public static native int nativeGetFieldCount(long handle);

	public static native LSJFieldDefn nativeGetFieldByName(long handle, String name);

	public static native LSJFieldDefn nativeGetFieldAt(long handle, int idx);

	public static native void nativeAddFeature(long handle, long feature);

	public static native void nativeAddFeatures(long handle, long mfeatures);

	public static native boolean nativeAddField(long handle, LSJFieldDefn mfieldDefn);

	public static native boolean nativeAddFields(long handle, LSJFieldDefn[] mfieldDefns);
}
