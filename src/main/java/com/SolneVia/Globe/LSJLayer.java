package com.SolneVia.Globe;

/**
 * Java handle for a native layer object. Every method passes mInnerObject to a static native call,
 * so the handle must point to a live native layer before any call. A default-constructed instance
 * holds 0.
 */
public class LSJLayer {

	/**
	 * Set to false by both constructors and never read in this class.
	 */
	public boolean mDisposable = false;
	/**
	 * Address of the native layer. Two wrappers can share one address, which is why identity is
	 * compared by this value and not by reference.
	 */
	public long mInnerObject = 0;

	/**
	 * Check if two objects have same inner address
	 * 
	 * @param other
	 * @return true if two objects' inner address are same, false otherwise
	 * 
	 */
	public boolean IsSameInnerObject(LSJLayer other) {
		// Compares native addresses, not Java references, so two wrappers built from the same
		// handle count as the same layer. A null argument throws NullPointerException.
		return this.mInnerObject == other.mInnerObject;
	}

	/**
	 * Leaves the handle at 0, so this instance is not bound to any native layer until mInnerObject
	 * is set.
	 */
	public LSJLayer() {
		mInnerObject = 0;
		mDisposable = false;
	}

	/******************************************************************************
     * LSJLayer	Query
     * 
     * query features in this layer using condition  (e.x.  NAME='北京' and ID=100 )
     *
     * @param szSQL
     *            sql string
     *
     * @return  features that match query conditions
     *
     ******************************************************************************/
	public LSJFeatures Query(String szSQL) {
		// The native result is wrapped even when it is 0, so callers get an LSJFeatures object,
		// never null, whatever the query matched.
		long nRet = nativeQuery(mInnerObject, szSQL);
		return new LSJFeatures(nRet);
	}

	/**
	 * add a feature into layer
	 */
	public void addFeature(LSJFeature arg1) {
		// The native call returns a long, which is discarded here, so callers get no sign of
		// success or failure.
		nativeAddFeature(mInnerObject, arg1.mInnerObject);
	}

	/**
	 * add a set of features into layer
	 */
	public void addFeatures(LSJFeatures arg1) {
		nativeAddFeatures(mInnerObject, arg1.mInnerObject);
	}

	/**
	 * add a marker into layer
	 * return marker feature
	 */
	public LSJFeature addMarker(String name, String caption, String textstyle,
			String icon, String description, String tag, double x, double y,
			double z, double heading, double tilt, double roll,
			EnumAltitudeMode altitudeMode) {
		// The enum is passed to native code as its integer value. A null altitudeMode throws
		// NullPointerException before any native call.
		long nRet = nativeAddMarker(mInnerObject, name, caption, textstyle,
				icon, description, tag, x, y, z, heading, tilt, roll,
				altitudeMode.getValue());
		// A 0 handle means the marker was not created and is reported as null. Otherwise the
		// wrapper is built with false as its second argument, the same as every feature wrapper in
		// this class.
		if (nRet != 0)
			return new LSJFeature(nRet, false);
		else
			return null;
	}

	/**
	 * add a model into layer
	 * 
	 * @param file content file of model
	 */
	public void addModel(String name, String caption, String file, double x,
			double y, double z, double heading, double tilt, double roll,
			double scalex, double scaley, double scalez,
			EnumAltitudeMode altitudeMode) {
		// Arguments are passed in scale, heading, tilt, roll order. The native declaration lists
		// the scale values before heading.
		nativeAddModel(mInnerObject, name, caption, file, x, y, z, scalex,
				scaley, scalez, heading, tilt, roll, altitudeMode.getValue());

	}

	/**
	 * add a poly line into layer
	 * 
	 * @return id of poly line feature
	 */
	public int addPolyLine(String name, String caption, float width,
			String color, LSJPoint3ds points, EnumAltitudeMode altitudeMode) {
		// Passes the handle of the point collection, not its Java object, so points must be
		// non-null and bound to a native object.
		int nRet = nativeAddPolyLine(mInnerObject, name, caption, width, color,
				points.mInnerObject, altitudeMode.getValue());
		return nRet;
	}

	/**
	 * add a polygon into layer
	 * 
	 * @return id of polygon feature
	 */
	public int addPolygon(String name, String caption, float width,
			String lineColor, String FillColor, boolean isOutLine, boolean isFill,
			LSJPoint3ds points, EnumAltitudeMode altitudeMode) {
		// The native result is returned unchanged as the polygon id, with no check for failure.
		int nRet = nativeAddPolygon(mInnerObject, name, caption, width,
				lineColor,FillColor, isOutLine, isFill, points.mInnerObject, altitudeMode.getValue());
		return nRet;
	}

	/**
	 * find features in a polygon
	 * 
	 * @param polygon
	 * @param containedEntirely
	 *            if set true, returns elements contained entirely by the
	 *            polygon, if set false, returns all elements contained by the
	 *            polygon
	 * @return features set
	 */
	public LSJFeatures findFeaturesInPolygon(LSJGeoPolygon3D polygon,
			boolean containedEntirely) {
		// Passes the polygon's native handle. A null polygon throws NullPointerException.
		long nRet = nativeFindFeaturesInPolygon(mInnerObject,
				polygon.mInnerObject, containedEntirely);
		// Like Query, the result is wrapped even when the handle is 0.
		return new LSJFeatures(nRet);
	}

	/**
	 * get the alias
	 */
	public String getAlias() {
		String ret = nativeGetAlias(mInnerObject);
		return ret;
	}

	/**
	 * get all features
	 * 
	 * @param containChildren
	 *            if has sub folders
	 */
	public LSJFeatures getAllFeatures(boolean containChildren) {
		long nRet = nativeGetAllFeatures(mInnerObject, containChildren);
		return new LSJFeatures(nRet);
	}

	/**
	 * get all features, without sub folders
	 */
	public LSJFeatures getAllFeatures() {
		// The no-argument form excludes sub folders by passing false.
		return getAllFeatures(false);
	}

	/**
	 * get begin display level
	 */
	public int getBeginLevel() {
		int nRet = nativeGetBeginLevel(mInnerObject);
		return nRet;
	}

	/**
	 * get the bounds of all features in layer
	 */
	public LSJRect2d getBounds() {
		// Native code returns a plain Object. A null result is passed through, and a non-null
		// result is cast to LSJRect2d, so any other type throws ClassCastException.
		Object nRet = nativeGetBounds(mInnerObject);
		if (nRet != null) {
			return (LSJRect2d) nRet;
		} else
			return null;
	}

	/**
	 * get the caption
	 */
	public String getCaption() {
		return nativeGetCaption(mInnerObject);
	}

	/**
	 * get the datast
	 */
	public LSJDataset getDataset() {
		long nRet = nativeGetDataset(mInnerObject);
		// Building the wrapper, including the 0-handle case, is left to LSJDataset.createInstance.
		return LSJDataset.createInstance(nRet);
	}

	/**
	 * get editable flag
	 */
	public boolean getEditable() {
		return nativeGetEditable(mInnerObject);
	}

	/**
	 * get end display level
	 */
	public int getEndLevel() {
		int nRet = nativeGetEndLevel(mInnerObject);
		return nRet;
	}

	/**
	 * get a certain feature by specified id
	 * 
	 * @return null if not found
	 */
	public LSJFeature getFeatureByCustomID(int id) {
		// A 0 handle means no match and falls through to null.
		long nRet = nativeGetFeatureByCustomID(mInnerObject, id);
		if (nRet != 0)
			switch (LSJUtility.getFeatureType(nRet)) {
			case Feature:
				return new LSJFeature(nRet, false);
			case FeatureFolder:
				// A folder is returned as LSJFeatureFolder, which this method returns as
				// LSJFeature. Callers need an instanceof check to tell the two apart.
				return new LSJFeatureFolder(nRet, false);
			}
		return null;
	}

	/**
	 * get features by specified description
	 */
	public LSJFeatures getFeatureByDescription(String description,
			boolean Iscontain) {
		// Iscontain is passed through to native code as given. The result is wrapped even if the
		// handle is 0.
		long nRet = nativeGetFeatureByDescription(mInnerObject, description,
				Iscontain);
		return new LSJFeatures(nRet);
	}

	/**
	 * Looks up features by one field's value. isContain is passed to native code unchanged, and
	 * the result is wrapped even if the handle is 0.
	 */
	public LSJFeatures getFeatureByFieldValue(String fieldName,
			String fieldValue, boolean isContain) {
		long nRet = nativeGetFeatureByFieldValue(mInnerObject, fieldName,
				fieldValue, isContain);
		return new LSJFeatures(nRet);
	}

	/**
	 * get a certain feature by specified id
	 * 
	 * @return null if not found
	 */
	public LSJFeature getFeatureByID(int id) {
		// Same dispatch as getFeatureByCustomID, keyed by id instead of custom id.
		long nRet = nativeGetFeatureByID(mInnerObject, id);
		if (nRet != 0)
			switch (LSJUtility.getFeatureType(nRet)) {
			case Feature:
				return new LSJFeature(nRet, false);
			case FeatureFolder:
				return new LSJFeatureFolder(nRet, false);
			}
		return null;
	}

	/**
	 * get a certain feature by specified subscript(index) from 0
	 * 
	 * @return null if not found
	 */
	public LSJFeature getFeatureByIndex(int index) {
		// Same dispatch as getFeatureByID. The index starts at 0, and out-of-range handling is
		// left to native code.
		long nRet = nativeGetFeatureByIndex(mInnerObject, index);
		if (nRet != 0)
			switch (LSJUtility.getFeatureType(nRet)) {
			case Feature:
				return new LSJFeature(nRet, false);
			case FeatureFolder:
				return new LSJFeatureFolder(nRet, false);
			}
		return null;
	}

	/**
	 * get features by specified name
	 */
	public LSJFeatures getFeatureByName(String name, boolean isContain) {
		long nRet = nativeGetFeatureByName(mInnerObject, name, isContain);
		return new LSJFeatures(nRet);
	}

	/**
	 * get features by specified id array
	 */
	public LSJFeatures getFeaturesByIDs(int[] arg1) {
		// The int array is passed directly to native code. Handling of null or empty arrays is
		// decided there.
		long nRet = nativeGetFeaturesByIDs(mInnerObject, arg1);
		return new LSJFeatures(nRet);
	}

	/**
	 * get highlight style
	 */
	public LSJStyle getHighlightStyle() {
		long nRet = nativeGetHighlightStyle(mInnerObject);
		// The wrapper is created with false as its second argument, as in getStyle.
		return LSJStyle.CreateInstance(nRet, false);
	}

	/**
	 * get id
	 */
	public int getID() {
		int nRet = nativeGetID(mInnerObject);
		return nRet;
	}

	/**
	 * get the bounds of all features in layer
	 */
	public LSJRect2d getLatLonBounds() {
		// Same null-pass-through and cast as getBounds, using the native lat/lon variant.
		Object nRet = nativeGetLatLonBounds(mInnerObject);
		if (nRet != null) {
			return (LSJRect2d) nRet;
		} else
			return null;
	}

	/**
	 * get max visible altitude
	 */
	public double getMaxVisibleAltitude() {
		return nativeGetMaxVisibleAltitude(mInnerObject);
	}

	/**
	 * get min visible altitude
	 */
	public double getMinVisibleAltitude() {
		return nativeGetMinVisibleAltitude(mInnerObject);
	}

	/**
	 * get the name
	 */
	public String getName() {
		String ret = nativeGetName(mInnerObject);
		return ret;
	}

	/**
	 * get geometry object max visible distance
	 */
	public double getObjectMaxVisibleDistance() {
		return nativeGetObjectMaxVisibleDistance(mInnerObject);
	}

	/**
	 * get geometry object max visible pixel size
	 */
	public double getObjectMaxVisiblePixelSize() {
		return nativeGetObjectMaxVisiblePixelSize(mInnerObject);
	}

	/**
	 * get geometry object min visible distance
	 */
	public double getObjectMinVisibleDistance() {
		return nativeGetObjectMinVisibleDistance(mInnerObject);
	}

	/**
	 * get geometry object min visible pixel size
	 */
	public double getObjectMinVisiblePixelSize() {
		return nativeGetObjectMinVisiblePixelSize(mInnerObject);
	}

	/**
	 * get only show nearest feature if features overlay
	 */
	public boolean getOnlyShowMostNearRange() {
		return nativeGetOnlyShowMostNearRange(mInnerObject);
	}

	/**
	 * get opaque
	 */
	public float getOpaque() {
		return nativeGetOpaque(mInnerObject);
	}

	/**
	 * get selectable flag
	 */
	public boolean getSelectable() {
		return nativeGetSelectable(mInnerObject);
	}

	/**
	 * get style
	 */
	public LSJStyle getStyle() {
		long nRet = nativeGetStyle(mInnerObject);
		return LSJStyle.CreateInstance(nRet, false);
	}

	/**
	 * get the layer type, @see EnumLayerType
	 */
	public EnumLayerType getType() {
		int nRet = nativeGetType(mInnerObject);
		// The native int is mapped through EnumLayerType.valueOf, so an unmapped value behaves
		// however that method treats it.
		return EnumLayerType.valueOf(nRet);
	}

	/**
	 * get visible flag
	 */
	public boolean getVisible() {
		return nativeGetVisible(mInnerObject);
	}

	/**
	 * if active dest layer is this layer the features added will be automatic
	 * added in this layer
	 */
	public boolean isDestLayerFeatureAdd() {
		boolean ret = nativeIsDestLayerFeatureAdd(mInnerObject);
		return ret;
	}

	/**
	 * reload this layer
	 */
	public boolean reload() {
		return nativeReload(mInnerObject);
	}

	/**
	 * remove all features
	 */
	public void removeAllFeatures() {
		nativeRemoveAllFeatures(mInnerObject);
	}

	/**
	 * remove feature by custom id
	 */
	public boolean removeFeatureByCustomID(int id) {
		return nativeRemoveFeatureByCustomID(mInnerObject, id);
	}

	/**
	 * remove feature by id
	 */
	public boolean removeFeatureByID(int id) {
		return nativeRemoveFeatureByID(mInnerObject, id);
	}

	/**
	 * remove feature by index
	 */
	public boolean removeFeatureByIndex(int index) {
		return nativeRemoveFeatureByIndex(mInnerObject, index);
	}

	/**
	 * remove feature by name
	 */
	public boolean removeFeatureByName(String name) {
		return nativeRemoveFeatureByName(mInnerObject, name);
	}

	/**
	 * save this layer
	 */
	public boolean save() {
		boolean ret = nativeSave(mInnerObject);
		return ret;
	}

	/**
	 * save as a new layer
	 */
	public boolean saveAs(String caption) {
		boolean ret = nativeSaveAs(mInnerObject, caption);
		return ret;
	}

	/**
	 * set a alias
	 */
	public void setAlias(String alias) {
		nativeSetAlias(mInnerObject, alias);
	}

	/**
	 * set a caption
	 */
	public void setCaption(String caption) {
		nativeSetCaption(mInnerObject, caption);
	}

	/**
	 * set a dataset
	 * 
	 * @param dataset
	 *            the dataset to use
	 */
	public void setDataset(LSJDataset dataset) {
		// A null dataset throws NullPointerException here. There is no unset path like the one
		// setStyle has.
		nativeSetDataset(mInnerObject, dataset.mInnerObject);
	}

	/**
	 * set the layer editable
	 */
	public void setEditable(boolean arg1) {
		nativeSetEditable(mInnerObject, arg1);
	}

	/**
	 * set a highlight style, if null unset it
	 */
	public void setHighlightStyle(LSJStyle style) {
		// A null style is sent as handle 0. The method name indicates the native side copies the
		// style rather than keeping the caller's object.
		if (style != null)
			nativeSetHighlightStyleCopy(mInnerObject, style.mInnerObject);
		else
			nativeSetHighlightStyleCopy(mInnerObject, 0);
	}

	/**
	 * set marker style
	 */
	public void setMarkerStyle(String text, double angle, double iconScale,
			String BGFillColor, String BGLineColor, boolean fillHorizontal,
			boolean fillVertical, double lineWidth, boolean showBG,
			boolean showIcon, boolean showText) {
		nativeSetMarkerStyle(mInnerObject, text, angle, iconScale, BGFillColor,
				BGLineColor, fillHorizontal, fillVertical, lineWidth, showBG,
				showIcon, showText);
	}

	/**
	 * set a max visible altitude
	 * 
	 * @param maxaltitude
	 *            <=0 means don't use max altitude
	 */
	public void setMaxVisibleAltitude(double maxaltitude) {
		// A value of 0 or less disables the maximum, as documented above.
		nativeSetMaxVisibleAltitude(mInnerObject, maxaltitude);
	}

	/**
	 * set min visible altitude
	 * 
	 * @param minaltitude
	 *            <=0 means don't use min altitude
	 */
	public void setMinVisibleAltitude(double minaltitude) {
		// A value of 0 or less disables the minimum, as documented above.
		nativeSetMinVisibleAltitude(mInnerObject, minaltitude);
	}

	/**
	 * set geometry object max visible distance
	 * 
	 * @param maxVisibleDistance
	 *            the max distance
	 */
	public void setObjectMaxVisibleDistance(double maxVisibleDistance) {
		nativeSetObjectMaxVisibleDistance(mInnerObject, maxVisibleDistance);
	}

	/**
	 * set geometry object max visible pixel size
	 * 
	 * @param maxVisiblePixelSize
	 *            the max pixel size
	 */
	public void setObjectMaxVisiblePixelSize(double maxVisiblePixelSize) {
		nativeSetObjectMaxVisiblePixelSize(mInnerObject, maxVisiblePixelSize);
	}

	/**
	 * set geometry object min visible distance
	 * 
	 * @param minVisibleDistance
	 *            the min visible distance
	 */
	public void setObjectMinVisibleDistance(double minVisibleDistance) {
		nativeSetObjectMinVisibleDistance(mInnerObject, minVisibleDistance);
	}

	/**
	 * set geometry object min visible pixel size
	 * 
	 * @param minVisiblePixelSize
	 *            the min visible pixel size
	 */
	public void setObjectMinVisiblePixelSize(double minVisiblePixelSize) {
		nativeSetObjectMinVisiblePixelSize(mInnerObject, minVisiblePixelSize);
	}

	/**
	 * set only show nearest feature if features overlay
	 */
	public void setOnlyShowMostNearRange(boolean arg1) {
		nativeSetOnlyShowMostNearRange(mInnerObject, arg1);
	}

	/**
	 * set the opaque
	 */
	public void setOpaque(float arg1) {
		nativeSetOpaque(mInnerObject, arg1);
	}

	/**
	 * set the selectable flag
	 */
	public void setSelectable(boolean arg1) {
		nativeSetSelectable(mInnerObject, arg1);
	}

	/**
	 * set a style, if null unset it
	 */
	public void setStyle(LSJStyle style) {
		// A null style is sent as handle 0, the same pattern as setHighlightStyle.
		if (style != null)
			nativeSetStyleCopy(mInnerObject, style.mInnerObject);
		else
			nativeSetStyleCopy(mInnerObject, 0);
	}

	/**
	 * set the visible flag
	 */
	public void setVisible(boolean visible) {
		nativeSetVisible(mInnerObject, visible);
	}

	/**
	 * Wraps an existing native handle without checking it, so a 0 handle gives an unbound layer.
	 * LSJLayers relies on this in its Get methods.
	 */
	public LSJLayer(long arg) {
		this.mInnerObject = arg;
		this.mDisposable = false;
	}

	/**
	 * All native entry points are static and take the handle explicitly as the first argument.
	 */
	public static native long nativeQuery(long mInnerObject, String szSQL);

	public static native long nativeAddFeature(long mInnerObject, long arg1);

	public static native void nativeAddFeatures(long mInnerObject, long arg1);

	public static native long nativeAddMarker(long mInnerObject, String name,
			String caption, String textstyle, String icon, String description,
			String tag, double x, double y, double z, double heading,
			double tilt, double roll, int altitudeMode);

	public static native void nativeAddModel(long mInnerObject, String name,
			String caption, String file, double x, double y, double z,
			double scalex, double scaley, double scalez, double heading,
			double tilt, double roll, int altitudeMode);

	public static native int nativeAddPolyLine(long mInnerObject, String name,
			String caption, float width, String color, long points,
			int altitudeMode);

	public static native int nativeAddPolygon(long mInnerObject, String name,
			String caption, float width, String lineColor,String FillColor,
			boolean isOutLine, boolean isFill, long points, int altitudeMode);

	public static native long nativeFindFeaturesInPolygon(long mInnerObject,
			long arg1, boolean arg2);

	public static native String nativeGetAlias(long mInnerObject);

	public static native long nativeGetAllFeatures(long mInnerObject,
			boolean arg1);

	public static native int nativeGetBeginLevel(long mInnerObject);

	public static native Object nativeGetBounds(long mInnerObject);

	public static native String nativeGetCaption(long mInnerObject);

	public static native long nativeGetDataset(long mInnerObject);

	public static native boolean nativeGetEditable(long mInnerObject);

	public static native int nativeGetEndLevel(long mInnerObject);

	public static native long nativeGetFeatureByCustomID(long mInnerObject,
			int arg1);

	public static native long nativeGetFeatureByDescription(
			long mInnerObject, String arg1, boolean arg2);

	public static native long nativeGetFeatureByFieldValue(long mInnerObject,
			String fieldName, String fieldValue, boolean isContain);

	public static native long nativeGetFeatureByID(long mInnerObject, int arg1);

	public static native long nativeGetFeatureByIndex(long mInnerObject,
			int arg1);

	public static native long nativeGetFeatureByName(long mInnerObject,
			String arg1, boolean arg2);

	public static native long nativeGetFeaturesByIDs(long mInnerObject,
			int[] arg1);

	public static native long nativeGetHighlightStyle(long mInnerObject);

	public static native int nativeGetID(long mInnerObject);

	public static native Object nativeGetLatLonBounds(long mInnerObject);

	public static native double nativeGetMaxVisibleAltitude(long mInnerObject);

	public static native double nativeGetMinVisibleAltitude(long mInnerObject);

	public static native String nativeGetName(long mInnerObject);

	public static native double nativeGetObjectMaxVisibleDistance(
			long mInnerObject);

	public static native double nativeGetObjectMaxVisiblePixelSize(
			long mInnerObject);

	public static native double nativeGetObjectMinVisibleDistance(
			long mInnerObject);

	public static native double nativeGetObjectMinVisiblePixelSize(
			long mInnerObject);

	public static native boolean nativeGetOnlyShowMostNearRange(
			long mInnerObject);

	public static native float nativeGetOpaque(long mInnerObject);

	public static native boolean nativeGetSelectable(long mInnerObject);

	public static native long nativeGetStyle(long mInnerObject);

	public static native int nativeGetType(long mInnerObject);

	public static native boolean nativeGetVisible(long mInnerObject);

	public static native boolean nativeIsDestLayerFeatureAdd(long mInnerObject);

	public static native boolean nativeReload(long mInnerObject);

	public static native void nativeRemoveAllFeatures(long mInnerObject);

	public static native boolean nativeRemoveFeatureByCustomID(
			long mInnerObject, int arg1);

	public static native boolean nativeRemoveFeatureByID(long mInnerObject,
			int arg1);

	public static native boolean nativeRemoveFeatureByIndex(long mInnerObject,
			int arg1);

	public static native boolean nativeRemoveFeatureByName(long mInnerObject,
			String arg1);

	public static native boolean nativeSave(long mInnerObject);

	public static native boolean nativeSaveAs(long mInnerObject, String caption);

	public static native void nativeSetAlias(long mInnerObject, String arg1);

	public static native void nativeSetCaption(long mInnerObject, String arg1);

	public static native void nativeSetDataset(long mInnerObject, long arg1);

	public static native void nativeSetEditable(long mInnerObject, boolean arg1);

	public static native void nativeSetHighlightStyleCopy(long mInnerObject,
			long arg1);

	public static native void nativeSetMarkerStyle(long mInnerObject,
			String text, double angle, double iconScale, String BGFillColor,
			String BGLineColor, boolean fillHorizontal, boolean fillVertical,
			double lineWidth, boolean showBG, boolean showIcon, boolean showText);

	public static native void nativeSetMaxVisibleAltitude(long mInnerObject,
			double barg);

	public static native void nativeSetMinVisibleAltitude(long mInnerObject,
			double barg);

	/**
	 * Declared, but no Java method in this class calls it.
	 */
	public static native void nativeSetName(long mInnerObject, String arg1);

	public static native void nativeSetObjectMaxVisibleDistance(
			long mInnerObject, double maxVisibleDistance);

	public static native void nativeSetObjectMaxVisiblePixelSize(
			long mInnerObject, double maxVisiblePixelSize);

	public static native void nativeSetObjectMinVisibleDistance(
			long mInnerObject, double minVisibleDistance);

	public static native void nativeSetObjectMinVisiblePixelSize(
			long mInnerObject, double minVisiblePixelSize);

	public static native void nativeSetOnlyShowMostNearRange(
			long mInnerObject, boolean arg1);

	public static native void nativeSetOpaque(long mInnerObject, float arg1);

	public static native void nativeSetSelectable(long mInnerObject,
			boolean arg1);

	public static native void nativeSetStyleCopy(long mInnerObject, long arg1);

	public static native void nativeSetVisible(long mInnerObject, boolean arg1);

}
