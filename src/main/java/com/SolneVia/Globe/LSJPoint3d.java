/*
 * Mutable 3D coordinate with public x, y and z that mirrors LSJPoint2d. Equality holds within
 * 1e-16 per axis, a sentinel test marks emptiness, and helpers build ceiling, floor and rounded
 * copies of a given point.
 */
package com.SolneVia.Globe;

public class LSJPoint3d {
	public double x;
	public double y;
	public double z;

	public LSJPoint3d() {
		x = 0;
		y = 0;
		z = 0;
	}

	public LSJPoint3d(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * All three axes must differ by less than 1e-16, so (1, 2, 3) and (1, 2, 3.0000001) are
	 * unequal, and a NaN on any axis makes the result false.
	 */
	public boolean equals(Object r) {
		/** Ensure that the reference isn't null. */
		if (!(r instanceof LSJPoint3d))
			return false;

		/** Convert the reference back to a pointer. */
		LSJPoint3d rref = (LSJPoint3d) r;

		if (LSJMath.isDoubleZeroH(rref.x - x) && LSJMath.isDoubleZeroH(rref.y - y)
				&& LSJMath.isDoubleZeroH(rref.z - z))
			return true;
		else
			return false;
	}

	/**
	 * Works on v alone and takes none of this point's coordinates, as floor and round also do.
	 */
	public LSJPoint3d ceil(LSJPoint3d v) {
		return new LSJPoint3d(Math.ceil(v.x), Math.ceil(v.y), Math.ceil(v.z));
	}

	public LSJPoint3d floor(LSJPoint3d v) {
		return new LSJPoint3d(Math.floor(v.x), Math.floor(v.y), Math.floor(v.z));
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	/**
	 * A point is empty only when all three coordinates are exactly -Double.MAX_VALUE; one
	 * differing axis makes it non-empty.
	 */
	public boolean isEmpty() {
		return (Double.doubleToLongBits(x) == Double.doubleToLongBits(-Double.MAX_VALUE)
				&& Double.doubleToLongBits(y) == Double.doubleToLongBits(-Double.MAX_VALUE)
				&& Double.doubleToLongBits(z) == Double.doubleToLongBits(-Double.MAX_VALUE));
	}

	public boolean isZero() {
		return (LSJMath.isDoubleZeroH(x) && LSJMath.isDoubleZeroH(y) && LSJMath.isDoubleZeroH(z));
	}

	public void offset(double dx, double dy, double dz) {
		x += dx;
		y += dy;
		z += dz;
	}

	public LSJPoint3d round(LSJPoint3d v) {
		return new LSJPoint3d(Math.round(v.x), Math.round(v.y), Math.round(v.z));
	}

	public void setValue(double dx, double dy, double dz) {
		x = dx;
		y = dy;
		z = dz;
	}

	public void setX(double dx) {
		x = dx;
	}

	public void setY(double dy) {
		y = dy;
	}

	public void setZ(double dz) {
		z = dz;
	}

	/**
	 * Unlike LSJPoint2d, prints bare comma-separated values, for example 1.0,2.0,3.0, with no
	 * braces or names.
	 */
	public String toString() {
		return Double.toString(x) + "," + Double.toString(y) + "," + Double.toString(z);
	}
}
