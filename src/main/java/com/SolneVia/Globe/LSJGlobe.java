/*
 * Wraps a native 3D globe scene reached through the handle mInnerObject. Each public method
 * forwards to a static native entry whose first argument is that handle, and these cover camera
 * flights and jumps, screen and scene coordinate conversion, selection and hit testing, edit
 * history, display toggles and rendering settings. On the way in, enums become ints through
 * getValue, points are split into x, y and z, and wrapper objects are reduced to their own
 * mInnerObject. On the way out, returned handles become new wrapper objects, and 0 or null usually
 * becomes a null result. Child objects such as layers, terrains, rulers and renderers are fetched
 * from the engine again on every call rather than cached.
 */
package com.SolneVia.Globe;

import android.graphics.Point;

public class LSJGlobe
{
	/**
	 * Engine handle for the scene, passed unchanged as the first argument of every native call in
	 * this class. This class never reassigns it after construction. The field is public and not
	 * final, so other code can replace it, and every later call then targets the new handle.
	 */
	public long	mInnerObject;

	/**
	 * Only stores a handle that was created elsewhere. Nothing in this class creates or frees the
	 * native scene, so this object does not own the scene's lifetime.
	 */
	public LSJGlobe(long pInnerObj)
	{
		super();
		mInnerObject = pInnerObj;
	}

	/**
	 * Leaves the handle at 0. Until mInnerObject is assigned, every native call made through this
	 * object receives 0 as its scene handle.
	 */
	public LSJGlobe()
	{
		super();
		mInnerObject = 0;
	}

	/**
	 * Like every native entry in this class, it is static and reaches the scene only through the
	 * handle argument. The Java instance therefore keeps no scene state of its own between calls.
	 */
	public static native void nativeFullExtent(long pInnerObject);

	public void fullExtent()
	{
		nativeFullExtent(mInnerObject);
	}

	/**
	 * The altitude mode crosses as the int from EnumAltitudeMode.getValue(), so the Java enum
	 * values and the engine's numbering must stay in step.
	 */
	public static native void nativeFlyTo(long pInnerObject, double dLongitude, double dLatitude, double dViewElevation, double dHeading, double dTilt,
			double dRange, int altitudes);

	/**
	 * Passes its seven values straight through in declaration order. getValue() is called on
	 * altitudes without a check, so a null mode throws NullPointerException before the engine is
	 * reached.
	 */
	public void FlyTo(double dLongitude, double dLatitude, double dViewElevation, double dHeading, double dTilt, double dRange, EnumAltitudeMode altitudes)
	{
		nativeFlyTo(mInnerObject, dLongitude, dLatitude, dViewElevation, dHeading, dTilt, dRange, altitudes.getValue());
	}

	public static native void nativeJumpTo(long pInnerObject, double dLongitude, double dLatitude, double dViewElevation, double dHeading, double dTilt,
			double dRange, int altitudes);

	/**
	 * Takes exactly the same arguments as FlyTo and differs only in calling nativeJumpTo, so any
	 * change to one signature should be mirrored in the other.
	 */
	public void JumpTo(double dLongitude, double dLatitude, double dViewElevation, double dHeading, double dTilt, double dRange, EnumAltitudeMode altitudes)
	{
		nativeJumpTo(mInnerObject, dLongitude, dLatitude, dViewElevation, dHeading, dTilt, dRange, altitudes.getValue());
	}

	/**
	 * The parameter order differs from nativeFlyTo: the altitude mode comes right after the three
	 * coordinates, ahead of heading, tilt and range. Swapping these at a call site would still
	 * compile, because the doubles and the int stay in separate slots.
	 */
	public static native void nativeFlyToPosition(long pInnerObject, double dLongitude, double dLatitude, double dAltitude, int altitudes, double dHeading,
			double dTilt, double dRange);

	/**
	 * The point's x, y and z fill the native longitude, latitude and altitude slots, so callers
	 * must put longitude in x and latitude in y.
	 */
	public void flyToPosition(LSJPoint3d point3d, EnumAltitudeMode altitudes, double dHeading, double dTilt, double dRange)
	{
		// A null point makes the call a silent no-op. The altitude mode gets no such guard and
		// must be non-null.
		if (null == point3d)
			return;
		nativeFlyToPosition(mInnerObject, point3d.x, point3d.y, point3d.z, altitudes.getValue(), dHeading, dTilt, dRange);
	}

	/**
	 * Backs the two-argument flyToPosition. It has no heading, tilt or range parameters, so those
	 * camera values are chosen on the native side.
	 */
	public static native void nativeFlyToPosition1(long pInnerObject, double dLongitude, double dLatitude, double dAltitude, int altitudes);

	/**
	 * Short form of the overload above: the same null guard and the same x, y, z mapping, but no
	 * view angles or range.
	 */
	public void flyToPosition(LSJPoint3d point3d, EnumAltitudeMode altitudes)
	{
		if (null == point3d)
			return;
		nativeFlyToPosition1(mInnerObject, point3d.x, point3d.y, point3d.z, altitudes.getValue());
	}

	/**
	 * The jump variant accepts a range but no heading or tilt, unlike the five-argument
	 * flyToPosition.
	 */
	public static native void nativeJumpToPosition(long pInnerObject, double dLongitude, double dLatitude, double dAltitude, int altitudes, double dRange);

	/**
	 * A null point returns without a call. The altitude mode must be non-null for getValue() to
	 * run.
	 */
	public void jumpToPosition(LSJPoint3d point3d, EnumAltitudeMode altitudes, double dRange)
	{
		if (null == point3d)
			return;
		nativeJumpToPosition(mInnerObject, point3d.x, point3d.y, point3d.z, altitudes.getValue(), dRange);
	}

	/**
	 * Declared to return Object, so screenToScene casts the result. Any non-null value must
	 * therefore be an LSJPoint3d, or the cast throws ClassCastException.
	 */
	public static native Object nativeScreenToScene(long pInnerObject, int sx, int sy);

	public LSJPoint3d screenToScene(int sx, int sy)
	{
		Object point3d = nativeScreenToScene(mInnerObject, sx, sy);
		// A null from the engine is returned as null, so callers must check before reading x, y or
		// z.
		if (null != point3d)
		{
			return (LSJPoint3d) point3d;
		}
		return null;
	}

	public LSJPoint3d screenToScene(Point point)
	{
		// Unpacks an android.graphics.Point into its int fields. The Point must be non-null
		// because point.x is read directly.
		return screenToScene(point.x, point.y);
	}

	public static native Object nativeSceneToScreen(long pInnerObject, double dLongitude, double dLatitude, double dAltitude);

	public Point sceneToScreen(double dLongitude, double dLatitude, double dAltitude)
	{
		// The engine reports the screen position inside an LSJPoint3d held as Object, which is
		// cast below.
		Object pointObj = nativeSceneToScreen(mInnerObject, dLongitude, dLatitude, dAltitude);
		if (null != pointObj)
		{
			LSJPoint3d point3d = (LSJPoint3d) pointObj;
			// Only x and y are kept; z is dropped. Each double is cast to int, which truncates
			// toward zero, so x = 120.9 becomes 120 and y = -3.7 becomes -3.
			return new Point((int) point3d.x, (int) point3d.y);
		}
		return null;
	}

	public Point sceneToScreen(LSJPoint3d point3d)
	{
		// Reads x, y and z as longitude, latitude and altitude. Unlike flyToPosition there is no
		// null guard, so a null point throws NullPointerException.
		return sceneToScreen(point3d.x, point3d.y, point3d.z);
	}

	public static native void nativeSetAction(long pInnerObject, int toolType);

	public void setAction(EnumAction3D action)
	{
		// Sends the action as its int value. getAction maps the engine's int back with
		// EnumAction3D.valueOf, so a set followed by a get round-trips only if the two mappings
		// agree.
		nativeSetAction(mInnerObject, action.getValue());
	}

	public static native int nativeGetAction(long pInnerObject);

	public EnumAction3D getAction()
	{
		// The int read back from the engine is turned into a constant by EnumAction3D.valueOf,
		// which decides what happens when no constant matches.
		return EnumAction3D.valueOf(nativeGetAction(mInnerObject));
	}

	public static native boolean nativeHasSelNode(long pInnerObject);

	public boolean hasSelNode()
	{
		return nativeHasSelNode(mInnerObject);
	}

	public static native long nativeAddPit(long pInnerObject, String pName, long pGeoObject);

	public static native void nativeRemoveLastPit(long pInnerObject);

	public static native void nativeRemovePitByName(long pInnerObject, String name);

	public static native void nativeRemovePitByID(long pInnerObject, long id);

	public static native void nativeRemoveAllPits(long pInnerObject);

	public static native long nativeGetPitByName(long pInnerObject, String name);

	public static native long nativeGetPitByID(long pInnerObject, long id);

	public static native long nativeGetSkyBox(long pInnerObject);

	public static native long nativeGetTerrains(long pInnerObject);

	public static native long nativeGetLayers(long pInnerObject);

	public static native long nativeGetSpaceLayer(long pInnerObject);

	public static native long nativeGetMemoryLayer(long pInnerObject);

	public static native long nativeGetAtmosphere(long pInnerObject);

	public static native long nativeGetScaler(long pInnerObject);

	public static native long nativeGetControlPanel(long pInnerObject);

	public static native long nativeGetAreaRuler(long pInnerObject);

	public static native long nativeGetDistanceRuler(long pInnerObject);

	public static native long nativeGetHeightRuler(long pInnerObject);

	public static native long nativeGetLatLonGrid(long pInnerObject);

	public static native long nativeGetStatusBar(long pInnerObject);

	public static native long nativeGetUnderGroundFloor(long pInnerObject);

	public boolean isSkyBoxVisible()
	{
		// Every visibility getter and setter in this group asks the engine for the renderer handle
		// afresh and hands it to LSJUtility. Nothing is cached, so each toggle acts on whatever
		// object the engine returns at that moment.
		return LSJUtility.getRendererVisible(nativeGetSkyBox(mInnerObject));
	}

	public void setSkyBoxVisible(boolean visible)
	{
		LSJUtility.setRendererVisible(nativeGetSkyBox(mInnerObject), visible);
	}

	public LSJTerrains getTerrains()
	{
		// A handle of 0 becomes null. Otherwise a new LSJTerrains is built on every call, so two
		// calls return two distinct Java objects even when the handle is the same.
		long obj = nativeGetTerrains(mInnerObject);
		if (0 != obj)
		{
			return new LSJTerrains(obj);
		}
		return null;
	}

	public LSJLayers getLayers()
	{
		// Same 0-to-null pattern as getTerrains: a fresh LSJLayers wrapper is built each time a
		// handle comes back.
		long layers = nativeGetLayers(mInnerObject);
		if (0 != layers)
		{
			return new LSJLayers(layers);
		}
		return null;
	}

	public LSJLayer getSpaceLayer()
	{
		// Wraps the returned handle with LSJLayer's one-argument constructor, the same one used
		// for the memory layer, selected-object layer and destination layer.
		long layer = nativeGetSpaceLayer(mInnerObject);
		if (0 != layer)
		{
			return new LSJLayer(layer);
		}
		return null;
	}

	public LSJLayer getMemoryLayer()
	{
		long layer = nativeGetMemoryLayer(mInnerObject);
		if (0 != layer)
		{
			return new LSJLayer(layer);
		}
		return null;
	}

	public boolean isAtmosphereVisible()
	{
		return LSJUtility.getRendererVisible(nativeGetAtmosphere(mInnerObject));
	}

	public void setAtmosphereVisible(boolean visible)
	{
		LSJUtility.setRendererVisible(nativeGetAtmosphere(mInnerObject), visible);
	}

	public boolean isScalerVisible()
	{
		return LSJUtility.getRendererVisible(nativeGetScaler(mInnerObject));
	}

	public void setScalerVisible(boolean visible)
	{
		LSJUtility.setRendererVisible(nativeGetScaler(mInnerObject), visible);
	}

	public boolean isControlPanelVisible()
	{
		return LSJUtility.getRendererVisible(nativeGetControlPanel(mInnerObject));
	}

	public void setControlPanelVisible(boolean visible)
	{
		LSJUtility.setRendererVisible(nativeGetControlPanel(mInnerObject), visible);
	}

	public LSJAreaRuler getAreaRuler()
	{
		// Rulers are wrapped with false as the second argument. This is the same flag
		// getSelectedObject uses for features whose lifetime, per its Javadoc, the engine manages.
		long obj = nativeGetAreaRuler(mInnerObject);
		if (0 != obj)
		{
			return new LSJAreaRuler(obj, false);
		}
		return null;
	}

	public LSJDistanceRuler getDistanceRuler()
	{
		long obj = nativeGetDistanceRuler(mInnerObject);
		if (0 != obj)
		{
			// The distance ruler follows the same 0-to-null rule and the same false flag as the
			// area ruler.
			return new LSJDistanceRuler(obj, false);
		}
		return null;
	}

	public LSJHeightRuler getHeightRuler()
	{
		long obj = nativeGetHeightRuler(mInnerObject);
		if (0 != obj)
		{
			// The height ruler follows the same 0-to-null rule and the same false flag as the area
			// ruler.
			return new LSJHeightRuler(obj, false);
		}
		return null;
	}

	public boolean isLatLonGridVisible()
	{
		return LSJUtility.getRendererVisible(nativeGetLatLonGrid(mInnerObject));
	}

	public void setLatLonGridVisible(boolean visible)
	{
		LSJUtility.setRendererVisible(nativeGetLatLonGrid(mInnerObject), visible);
	}

	public boolean isStatusBarVisible()
	{
		return LSJUtility.getRendererVisible(nativeGetStatusBar(mInnerObject));
	}

	public void setStatusBarVisible(boolean visible)
	{
		LSJUtility.setRendererVisible(nativeGetStatusBar(mInnerObject), visible);
	}

	public boolean isUnderGroundFloorVisible()
	{
		return LSJUtility.getRendererVisible(nativeGetUnderGroundFloor(mInnerObject));
	}

	public void setUnderGroundFloorVisible(boolean visible)
	{
		LSJUtility.setRendererVisible(nativeGetUnderGroundFloor(mInnerObject), visible);
	}

	public static native void nativeAddHudControl(long pInnerObject, long pUIControl);

	public static native long nativeGetHudControlByName(long pInnerObject, String pControlName);

	public static native long nativeGetSceneLight(long pInnerObject);

	public static native void nativeRefresh(long pInnerObj);

	public static native double nativeGetViewRange(long pInnerObject);

	public static native int nativeGetCameraMode(long pInnerObject);

	public static native void nativeSetCameraMode(long pInnerObject, int pCameraMode);

	public static native boolean nativeGetAntialiasing(long pInnerObject);

	public static native void nativeSetAntialiasing(long pInnerObject, boolean bAntialiasing);

	public static native double nativeGetTerrainExra(long pInnerObject);

	public static native void nativeSetTerrainExra(long pInnerObject, double dTerrainExra);

	public static native double nativeGetFlyToPointSpeed(long pInnerObject);

	public static native void nativeSetFlyToPointSpeed(long pInnerObject, double pSpeed);

	public static native double nativeGetFlyAlongLineSpeed(long pInnerObject);

	public static native void nativeSetFlyAlongLineSpeed(long pInnerObject, double pSpeed);

	public static native double nativeGetFlyAlongLineRotateSpeed(long pInnerObject);

	public static native void nativeSetFlyAlongLineRotateSpeed(long pInnerObject, double pSpeed);

	public static native void nativeClearMeasure(long pInnerObject);

	public static native long nativeGetSelectedObject(long pInnerObject);

	public static native long nativeGetSelectedObjectLayer(long pInnerObject);

	public static native void nativeClearSelection(long pInnerObject);

	public static native long nativeHitTest(long pInnerObject, int sx, int sy, boolean bToSurface, boolean bFast);

	public static native boolean nativeIsBothFaceRendered(long pInnerObject);

	public static native void nativeSetBothFaceRendered(long pInnerObject, boolean bBothFaceRendered);

	public static native boolean nativeIsEntityBothFace(long pInnerObject);

	public static native void nativeSetEntityBothFace(long pInnerObject, boolean bBothFaceRendered);

	public static native float nativeGetGroundOpaque(long pInnerObject);

	public static native void nativeSetGroundOpaque(long pInnerObject, float dGroundOpaque);

	public static native void nativeSelDelete(long pInnerObject);

	public static native String nativeGetSceneAmbient(long pInnerObject);

	public static native void nativeSetSceneAmbient(long pInnerObject, String sSceneAmbient);

	public static native int nativeGetSelLevel(long pInnerObject);

	public static native void nativeSetSelLevel(long pInnerObject, int nSelLevel);

	public static native Object nativeGetSelNodePos(long pInnerObject);

	public static native boolean nativeAddToEditHistroy(long pInnerObject, long pLayer, long pFeature, int pFeatureOper);

	public static native void nativeSetDestLayerFeatureAdd1(long pInnerObject, long pSubLayer);

	public static native void nativeSetDestLayerFeatureAdd2(long pInnerObject, int nLayerIndex);

	public static native boolean nativeConnectServer(long pInnerObject, String sRootURI, int iPort, String sUserName, String sUserPWD);

	public static native void nativeUnDoEdit(long pInnerObject);

	public static native void nativeReDoEdit(long pInnerObject);

	public static native int nativeGetEditHistorySize(long pInnerObject);

	public static native void nativeSetEditHistorySize(long pInnerObject, int nMaxSize);

	public static native boolean nativeGetEditSnapObject(long pInnerObject);

	public static native void nativeSetEditSnapObject(long pInnerObject, boolean bSnapObject);

	public static native double nativeGetMinDistance(long pInnerObject);

	public static native void nativeSetMinDistance(long pInnerObject, double dMinDistance);

	public static native double nativeGetMaxDistance(long pInnerObject);

	public static native void nativeSetMaxDistance(long pInnerObject, double dMaxDistance);

	public static native float nativeGetMinTilt(long pInnerObject);

	public static native void nativeSetMinTilt(long pInnerObject, float dMinTilt);

	public static native float nativeGetMaxTilt(long pInnerObject);

	public static native void nativeSetMaxTilt(long pInnerObject, float dMaxTilt);

	public static native String nativeGetUserBackgroundColor(long pInnerObject);

	public static native void nativeSetUserBackgroundColor(long pInnerObject, String sBkColor);

	public static native boolean nativeGetUserBackgroundColorValid(long pInnerObject);

	public static native void nativeSetUserBackgroundColorValid(long pInnerObject, boolean bColorValid);

	public static native int nativeConnectServer2(long pInnerObject, String sRootURI, int iPort, String sUserName, String sUserPWD);

	public static native double nativeGetMinUserBackgroundAlt(long pInnerObject);

	public static native void nativeSetMinUserBackgroundAlt(long pInnerObject, double dAlt);

	public static native double nativeGetMaxUserBackgroundAlt(long pInnerObject);

	public static native void nativeSetMaxUserBackgroundAlt(long pInnerObject, double dAlt);

	public static native int nativeGetCurFlyID(long pInnerObject);

	public static native void nativeSetCurFlyID(long pInnerObject, int nID);

	public static native long nativeHitTest1(long pInnerObject, int sx, int sy, Object nLayerID, Object sPt, boolean bToSurface, boolean bFast, int tolerance);

	public static native void nativeClearAnalysis(long pInnerObject);

	public static native boolean nativeGetTouchRoamingEnable(long pInnerObject);

	public static native void nativeSetTouchRoamingEnable(long pInnerObject, boolean bRoaming);

	public static native long nativeGetDataManager(long pInnerObject);

	public static native void nativeFlyToCameraState(long pInnerObject, long pState);

	public static native void nativeJumpToCameraState(long pInnerObject, long pState);

	public static native long nativeGetCameraState(long pInnerObject);

	public static native void nativeSetCameraState(long pInnerObject, long pState);

	public static native boolean nativeOpenWorkSpace(long pInnerObject, String sHttpUrl);

	public static native void nativeSaveAsWorkSpace(long pInnerObject, String sHttpUrl);

	public static native long nativeGetTrackRectTool(long pInnerObject);

	public static native long nativeGetTrackPolylineTool(long pInnerObject);

	public static native long nativeGetTrackPolygonTool(long pInnerObject);

	public static native long nativeGetTrackPolylineAnalysis(long pInnerObject);

	public static native void nativeClearLastTrackPolyline(long pInnerObject);

	public static native void nativeClearLastTrackPolygon(long pInnerObject);

	public static native long nativeGetDestLayerFeatureAdd(long pInnerObject);

	public static native void nativeFlyToFeature(long pInnerObject, long pFeature, double dHeading, double dTilt, double dRange);

	public static native void nativeFlyToGeometry(long pInnerObject, long pGeo, double dHeading, double dTilt, double dRange);

	public static native void nativeJumpToFeature(long pInnerObject, long pFeature, double dRange);

	public static native void nativeJumpToGeometry(long pInnerObject, long pGeo, double dRange);

	public static native void nativeFlyToFeature1(long pInnerObject, long pFeature);

	public static native void nativeFlyToGeometry1(long pInnerObject, long pGeo);

	public static native void nativeFlyToDestHeading(long pInnerObject, double dHeading);

	public static native int nativeGetSelObjectCount(long pInnerObject);

	public static native void nativeGetSelectObject(long pInnerObject, int pIndex, Object pFeatureID, Object pLayerID);

	public static native long nativeGetAnalysis3D(long pInnerObject);

	public static native void nativeRefreshAnalysis(long pInnerObject);

	public static native int nativeGetMinVectorVisibleSize(long pInnerObject);

	public static native void nativeSetMinVectorVisibleSize(long pInnerObject, int pMinSize);

	public static native int nativeGetMinModelVisibleSize(long pInnerObject);

	public static native void nativeSetMinModelVisibleSize(long pInnerObject, int pMinVisibleSize);

	public static native void nativeContinueFly(long pInnerObject);

	public static native void nativePauseFly(long pInnerObject);

	public static native void nativeStopFly(long pInnerObject);

	public static native boolean nativeGetUsingFBO(long pInnerObject);

	public static native void nativeSetUsingFBO(long pInnerObject, boolean bFbo);

	public static native boolean nativeGetUsingVBO(long pInnerObject);

	public static native void nativeSetUsingVBO(long pInnerObject, boolean bVbo);

	public static native boolean nativeGetUnderGroundLocked(long pInnerObject);

	public static native void nativeSetUnderGroundLocked(long pInnerObject, boolean bLock);

	public static native void nativeFlyAroundCenter(long pInnerObject, double range, int nValueType);

	public static native void nativeFlyAroundCenter1(long pInnerObject);

	public static native void nativeFlyAroundEye(long pInnerObject, double range, int nValueType);

	public static native void nativeFlyAroundEye1(long pInnerObject);

	public static native void nativeFlyAroundPosition(long pInnerObject, double dLongitude, double dLatitude, double dAltitude, boolean bClockwise, double range,
			int nValueType);

	public static native void nativeFlyAroundFeature(long pInnerObject, long pFeature, boolean bClockwise, double range, int nValueType);

	public static native void nativeFlyAroundGeometry(long pInnerObject, long pGeo, boolean bClockwise, double range, int nValueType);

	public static native void nativeFlyEyeAlongWithLine(long pInnerObject, long pGeo);

	public static native void nativeFlyEyeAlongWithLine1(long pInnerObject, long pGeo, int pReSample, double dSpeed, double dDirectionSpeed, boolean bTime,
			double dSpan, boolean bConsistent);

	public static native void nativeFlyEyeAlongWithLine2(long pInnerObject, long pGeo, double dSpeed, double dDirectionSpeed, boolean bTime, double dSpan,
			boolean bConsistent);

	public static native void nativeFlyEyeAlongWithLine3(long pInnerObject, long pGeo, double dSpeed, double dDirectionSpeed, double datas);

	public static native void nativeSetNaviCompass(long pInnerObject, long textAlign, float fLeftOffset, float fTopOffset, float fWidth, float fHeight,
			boolean bShowCompass, boolean bRotateByGlobe);

	public static native void nativeSetNaviCompassImg(long pInnerObject, String image);

	public static native boolean nativeGetModelUseLighting(long pInnerObject);

	public static native void nativeSetModelUseLighting(long pInnerObject, boolean bModelUseLighting);

	public static native boolean nativeGetTerrainUseLighting(long pInnerObject);

	public static native void nativeSetTerrainUseLighting(long pInnerObject, boolean bTerrainUseLighting);

	public static native void nativeCancelDestLayerFeatureAdd(long pInnerObject);

	public static native boolean nativeGetMarbleVisible(long pInnerObject);

	public static native void nativeSetMarbleVisible(long pInnerObject, boolean bMarbleVisible);

	public static native double nativeGetPowerLineLinkVisibleDistance(long pInnerObject);

	public static native void nativeSetPowerLineLinkVisibleDistance(long pInnerObject, double dLinkDistance);

	public static native double nativeGetPowerLineNodeVisibleDistance(long pInnerObject);

	public static native void nativeSetPowerLineNodeVisibleDistance(long pInnerObject, double dNodeDistance);

	public static native long nativeGetGridLevelDiff(long pInnerObject);

	public static native void nativeSetGridLevelDiff(long pInnerObject, long pLevelDiff);

	public static native void nativeSetBkImage(long pInnerObject, String sImageFile);

	public boolean openWorkSpace(String sHttpUrl)
	{
		// Returns the engine's success flag unchanged. The URL string goes through without any
		// checking here.
		return nativeOpenWorkSpace(mInnerObject, sHttpUrl);
	}

	public void saveAsWorkSpace(String sHttpUrl)
	{
		// No result comes back, so a failed save cannot be detected through this method.
		nativeSaveAsWorkSpace(mInnerObject, sHttpUrl);
	}

	public LSJPoint3d getSelNodePos()
	{
		// Same Object-to-LSJPoint3d cast as screenToScene. A null from the engine comes back to
		// the caller as null.
		Object point = nativeGetSelNodePos(mInnerObject);
		if (null != point)
			return (LSJPoint3d) point;
		return null;
	}

	public void SetNaviCompass(EnumAlign textAlign, float fLeftOffset, float fTopOffset, float fWidth, float fHeight, boolean bShowCompass, boolean bRotateByGlobe)
	{
		// The alignment enum is converted with getValue() and passed as the native long parameter.
		// Offsets, sizes and both flags pass through unchanged.
		nativeSetNaviCompass(mInnerObject, textAlign.getValue(), fLeftOffset, fTopOffset, fWidth, fHeight, bShowCompass, bRotateByGlobe);
	}

	public void SetNaviCompassImg(String image)
	{
		nativeSetNaviCompassImg(mInnerObject, image);
	}

	/**
	 * 设置背景图片
	 */
	public void getSelectedObjectLayer(String sImageFile)
	{
		// Forwards the image path unchanged to nativeSetBkImage. The path is neither checked nor
		// converted on the Java side.
		nativeSetBkImage(mInnerObject, sImageFile);
	}

	/**
	 * 获取交互状态
	 * 
	 * @return 交互状态
	 */
	public int getSelLevel()
	{
		// getSelLevel and setSelLevel exchange a raw int with no enum mapping, so no range check
		// happens on the Java side.
		return nativeGetSelLevel(mInnerObject);
	}

	/**
	 * 设置场景环境光
	 * 
	 * @param color
	 *            颜色字符串
	 */
	public void setSceneAmbient(String color)
	{
		// The colour string is passed as-is with no parsing or validation. getSceneAmbient returns
		// the engine's string form.
		nativeSetSceneAmbient(mInnerObject, color);
	}

	/**
	 * 获取场景环境光
	 * 
	 * @return String 颜色字符串
	 */
	public String getSceneAmbient()
	{
		return nativeGetSceneAmbient(mInnerObject);
	}

	/**
	 * 删除选中的对象
	 */
	public void selDelete()
	{
		nativeSelDelete(mInnerObject);
	}

	/**
	 * 设置交互状态
	 */
	public void setSelLevel(int nSelLevel)
	{
		nativeSetSelLevel(mInnerObject, nSelLevel);
	}

	public void refresh()
	{
		nativeRefresh(mInnerObject);
	}

	/**
	 * 获取视距
	 * 
	 * @return double 视距
	 */
	public double getViewRange()
	{
		return nativeGetViewRange(mInnerObject);
	}

	/**
	 * 获取摄像机的模式
	 * 
	 * @return 摄像机的模式
	 */
	public EnumCameraMode getCameraMode()
	{
		// The int from the engine is mapped through EnumCameraMode.valueOf. setCameraMode sends
		// mode.getValue() instead, so a null mode throws before reaching the engine.
		return EnumCameraMode.valueOf(nativeGetCameraMode(mInnerObject));
	}

	/**
	 * 设置摄像机的模式
	 * 
	 * @param mode
	 *            摄像机的模式
	 */
	public void setCameraMode(EnumCameraMode mode)
	{
		nativeSetCameraMode(mInnerObject, mode.getValue());
	}

	/**
	 * 判定场景是否做抗锯齿处理
	 * 
	 * @return boolean
	 */
	public boolean isAntialiasing()
	{
		return nativeGetAntialiasing(mInnerObject);
	}

	/**
	 * 设置场景是否做抗锯齿处理
	 * 
	 * @param antialiasing
	 *            true:抗锯齿 ，false:不做抗锯齿
	 */
	public void setAntialiasing(boolean antialiasing)
	{
		nativeSetAntialiasing(mInnerObject, antialiasing);
	}

	/**
	 * 获取地形高程夸张倍数
	 * 
	 * @return 高程夸张倍数
	 */
	public double getTerrainExra()
	{
		return nativeGetTerrainExra(mInnerObject);
	}

	/**
	 * 设置地形高程夸张倍数
	 * 
	 * @param dTerrainExra
	 *            高程夸张倍数
	 */
	public void setTerrainExra(double dTerrainExra)
	{
		// The exaggeration factor passes through unchanged. This class does not clamp zero or
		// negative values.
		nativeSetTerrainExra(mInnerObject, dTerrainExra);
	}

	/**
	 * 获取位置视角飞行速度
	 * 
	 * @return 飞行速度
	 */
	public double getFlyToPointSpeed()
	{
		return nativeGetFlyToPointSpeed(mInnerObject);
	}

	/**
	 * 设置位置视角飞行速度
	 * 
	 * @param speed
	 *            飞行速度
	 */
	public void setFlyToPointSpeed(double speed)
	{
		// The speed passes through unchanged with no range check. The two along-line speed setters
		// below behave the same way.
		nativeSetFlyToPointSpeed(mInnerObject, speed);
	}

	/**
	 * 获取飞行镜头沿曲线飞行时，镜头位置飞行速度
	 * 
	 * @return 飞行速度
	 */
	public double getFlyAlongLineSpeed()
	{
		return nativeGetFlyAlongLineSpeed(mInnerObject);
	}

	/**
	 * 设置飞行镜头沿曲线飞行时，镜头位置飞行速度
	 * 
	 * @param speed
	 *            飞行速度
	 */
	public void setFlyAlongLineSpeed(double speed)
	{
		nativeSetFlyAlongLineSpeed(mInnerObject, speed);
	}

	/**
	 * 获取飞行镜头沿曲线飞行时，镜头方位角旋转速度
	 * 
	 * @return 旋转速度
	 */
	public double getFlyAlongLineRotateSpeed()
	{
		return nativeGetFlyAlongLineRotateSpeed(mInnerObject);
	}

	/**
	 * 设置飞行镜头沿曲线飞行时，镜头方位角旋转速度
	 * 
	 * @param speed
	 *            旋转速度
	 */
	public void setFlyAlongLineRotateSpeed(double speed)
	{
		nativeSetFlyAlongLineRotateSpeed(mInnerObject, speed);
	}

	/**
	 * 清除所有的距离 面积 高度量算结果
	 */
	public void clearMeasure()
	{
		nativeClearMeasure(mInnerObject);
	}

	/**
	 * 获取选中的对象 注意：对象生命周期由引擎负责
	 * 
	 * @return 选中的对象
	 */
	public LSJFeature getSelectedObject()
	{
		long feature = nativeGetSelectedObject(mInnerObject);
		// A handle of 0 means the engine reported no selected object and yields null. A non-zero
		// handle gets a fresh LSJFeature built with false on every call.
		if (0 != feature)
		{
			return new LSJFeature(feature, false);
		}
		return null;
	}

	public LSJLayer getSelectedObjectLayer()
	{
		// Uses the same 0-to-null pattern, wrapping the handle from nativeGetSelectedObjectLayer
		// in a new LSJLayer.
		long layer = nativeGetSelectedObjectLayer(mInnerObject);
		if (0 != layer)
		{
			return new LSJLayer(layer);
		}
		return null;

	}

	/**
	 * 清除所有的选中对象
	 */
	public void clearSelection()
	{
		nativeClearSelection(mInnerObject);
	}

	/**
	 * 根据屏幕坐标系查找对象
	 * 
	 * @param sx
	 *            屏幕坐标系x
	 * @param sy
	 *            屏幕坐标系y
	 * @param bToSurface
	 *            是否只查找地表对象 true:只查找地表上的对象 false:查找任意位置的对象
	 * @param bFast
	 *            是否快速查找 true:快速查找 false:精确查找
	 * @return 对象 若没有找到则返回null 注意：对象生命周期由引擎负责
	 */
	public LSJFeature hitTest(int sx, int sy, boolean bToSurface, boolean bFast)
	{
		// This overload returns only the feature handle. The five-argument hitTest also returns a
		// layer id and a scene point through LSJSelObjResult.
		long feature = nativeHitTest(mInnerObject, sx, sy, bToSurface, bFast);
		if (0 != feature)
		{
			// Built with false, like getSelectedObject, which matches the note above that the
			// engine manages the object's lifetime.
			return new LSJFeature(feature, false);
		}
		return null;
	}

	/**
	 * 判断实体是否双面渲染
	 * 
	 * @return 如果是双面渲染，则返回true。否则返回false
	 */
	public boolean isBothFaceRendered()
	{
		return nativeIsBothFaceRendered(mInnerObject);
	}

	/**
	 * 设置场景中所有的实体是否双面渲染
	 * 
	 * @param enable
	 *            true 双面渲染;false 不是双面渲染
	 */
	public void setBothFaceRendered(boolean enable)
	{
		nativeSetBothFaceRendered(mInnerObject, enable);
	}

	/**
	 * 得到实体是否双面渲染的设置状态
	 * 
	 * @return 如果是双面渲染，则返回true。否则返回false
	 */
	public boolean isEntityBothFace()
	{
		return nativeIsEntityBothFace(mInnerObject);
	}

	/**
	 * 设置场景实体是否双面渲染
	 * 
	 * @param enable
	 *            true 双面渲染;false 不是双面渲染
	 */
	public void setEntityBothFace(boolean enable)
	{
		nativeSetEntityBothFace(mInnerObject, enable);
	}

	public float getGroundOpaque()
	{
		// Opacity is a float in both directions and is passed through with no clamping in this
		// class.
		return nativeGetGroundOpaque(mInnerObject);
	}

	public void setGroundOpaque(float dGroundOpaque)
	{
		nativeSetGroundOpaque(mInnerObject, dGroundOpaque);
	}

	/**
	 * 从工程中添加一条记录
	 * 
	 * @param pLayer
	 *            要添加这条记录的图层
	 * @param pFeature
	 *            要添加的这条记录
	 * @param pFeatureOper
	 *            记录的动作类型如删除、添加、修改等
	 */
	public void addToEditHistroy(LSJLayer pLayer, LSJFeature pFeature, EnumEditType pFeatureOper)
	{
		// A null layer, a null feature or an operation of EnumEditType.None makes the call a
		// silent no-op, so nothing is sent to the engine.
		if (null == pFeature || null == pLayer || pFeatureOper == EnumEditType.None)
			return;

		// The boolean returned by the native call is discarded, so the caller cannot tell whether
		// the record was accepted.
		nativeAddToEditHistroy(mInnerObject, pLayer.mInnerObject, pFeature.mInnerObject, pFeatureOper.getValue());
	}

	/**
	 * 取消目标图层创建实体
	 */
	public void CancelDestLayerFeatureAdd()
	{
		nativeCancelDestLayerFeatureAdd(mInnerObject);
	}

	/**
	 * 获取当前的目标图层。
	 * 
	 * @return 当前的目标图层，可能返回null
	 */
	public LSJLayer getDestLayerFeatureAdd()
	{
		long layer = nativeGetDestLayerFeatureAdd(mInnerObject);
		// A handle of 0 means there is no destination layer and yields null, as the Javadoc warns.
		if (0 != layer)
		{
			return new LSJLayer(layer);
		}
		return null;

	}

	/**
	 * 设置当前的目标图层
	 * 
	 * @param pLayer
	 *            传入新的目标图层
	 */
	public void SetDestLayerFeatureAdd(LSJLayer pLayer)
	{
		// Reads pLayer.mInnerObject without a check, so a null layer throws NullPointerException
		// rather than clearing the destination.
		nativeSetDestLayerFeatureAdd1(mInnerObject, pLayer.mInnerObject);
	}

	/**
	 * 设置当前目标图层
	 * 
	 * @param pLayerIndex
	 *            参数
	 */
	public void SetDestLayerFeatureAdd(int pLayerIndex)
	{
		// The index is sent through its own native entry, separate from the layer overload.
		nativeSetDestLayerFeatureAdd2(mInnerObject, pLayerIndex);
	}

	/**
	 * 连接服务器
	 */
	public boolean connectServer(String sRootURI, int iPort, String sUserName, String sUserPWD)
	{
		// Returns the engine's boolean. connectServer2 takes the same four arguments but calls a
		// separate native entry that returns an int. Both pass the user name and password through
		// as plain strings.
		return nativeConnectServer(mInnerObject, sRootURI, iPort, sUserName, sUserPWD);
	}

	/**
	 * 撤销上次编辑
	 */
	public void unDoEdit()
	{
		// Neither undo nor redo returns a value, so whether anything was actually undone or redone
		// cannot be seen here.
		nativeUnDoEdit(mInnerObject);
	}

	/**
	 * 重做上次撤销的编辑
	 */
	public void reDoEdit()
	{
		nativeReDoEdit(mInnerObject);
	}

	/**
	 * 获取记录的数量
	 */
	public int getEditHistorySize()
	{
		return nativeGetEditHistorySize(mInnerObject);
	}

	/**
	 * 设置最大可记录的数量
	 */
	public void setEditHistorySize(int pSize)
	{
		// The size passes straight through with no check for zero or negative values.
		nativeSetEditHistorySize(mInnerObject, pSize);
	}

	/**
	 * 获取绘制时是否吸附
	 */
	public boolean isEditSnapObject()
	{
		return nativeGetEditSnapObject(mInnerObject);
	}

	/**
	 * 设置绘制时是否吸附
	 */
	public void setEditSnapObject(boolean isSnapping)
	{
		nativeSetEditSnapObject(mInnerObject, isSnapping);
	}

	/**
	 * 获取最小飞行距离
	 */
	public double getMinDistance()
	{
		return nativeGetMinDistance(mInnerObject);
	}

	/**
	 * 设置最小飞行距离
	 */
	public void setMinDistance(double distance)
	{
		// The Java side never checks that the minimum stays below the maximum, for distance or for
		// tilt. Ordering is left to the caller and the engine.
		nativeSetMinDistance(mInnerObject, distance);
	}

	/**
	 * 获取最大飞行距离
	 */
	public double getMaxDistance()
	{
		return nativeGetMaxDistance(mInnerObject);
	}

	/**
	 * 设置最大飞行距离
	 */
	public void setMaxDistance(double distance)
	{
		nativeSetMaxDistance(mInnerObject, distance);
	}

	/**
	 * 获取飞行视角允许的最小俯角
	 */
	public float getMinTilt()
	{
		return nativeGetMinTilt(mInnerObject);
	}

	/**
	 * 设置飞行视角允许的最小俯角
	 */
	public void setMinTilt(float tilt)
	{
		// Tilt values cross as float, while the distance limits above cross as double.
		nativeSetMinTilt(mInnerObject, tilt);
	}

	/**
	 * 获取飞行视角允许的最大俯角
	 */
	public float getMaxTilt()
	{
		return nativeGetMaxTilt(mInnerObject);
	}

	/**
	 * 设置飞行视角允许的最大俯角
	 */
	public void setMaxTilt(float tilt)
	{
		nativeSetMaxTilt(mInnerObject, tilt);
	}

	/**
	 * 获取背景色
	 */
	public String getUserBackgroundColor()
	{
		return nativeGetUserBackgroundColor(mInnerObject);
	}

	/**
	 * 设置背景色
	 */
	public void setUserBackgroundColor(String backgroundColor)
	{
		nativeSetUserBackgroundColor(mInnerObject, backgroundColor);
	}

	/**
	 * 获取是否启用自定义背景色
	 */
	public boolean isUserBackgroundColorValid()
	{
		return nativeGetUserBackgroundColorValid(mInnerObject);
	}

	/**
	 * 设置是否启用自定义背景色
	 */
	public void setUserBackgroundColorValid(boolean colorValid)
	{
		nativeSetUserBackgroundColorValid(mInnerObject, colorValid);
	}

	/**
	 * 连接服务器
	 */
	public int connectServer2(String sRootURI, int iPort, String sUserName, String sUserPWD)
	{
		// Passes the same arguments as connectServer but returns the int from nativeConnectServer2
		// unchanged.
		return nativeConnectServer2(mInnerObject, sRootURI, iPort, sUserName, sUserPWD);
	}

	/**
	 * 获取最小自定义背景透明高度
	 * 
	 */
	public double getMinUserBackgroundAlt()
	{
		return nativeGetMinUserBackgroundAlt(mInnerObject);
	}

	/**
	 * 设置最小自定义背景透明高度
	 */
	public void setMinUserBackgroundAlt(double minAlt)
	{
		// The minimum and maximum background altitudes are set independently, with no ordering
		// check in this class.
		nativeSetMinUserBackgroundAlt(mInnerObject, minAlt);
	}

	/**
	 * 获取最大自定义背景透明高度
	 */
	public double getMaxUserBackgroundAlt()
	{
		return nativeGetMaxUserBackgroundAlt(mInnerObject);
	}

	/**
	 * 设置最大自定义背景透明高度
	 */
	public void setMaxUserBackgroundAlt(double maxAlt)
	{
		nativeSetMaxUserBackgroundAlt(mInnerObject, maxAlt);
	}

	/**
	 * 获取当前可播放的飞行
	 * 
	 * @return int 可播放的飞行编号
	 */
	public int getCurFlyID()
	{
		return nativeGetCurFlyID(mInnerObject);
	}

	/**
	 * 设置当前可播放的飞行
	 * 
	 * @param nFlyID
	 *            飞行编号
	 */
	public void setCurFlyID(int nFlyID)
	{
		// The fly id passes through as a raw int. No existence check happens on the Java side.
		nativeSetCurFlyID(mInnerObject, nFlyID);
	}

	/**
	 * 根据屏幕坐标系查找对象
	 * 
	 * @param sx
	 *            屏幕坐标系x
	 * @param sy
	 *            屏幕坐标系y
	 * @param bToSurface
	 *            是否只查找地表对象 true:只查找地表上的对象 false:查找任意位置的对象
	 * @param bFast
	 *            是否快速查找 true:快速查找 false:精确查找
	 * @param tolerance
	 *            查找误差范围 整数
	 * @return 对象 注意：对象生命周期由引擎负责
	 */
	public LSJSelObjResult hitTest(int sx, int sy, boolean bToSurface, boolean bFast, int tolerance)
	{
		// A Long holder and an empty LSJPoint3d are created here and passed into the two Object
		// slots of nativeHitTest1. After the call, whatever values they hold are read into the
		// result.
		Long layerID = new Long(0);
		Object sceneObj = new LSJPoint3d();
		long lsObjectInnerObject = nativeHitTest1(mInnerObject, sx, sy, layerID, sceneObj, bToSurface, bFast, tolerance);
		// A zero handle returns null and discards both holders. On a non-zero handle, the handle,
		// the layer id and the point are packed into one LSJSelObjResult.
		if (0 != lsObjectInnerObject)
		{
			return new LSJSelObjResult(lsObjectInnerObject, layerID.longValue(), (LSJPoint3d) sceneObj);
		}
		return null;
	}

	/**
	 * 清除最近一次的分析结果
	 */
	public void clearAnalysis()
	{
		nativeClearAnalysis(mInnerObject);
	}

	public void clearLastTrackPolyline()
	{
		// Acts only through the handle. Nothing comes back to show whether a polyline was there to
		// clear.
		nativeClearLastTrackPolyline(mInnerObject);
	}

	public void clearLastTrackPolygon()
	{
		nativeClearLastTrackPolygon(mInnerObject);
	}

	public boolean isTouchRoamingEnable()
	{
		return nativeGetTouchRoamingEnable(mInnerObject);
	}

	public void setTouchRoamingEnable(boolean bRoaming)
	{
		// Toggles touch roaming on the engine. isTouchRoamingEnable reads the flag back through a
		// separate native getter.
		nativeSetTouchRoamingEnable(mInnerObject, bRoaming);
	}

	/**
	 * 获取数据管理器对象
	 * 
	 * @return LSJDataManager
	 */
	public LSJDataManager getDataManager()
	{
		long dataManager = nativeGetDataManager(mInnerObject);
		// A handle of 0 becomes null. Otherwise a new LSJDataManager wraps the handle on every
		// call.
		if (0 != dataManager)
		{
			return new LSJDataManager(dataManager);
		}
		return null;
	}

	/**
	 * 飞行至指定摄像机参数
	 * 
	 * @param cameraState
	 *            摄像头参数
	 */
	public void flyToCameraState(LSJCameraState cameraState)
	{
		// A null camera state is a silent no-op here, as it is in jumpToCameraState and
		// setCameraState. Otherwise only the state's handle is passed.
		if (null == cameraState)
			return;
		nativeFlyToCameraState(mInnerObject, cameraState.mInnerObject);
	}

	public void jumpToCameraState(LSJCameraState cameraState)
	{
		if (null == cameraState)
			return;
		nativeJumpToCameraState(mInnerObject, cameraState.mInnerObject);
	}

	/**
	 * 获取摄像机的位置状态
	 * 
	 * @return 摄像机的位置状态
	 */
	public LSJCameraState getCameraState()
	{
		long cameraState = nativeGetCameraState(mInnerObject);
		// The wrapper is built first, with true as its second argument, and only then is the
		// engine handle passed to LSJUtility.destroyCameraState. Reversing the two lines would
		// give the constructor a handle that had already been handed to destroyCameraState.
		LSJCameraState cs = new LSJCameraState(cameraState, true);
		LSJUtility.destroyCameraState(cameraState);
		return cs;
	}

	/**
	 * 设置摄像机的位置状态
	 * 
	 * @param cameraState
	 *            摄像机的位置状态
	 */
	public void setCameraState(LSJCameraState cameraState)
	{
		if (null == cameraState)
			return;
		nativeSetCameraState(mInnerObject, cameraState.mInnerObject);
	}

	/**
	 * 继续按路径飞行
	 */
	public void continueFly()
	{
		// continueFly, pauseFly and stopFly take only the scene handle and return nothing, so the
		// playback state cannot be queried through them.
		nativeContinueFly(mInnerObject);
	}

	/**
	 * 暂停按路径飞行
	 */
	public void pauseFly()
	{
		nativePauseFly(mInnerObject);
	}

	/**
	 * 停止飞行
	 */
	public void stopFly()
	{
		nativeStopFly(mInnerObject);
	}

	/**
	 * 获取是否通过VBO绘制
	 */
	public boolean isUsingVBO()
	{
		return nativeGetUsingVBO(mInnerObject);
	}

	/**
	 * 设置是否通过VBO绘制
	 */
	public void setUsingVBO(boolean pUseVBO)
	{
		// The VBO flag and the FBO flag below pass straight through to separate native setters.
		nativeSetUsingVBO(mInnerObject, pUseVBO);
	}

	/**
	 * 获取是否使用FBO
	 */
	public boolean isUsingFBO()
	{
		return nativeGetUsingFBO(mInnerObject);
	}

	/**
	 * 设置是否使用FBO
	 */
	public void setUsingFBO(boolean pUseFBO)
	{
		nativeSetUsingFBO(mInnerObject, pUseFBO);
	}

	/**
	 * 获取地下层是否被锁定
	 * 
	 */
	public boolean isUnderGroundLocked()
	{
		return nativeGetUnderGroundLocked(mInnerObject);
	}

	/**
	 * 设置地下层是否被锁定
	 * 
	 */
	public void setUnderGroundLocked(boolean pIsLock)
	{
		nativeSetUnderGroundLocked(mInnerObject, pIsLock);
	}

	/**
	 * 绕场景中心飞行
	 * 
	 * @param range
	 *            相机到飞行中心的距离
	 * @param nValueType
	 *            角度的取值类型
	 */
	public void flyAroundCenter(double range, EnumFlyRepeatValueType nValueType)
	{
		// The value type is sent as its int via getValue(), so a null enum throws. The no-argument
		// overload calls nativeFlyAroundCenter1 instead and passes no range or type.
		nativeFlyAroundCenter(mInnerObject, range, nValueType.getValue());
	}

	/**
	 * 绕场景中心飞行(默认)
	 */
	public void flyAroundCenter()
	{
		nativeFlyAroundCenter1(mInnerObject);
	}

	/**
	 * 绕视点飞行
	 * 
	 * @param range
	 *            相机到飞行中心的距离
	 * @param nValueType
	 *            角度的取值类型
	 */
	public void flyAroundEye(double range, EnumFlyRepeatValueType nValueType)
	{
		// Same shape as flyAroundCenter but around the eye point. The no-argument form calls
		// nativeFlyAroundEye1.
		nativeFlyAroundEye(mInnerObject, range, nValueType.getValue());
	}

	/**
	 * 绕视点飞行(默认)
	 */
	public void flyAroundEye()
	{
		nativeFlyAroundEye1(mInnerObject);
	}

	/**
	 * 绕位置环绕飞行
	 * 
	 * @param point3d
	 *            飞行中心的位置
	 * @param bClockwise
	 *            飞行方向是否为顺时针
	 * @param range
	 *            相机到飞行中心的距离
	 * @param nValueType
	 *            角度的取值类型
	 */
	public void flyAroundPosition(LSJPoint3d point3d, boolean bClockwise, double range, EnumFlyRepeatValueType nValueType)
	{
		// A null position returns without a call. The x, y and z values map to longitude, latitude
		// and altitude, as in flyToPosition.
		if (null == point3d)
			return;
		nativeFlyAroundPosition(mInnerObject, point3d.x, point3d.y, point3d.z, bClockwise, range, nValueType.getValue());
	}

	/**
	 * 绕要素环绕飞行
	 * 
	 * @param feature
	 *            飞行中心的要素
	 * @param bClockwise
	 *            飞行方向是否为顺时针
	 * @param range
	 *            相机到飞行中心的距离
	 * @param nValueType
	 *            角度的取值类型
	 */
	public void flyAroundFeature(LSJFeature feature, boolean bClockwise, double range, EnumFlyRepeatValueType nValueType)
	{
		if (null == feature)
			return;
		// Only the feature's handle is passed. nValueType must be non-null for getValue().
		nativeFlyAroundFeature(mInnerObject, feature.mInnerObject, bClockwise, range, nValueType.getValue());
	}

	/**
	 * 绕几何体环绕飞行
	 * 
	 * @param pGeo
	 *            飞行中心的几何体
	 * @param bClockwise
	 *            飞行方向是否为顺时针
	 * @param range
	 *            相机到飞行中心的距离
	 * @param nValueType
	 *            角度的取值类型
	 */
	public void flyAroundGeometry(LSJGeometry pGeo, boolean bClockwise, double range, EnumFlyRepeatValueType nValueType)
	{
		if (null == pGeo)
			return;
		// Only the geometry's handle is passed. A null geometry returns early, but a null
		// nValueType still throws.
		nativeFlyAroundGeometry(mInnerObject, pGeo.mInnerObject, bClockwise, range, nValueType.getValue());
	}

	/**
	 * 沿曲线飞行
	 * 
	 * @param pGeo
	 *            飞行曲线
	 */
	public void flyEyeAlongWithLine(LSJGeoPolyline3D pGeo)
	{
		if (null == pGeo)
			return;
		// The one-argument form gives the engine only the line, so speeds and spacing come from
		// the engine's own settings.
		nativeFlyEyeAlongWithLine(mInnerObject, pGeo.mInnerObject);
	}

	/**
	 * 沿曲线飞行
	 * 
	 * @param pGeo
	 *            飞行曲线
	 */
	public void flyEyeAlongWithLine(LSJGeoPolyline3D pGeo, int pReSample, double dSpeed, double dDirectionSpeed, boolean bTime, double dSpan,
			boolean bConsistent)
	{
		if (null == pGeo)
			return;
		// This is the only overload that takes the resample count. All seven arguments pass
		// through in order.
		nativeFlyEyeAlongWithLine1(mInnerObject, pGeo.mInnerObject, pReSample, dSpeed, dDirectionSpeed, bTime, dSpan, bConsistent);
	}

	/**
	 * 沿曲线飞行
	 * 
	 * @param pGeo
	 *            飞行曲线
	 */
	public void flyEyeAlongWithLine(LSJGeoPolyline3D pGeo, double dSpeed, double dDirectionSpeed, boolean bTime, double dSpan, boolean bConsistent)
	{
		if (null == pGeo)
			return;
		// Same as the previous overload but without pReSample, so it calls
		// nativeFlyEyeAlongWithLine2.
		nativeFlyEyeAlongWithLine2(mInnerObject, pGeo.mInnerObject, dSpeed, dDirectionSpeed, bTime, dSpan, bConsistent);
	}

	/**
	 * 获取模型绘制时是否使用光照信息
	 */
	public boolean isModelUseLighting()
	{
		return nativeGetModelUseLighting(mInnerObject);
	}

	/**
	 * 设置模型绘制时是否使用光照信息
	 */
	public void setModelUseLighting(boolean pIsUse)
	{
		// The model lighting flag and the terrain lighting flag below are set through separate
		// native entries.
		nativeSetModelUseLighting(mInnerObject, pIsUse);
	}

	/**
	 * 获取地形绘制时是否使用光照信息
	 */
	public boolean isTerrainUseLighting()
	{
		return nativeGetTerrainUseLighting(mInnerObject);
	}

	/**
	 * 设置地形绘制时是否使用光照信息
	 */
	public void setTerrainUseLighting(boolean pIsUse)
	{
		nativeSetTerrainUseLighting(mInnerObject, pIsUse);
	}

	/**
	 * 获取Marble是否显示
	 */
	public boolean isMarbleVisible()
	{
		return nativeGetMarbleVisible(mInnerObject);
	}

	/**
	 * 设置Marble是否显示
	 */
	public void setMarbleVisible(boolean pIsVisible)
	{
		// The flag passes straight through. isMarbleVisible reads it back from the engine.
		nativeSetMarbleVisible(mInnerObject, pIsVisible);
	}

	/**
	 * 获取PowerLine的Link显示距离
	 */
	public double getPowerLineLinkVisibleDistance()
	{
		return nativeGetPowerLineLinkVisibleDistance(mInnerObject);
	}

	/**
	 * 设置PowerLine的Link显示距离
	 */
	public void setPowerLineLinkVisibleDistance(double dLinkDistance)
	{
		// The link distance and the node distance below are independent doubles with no range
		// check here.
		nativeSetPowerLineLinkVisibleDistance(mInnerObject, dLinkDistance);
	}

	/**
	 * 获取PowerLine的Node显示距离
	 */
	public double getPowerLineNodeVisibleDistance()
	{
		return nativeGetPowerLineNodeVisibleDistance(mInnerObject);
	}

	/**
	 * 设置PowerLine的Node显示距离
	 */
	public void setPowerLineNodeVisibleDistance(double dNodeDistance)
	{
		nativeSetPowerLineNodeVisibleDistance(mInnerObject, dNodeDistance);
	}

	/**
	 * 获取分块显示深度diff
	 */
	public long getGridLevelDiff()
	{
		// The level difference is a long in both directions, matching the native signatures.
		return nativeGetGridLevelDiff(mInnerObject);
	}

	/**
	 * 设置分块显示深度diff
	 */
	public void setGridLevelDiff(long pLevelDiff)
	{
		nativeSetGridLevelDiff(mInnerObject, pLevelDiff);
	}

	public void jumpToFeature(LSJFeature feature, double dRange)
	{
		// A null feature is a silent no-op. The same guard appears in every feature and geometry
		// flight and jump method below.
		if (null == feature)
			return;
		nativeJumpToFeature(mInnerObject, feature.mInnerObject, dRange);
	}

	public void jumpToGeometry(LSJGeometry pGeo, double dRange)
	{
		if (null == pGeo)
			return;
		nativeJumpToGeometry(mInnerObject, pGeo.mInnerObject, dRange);
	}

	public void flyToFeature(LSJFeature feature, double dHeading, double dTilt, double dRange)
	{
		if (null == feature)
			return;
		// Passes heading, tilt and range unchanged. The one-argument flyToFeature calls
		// nativeFlyToFeature1 and supplies no view values.
		nativeFlyToFeature(mInnerObject, feature.mInnerObject, dHeading, dTilt, dRange);
	}

	public void flyToFeature(LSJFeature feature)
	{
		if (null == feature)
			return;
		nativeFlyToFeature1(mInnerObject, feature.mInnerObject);
	}

	public void flyToGeometry(LSJGeometry pGeo, double dHeading, double dTilt, double dRange)
	{
		if (null == pGeo)
			return;
		// Geometry counterpart of flyToFeature: the same null guard and the same argument order.
		nativeFlyToGeometry(mInnerObject, pGeo.mInnerObject, dHeading, dTilt, dRange);
	}

	public void flyToGeometry(LSJGeometry pGeo)
	{
		if (null == pGeo)
			return;
		nativeFlyToGeometry1(mInnerObject, pGeo.mInnerObject);
	}

	public void FlyToDestHeading(double dHeading)
	{
		// No guard is needed because only the scene handle and a double heading are sent.
		nativeFlyToDestHeading(mInnerObject, dHeading);
	}

	/**
	 * 获取当前选中的要素个数
	 */
	public int getSelObjectCount()
	{
		return nativeGetSelObjectCount(mInnerObject);
	}

	/**
	 * 获取指定的选中对象
	 * 
	 * @param pIndex
	 *            索引
	 * @return 要素 注意：对象生命周期由引擎负责
	 */
	public LSJSelObjResult getSelectObject(int pIndex)
	{
		// Two Long holders fill the feature and layer slots of nativeGetSelectObject. The
		// comparisons below unbox whatever they hold after the call.
		Long featureID = new Long(0);
		Long layerID = new Long(0);
		nativeGetSelectObject(mInnerObject, pIndex, featureID, layerID);
		// Null is returned only when both values are 0. If just one is 0, a result is still built.
		if (0 == featureID && 0 == layerID)
			return null;
		// The first constructor slot gets featureID here, whereas hitTest passes the returned
		// handle there. The point slot is null because this lookup supplies no scene position.
		return new LSJSelObjResult(featureID.longValue(), layerID.longValue(), null);
	}

	/**
	 * 获取分析对象
	 */
	public LSJ3DAnalysis getAnalysis3D()
	{
		long analysis3d = nativeGetAnalysis3D(mInnerObject);
		// A handle of 0 becomes null. Otherwise a fresh LSJ3DAnalysis wraps it on every call.
		if (0 != analysis3d)
		{
			return new LSJ3DAnalysis(analysis3d);
		}
		return null;
	}

	/**
	 * 重新刷新分析结果
	 */
	public void refreshAnalysis()
	{
		nativeRefreshAnalysis(mInnerObject);
	}

	/**
	 * 获取矢量绘制时的最小宽度
	 */
	public int getMinVectorVisibleSize()
	{
		return nativeGetMinVectorVisibleSize(mInnerObject);
	}

	/**
	 * 设置矢量绘制时的最小宽度
	 */
	public void setMinVectorVisibleSize(int pMinSize)
	{
		// The vector and model minimum sizes are plain ints passed through with no bounds check in
		// this class.
		nativeSetMinVectorVisibleSize(mInnerObject, pMinSize);
	}

	/**
	 * 获取模型绘制时的最小可见尺寸
	 */
	public int getMinModelVisibleSize()
	{
		return nativeGetMinModelVisibleSize(mInnerObject);
	}

	/**
	 * 设置模型绘制时的最小可见尺寸
	 */
	public void setMinModelVisibleSize(int pMinVisibleSize)
	{
		nativeSetMinModelVisibleSize(mInnerObject, pMinVisibleSize);
	}

	/**
	 * 沿曲线飞行
	 * 
	 * @param pGeo
	 *            飞行曲线
	 */
	public void flyEyeAlongWithLine(LSJGeoPolyline3D pGeo, double dSpeed, double dDirectionSpeed, double dSpan)
	{
		if (null == pGeo)
			return;
		// dSpan goes into the fifth native slot. Unlike the other multi-argument overloads, this
		// one has no bTime or bConsistent flag.
		nativeFlyEyeAlongWithLine3(mInnerObject, pGeo.mInnerObject, dSpeed, dDirectionSpeed, dSpan);
	}
}
