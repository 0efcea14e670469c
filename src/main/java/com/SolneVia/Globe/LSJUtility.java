/*
 * Static helpers that pass raw native handles, file names or scale factors straight to native
 * calls, plus one plain Java distance function.
 */
package com.SolneVia.Globe;

// 其他工具。
public class LSJUtility {
	public static native void nativeDestroyCameraState(long innerObject);
	public static native int nativeGetFeatureType(long innerObject);
	public static native boolean nativeGetRendererVisible(long innerObject);
	public static native boolean nativeIsDatasetSupportTerrain(String name);
	public static native void nativeSetRendererVisible( long innerObject, boolean value);
	/**
	 * Sends separate horizontal and vertical DPI scale factors to the native side.
	 */
	public static native void nativeUpdateDevDPIScale( float fDevDPIScaleX,float fDevDPIScaleY);
	// 删除dir
	public static native void nativeRemoveKMZFileTempDir(String kmzFileName);
	// 获取kmz的dir
	public static native String nativeGetKMZFileTempDir(String kmzFileName);

	public static boolean IsDatasetSupportTerrain(String name) {
		return nativeIsDatasetSupportTerrain(name);
	}
	
	public static void UpdateDevDPIScale(float x, float y) {
		nativeUpdateDevDPIScale(x, y);
	}
	
	/**
	 * Works on the same per-file directory that getKMZFileTempDir reports, keyed by the KMZ file
	 * name.
	 */
	public static void removeKMZFileTempDir(String kmzFileName) {
		nativeRemoveKMZFileTempDir(kmzFileName);
	}
	
	public static String getKMZFileTempDir(String kmzFileName) {
		return nativeGetKMZFileTempDir(kmzFileName);
	}
	
	public static void destroyCameraState(long innerObject) {
		nativeDestroyCameraState(innerObject);
	}
	
	// 获取两点之间的距离
	public static double getDist(double x1, double y1, double x2, double y2) {
		// Planar Euclidean distance; for example, (0,0) to (3,4) gives sqrt(9+16) = 5.
		return Math.sqrt((x2-x1)*(x2-x1)+(y2-y1)*(y2-y1));
	}
	
	/**
	 * The native int is mapped through EnumFeatureType.valueOf.
	 */
	public static EnumFeatureType getFeatureType(long innerObject) {
		return EnumFeatureType.valueOf(nativeGetFeatureType(innerObject));
	}
	
	public static boolean getRendererVisible(long innerObject) {
		return nativeGetRendererVisible(innerObject);
	}
	
	public static void setRendererVisible(long innerObject, boolean value) {
		nativeSetRendererVisible(innerObject, value);
	}
}
