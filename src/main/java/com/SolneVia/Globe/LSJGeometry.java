/*
 * Wraps a native geometry handle in a Java object and forwards each query and edit to a static
 * native method, passing the handle in mInnerObject as the first argument. CreateInstance reads
 * the native type of a raw handle and builds the matching subclass wrapper, so a handle received
 * from native code becomes a typed object or null. Style and camera-state setters pass another
 * wrapper's handle, with null sent as handle 0. The matching getters wrap the returned handle in a
 * new wrapper on each call, with the copy flag false. destroy releases the native object and
 * zeroes the handle, and finalize calls it during garbage collection.
 */
package com.SolneVia.Globe;

public class LSJGeometry implements Cloneable {

    /**
     * Native handle of the wrapped geometry; 0 means no native object, which is the state after
     * the default constructor or after destroy.
     */
    public long mInnerObject = 0;

    /**
     * Shorthand for CreateInstance with copyObject false; it returns null for handle 0 or for a
     * type with no case in the switch.
     */
    public static LSJGeometry CreateManagedInstance(long innerObject) {
        return CreateInstance(innerObject, false);
    }

    /**
     * Picks the wrapper subclass from the native type of innerObject and hands copyObject on to
     * that subclass's constructor. For example, a handle whose nativeGetType value maps to
     * GeoPolygon3D yields an LSJGeoPolygon3D, while a type with no case falls to default and the
     * method returns null.
     */
    public static LSJGeometry CreateInstance(long innerObject, boolean copyObject) {
        // Handle 0 is rejected before nativeGetType, so the type lookup never runs on an empty
        // handle.
        if (innerObject == 0) {
            return null;
        }

        LSJGeometry geometry = null;
        EnumGeometryType type = EnumGeometryType.valueOf(nativeGetType(innerObject));
        switch (type) {
        case GeoPoint3D:
            geometry = new LSJGeoPoint3D(innerObject, copyObject);
            break;
        case GeoPolyline3D:
            geometry = new LSJGeoPolyline3D(innerObject, copyObject);
            break;
        case GeoPolygon3D:
            geometry = new LSJGeoPolygon3D(innerObject, copyObject);
            break;
        case GeoMarker:
            geometry = new LSJGeoMarker(innerObject, copyObject);
            break;
        case GeoModel:
            geometry = new LSJGeoModel(innerObject, copyObject);
            break;
        default:
            break;
        }

        return geometry;
    }

    /**
     * Leaves the handle at 0, and every instance method forwards that 0 to native code until
     * mInnerObject is assigned.
     */
    public LSJGeometry() {
        mInnerObject = 0;
    }

    /**
     * Compares handles, not contents: the result is true only when both wrappers hold the same
     * native handle. geo must not be null, since its field is read directly.
     */
    public boolean IsSameInnerObject(LSJGeometry geo) {
        return mInnerObject == geo.mInnerObject;
    }

    /**
     * Copies from geo into this object: geo's handle is the source argument and this handle the
     * destination. A null geo is ignored, and the boolean result of the native copy is discarded.
     */
    public void copy(LSJGeometry geo) {
        if (geo != null) {
            nativeCopyGeometry(geo.mInnerObject, mInnerObject);
        }
    }

    /**
     * Releases the native object without checking any ownership flag, then zeroes the handle so
     * later calls on this wrapper forward 0.
     */
    public void destroy() {
        nativeDestroy(mInnerObject);
        mInnerObject = 0;
    }

    /**
     * Runs destroy when the garbage collector finalizes the wrapper, so a geometry that was never
     * destroyed explicitly is released at collection time.
     */
    @Override
    public void finalize() throws Throwable {
        destroy();
        super.finalize();
    }

    public EnumAltitudeMode getAltitudeMode() {
        return EnumAltitudeMode.valueOf(nativeGetAltitudeMode(mInnerObject));
    }

    public LSJCameraState getCameraState() {
        // Each call wraps the returned handle in a new LSJCameraState with the copy flag false, so
        // repeated calls give distinct wrappers over whatever handle native code returns.
        long stateInnerObject = nativeGetCameraState(mInnerObject);
        return new LSJCameraState(stateInnerObject, false);
    }

    public int getCustomID() {
        return nativeGetCustomID(mInnerObject);
    }

    public LSJGeoBBox getGeoBBox() {
        // The native method returns a plain Object that is cast here; a value of another class
        // would raise ClassCastException.
        return (LSJGeoBBox) nativeGetGeoBBox(mInnerObject);
    }

    public LSJRect2d getGetBounds() {
        // Same cast pattern as getGeoBBox, here to LSJRect2d.
        return (LSJRect2d) nativeGetBounds(mInnerObject);
    }

    public LSJStyle getHighlightStyle() {
        // Delegates wrapping to LSJStyle.CreateInstance with the copy flag false, the same way
        // getStyle does for the normal style.
        return LSJStyle.CreateInstance(nativeGetHighlightStyle(mInnerObject), false);
    }

    public int getID() {
        return nativeGetID(mInnerObject);
    }

    public String getName() {
        return nativeGetName(mInnerObject);
    }

    public float getPlaySpeed() {
        return nativeGetPlaySpeed(mInnerObject);
    }

    public int getRepeatCount() {
        return nativeGetRepeatCount(mInnerObject);
    }

    public LSJStyle getStyle() {
        return LSJStyle.CreateInstance(nativeGetStyle(mInnerObject), false);
    }

    public int getStyleID() {
        return nativeGetStyleID(mInnerObject);
    }

    public int getTimerInterval() {
        return nativeGetTimerInterval(mInnerObject);
    }

    public EnumGeometryType getType() {
        // Maps the native integer through EnumGeometryType.valueOf, the same mapping
        // CreateInstance uses to choose a subclass.
        return EnumGeometryType.valueOf(nativeGetType(mInnerObject));
    }

    public boolean isAsynLoaded() {
        return nativeIsAsynLoaded(mInnerObject);
    }

    public boolean isEntity() {
        return nativeIsEntity(mInnerObject);
    }

    public boolean isHighLight() {
        return nativeGetHighLight(mInnerObject);
    }

    public boolean isLatLonCoord() {
        return nativeIsLatLonCoord(mInnerObject);
    }

    public boolean isPlaying() {
        return nativeIsPlaying(mInnerObject);
    }

    /**
     * Shifts the geometry by offsets rather than setting a position; moveXY and moveZ forward the
     * same kind of offset for fewer axes.
     */
    public void move(double deltaX, double deltaY, double deltaZ) {
        nativeMove(mInnerObject, deltaX, deltaY, deltaZ);
    }

    public void moveXY(double deltaX, double deltaY) {
        nativeMoveXY(mInnerObject, deltaX, deltaY);
    }

    public void moveZ(double deltaZ) {
        nativeMoveZ(mInnerObject, deltaZ);
    }

    public void play() {
        nativePlay(mInnerObject);
    }

    public void rePlay() {
        nativeRePlay(mInnerObject);
    }

    public void rotate(double rx, double ry, double rz) {
        nativeRotate(mInnerObject, rx, ry, rz);
    }

    public void scale(double sx, double sy, double sz) {
        nativeScale(mInnerObject, sx, sy, sz);
    }

    public void setAltitudeMode(EnumAltitudeMode mode) {
        // A null mode is silently ignored, unlike the style and camera setters, which send handle
        // 0 for null.
        if (mode != null) {
            nativeSetAltitudeMode(mInnerObject, mode.getValue());
        }
    }

    public void setAsynLoaded(boolean asyn) {
        nativeSetAsynLoaded(mInnerObject, asyn);
    }

    /**
     * Passes the state's handle to the native setter, or 0 when state is null.
     */
    public void setCameraState(LSJCameraState state) {
        if (state != null) {
            nativeSetCameraStateCopy(mInnerObject, state.mInnerObject);
        } else {
            nativeSetCameraStateCopy(mInnerObject, 0);
        }
    }

    public void setCustomID(int id) {
        nativeSetCustomID(mInnerObject, id);
    }

    public void setHighLight(boolean highLight) {
        nativeSetHighLight(mInnerObject, highLight);
    }

    public void setHighlightStyle(LSJStyle highlightStyle) {
        // Same null-to-0 rule as setCameraState, applied to the highlight style handle.
        if (highlightStyle != null) {
            nativeSetHighlightStyleCopy(mInnerObject, highlightStyle.mInnerObject);
        } else {
            nativeSetHighlightStyleCopy(mInnerObject, 0);
        }
    }

    public void setLatLonCoord(boolean latlonCoord) {
        nativeSetLatLonCoord(mInnerObject, latlonCoord);
    }

    public void setModified(boolean modified) {
        nativeSetModified(mInnerObject, modified);
    }

    public void setName(String name) {
        nativeSetName(mInnerObject, name);
    }

    public void setPlaySpeed(float playSpeed) {
        nativeSetPlaySpeed(mInnerObject, playSpeed);
    }

    public void setPlaying(boolean play) {
        nativeSetPlaying(mInnerObject, play);
    }

    public void setRepeatCount(int count) {
        nativeSetRepeatCount(mInnerObject, count);
    }

    public void setStyle(LSJStyle style) {
        // Same null-to-0 rule as setHighlightStyle, applied to the normal style handle.
        if (style != null) {
            nativeSetStyleCopy(mInnerObject, style.mInnerObject);
        } else {
            nativeSetStyleCopy(mInnerObject, 0);
        }
    }

    public void setStyleID(int id) {
        nativeSetStyleID(mInnerObject, id);
    }

    public void setTimerInterval(int interval) {
        nativeSetTimerInterval(mInnerObject, interval);
    }

    public void stop() {
        nativeStop(mInnerObject);
    }

    /**
     * All natives are static and take the geometry handle first; no wrapper method above checks
     * its own handle for 0 before calling them.
     */
    public static native void nativeAddRef(long inst);

    public static native boolean nativeCopyGeometry(long srcInst, long dstInst);

    public static native void nativeDestroy(long inst);

    public static native int nativeGetAltitudeMode(long inst);

    public static native Object nativeGetBounds(long inst);

    public static native long nativeGetCameraState(long inst);

    public static native int nativeGetCustomID(long inst);

    public static native long nativeGetExtrudeStyle(long inst);

    public static native Object nativeGetGeoBBox(long inst);

    public static native boolean nativeGetHighLight(long inst);

    public static native long nativeGetHighlightStyle(long inst);

    public static native int nativeGetID(long inst);

    public static native long nativeGetLabel(long inst);

    public static native String nativeGetName(long inst);

    public static native float nativeGetPlaySpeed(long inst);

    public static native int nativeGetRepeatCount(long inst);

    public static native long nativeGetStyle(long inst);

    public static native int nativeGetStyleID(long inst);

    public static native int nativeGetTimerInterval(long inst);

    public static native int nativeGetType(long inst);

    public static native boolean nativeIsAsynLoaded(long inst);

    public static native boolean nativeIsEntity(long inst);

    public static native boolean nativeIsLatLonCoord(long inst);

    public static native boolean nativeIsPlaying(long inst);

    public static native void nativeMove(long inst, double moveX, double moveY, double moveZ);

    public static native void nativeMoveXY(long inst, double moveX, double moveY);

    public static native void nativeMoveZ(long inst, double moveZ);

    public static native void nativePlay(long inst);

    public static native void nativeRePlay(long inst);

    public static native void nativeRotate(long inst, double rx, double ry, double rz);

    public static native void nativeScale(long inst, double sx, double sy, double sz);

    public static native void nativeSetAltitudeMode(long inst, int altitudeMode);

    public static native void nativeSetAsynLoaded(long inst, boolean asyn);

    public static native void nativeSetCameraStateCopy(long inst, long cameraState);

    public static native void nativeSetCustomID(long inst, int customID);

    public static native void nativeSetExtrudeStyleCopy(long insst, long style);

    public static native void nativeSetHighLight(long inst, boolean highLight);

    public static native void nativeSetHighlightStyleCopy(long inst, long style);

    public static native void nativeSetLabelCopy(long inst, long label);

    public static native void nativeSetLatLonCoord(long inst, boolean latlonCoord);

    public static native void nativeSetModified(long inst, boolean modified);

    public static native void nativeSetName(long inst, String name);

    public static native void nativeSetPlaySpeed(long inst, float playSpeed);

    public static native void nativeSetPlaying(long inst, boolean play);

    public static native void nativeSetRepeatCount(long inst, int repeatCount);

    public static native void nativeSetStyleCopy(long inst, long style);

    public static native void nativeSetStyleID(long inst, int id);

    public static native void nativeSetTimerInterval(long inst, int interval);

    public static native void nativeStop(long inst);

}
