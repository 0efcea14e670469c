/*
 * Holds tolerance constants, degree and radian factors and floating-point comparisons, plus two
 * coordinate conversions done in native code that return an LSJPoint3d or null.
 */
package com.SolneVia.Globe;

/**
 * 
 * @ClassName: LSJMath
 * @Description: 数学计算
 * 
 */
public class LSJMath {
	// 误差范围
	public final static double EP = 1.0e-10;
	public final static double NEP = -1.0e-10;
	public final static double HEP = 1.0e-16;
	public final static double HNEP = -1.0e-16;
	public final static double LEP = 1.0e-16;
	public final static double LNEP = -1.0e-16;

	/**
	 * Multiply degrees by DTOR to get radians and radians by RTOD to get degrees; 180 * DTOR
	 * equals Math.PI.
	 */
	public final static double DTOR = Math.PI / 180.0;
	public final static double RTOD = 180.0 / Math.PI;

	public static native Object nativeCartesianToSphericalD(long pLSJMath, double x, double y, double z);

	public static native Object nativeSphericalToCartesianD(long pLSJMath, double dLong, double dLati,
			double dAngle);

	/**
	 * Passes 0 as the first native argument. A null result comes back as null, and any result that
	 * is not an LSJPoint3d would fail the cast.
	 */
	public static LSJPoint3d cartesianToSphericalD(double x, double y, double z) {
		Object pObject = nativeCartesianToSphericalD(0, x, y, z);

		if (pObject != null) {
			return (LSJPoint3d) pObject;
		}

		return null;
	}

	public static LSJPoint3d sphericalToCartesianD(double dLong, double dLati, double dAngle) {
		Object pObject = nativeSphericalToCartesianD(0, dLong, dLati, dAngle);

		if (pObject != null) {
			return (LSJPoint3d) pObject;
		}

		return null;
	}

	/**
	 * Compares raw bit patterns rather than values, so 0.0 and -0.0 are unequal while two NaNs
	 * with the same bits are equal.
	 */
	public static boolean isDoubleEqual(double a1, double a2) {
		long L1 = Double.doubleToLongBits(a1);
		long L2 = Double.doubleToLongBits(a2);
		return (L1 == L2);
	}

	/**
	 * Both bounds are strict, so 1.0e-10 itself is not zero but 9.9e-11 is.
	 */
	public static boolean isDoubleZero(double a) {
		return (a < EP && a > -EP);
	}
	public static boolean isDoubleZero(double a, double b) {
		return (a < b && a > -b);
	}

	public static boolean isDoubleZeroH(double a) {
		return (a < HEP && a > HNEP);
	}

}
