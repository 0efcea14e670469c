/*
 * Static front end to native projection code. It registers a projection from a string to get an
 * int id, selects or removes ids, and converts LSJPoint2d values forward, inverse, or between two
 * ids. Each conversion unpacks the point's x and y, calls its native method, and returns the
 * LSJPoint2d built natively, or null when the native call returns null.
 */
package com.SolneVia.Globe;

/**
 * 
 * @ClassName: LSJProjectManager
 * @Description: 坐标投影
 * 
 */
public class LSJProjectManager {

	// 初始化
	public static void initialize() {
		nativeInitialize();
	}

	public static boolean setCurProject(int nProjectId) {
		return nativeSetCurProject(nProjectId);
	}

	public static boolean removePorject(int nProjectId) {
		return nativeRemovePorject(nProjectId);
	}

	// 自定义投影
	public static int addProject(String strProjStr) {
		return nativeAddProject(strProjStr);
	}

	/**
	 * Passes no project id, unlike the overload that takes nProjectId; a null point throws
	 * NullPointerException.
	 */
	public static LSJPoint2d forward(LSJPoint2d pLLPoint) {
		Object pObject = nativeForward1(pLLPoint.x, pLLPoint.y);

		if (pObject != null) {
			return (LSJPoint2d) pObject;
		}

		return null;
	}

	public static LSJPoint2d inverse(LSJPoint2d pXYPoint) {
		Object pObject = nativeInverse1(pXYPoint.x, pXYPoint.y);

		if (pObject != null) {
			return (LSJPoint2d) pObject;
		}

		return null;
	}

	public static LSJPoint2d forward(LSJPoint2d pLLPoint, int nProjectId) {
		Object pObject = nativeForward2(pLLPoint.x, pLLPoint.y, nProjectId);

		if (pObject != null) {
			return (LSJPoint2d) pObject;
		}

		return null;
	}

	public static LSJPoint2d inverse(LSJPoint2d pXYPoint, int nProjectId) {
		Object pObject = nativeInverse2(pXYPoint.x, pXYPoint.y, nProjectId);

		if (pObject != null) {
			return (LSJPoint2d) pObject;
		}

		return null;
	}

	// 两个投影系内坐标转换
	public static LSJPoint2d transform(LSJPoint2d pXYPoint, int nFromProjId, int nToProjId) {
		// Both ids go to one native call, and a null result is returned as null rather than
		// thrown, so callers must check it.
		Object pObject = nativeTransform(pXYPoint.x, pXYPoint.y, nFromProjId, nToProjId);

		if (pObject != null) {
			return (LSJPoint2d) pObject;
		}

		return null;
	}

	public native static void nativeInitialize();

	public native static boolean nativeSetCurProject(int nProjectId);

	public native static boolean nativeRemovePorject(int nProjectId);

	public native static int nativeAddProject(String strProjStr);

	public native static Object nativeForward1(double x, double y);

	public native static Object nativeInverse1(double x, double y);

	public native static Object nativeForward2(double x, double y, int nProjectId);

	public native static Object nativeInverse2(double x, double y, int nProjectId);

	public native static Object nativeTransform(double x, double y, int nFromProjId, int nToProjId);
}
