/*
 * Mutable 2D coordinate with public x and y. Equality goes through LSJMath.isDoubleZeroH,
 * emptiness is marked by a -Double.MAX_VALUE sentinel, and helpers build rounded copies of another
 * point.
 */
package com.SolneVia.Globe;

/**
 * 
 * @ClassName: LSJPoint2d
 * @Description: 2D坐标
 * 
 */
public class LSJPoint2d {
	public double x;
	public double y;

	public LSJPoint2d() {
		x = 0;
		y = 0;
	}

	public LSJPoint2d(double x, double y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Treats coordinates as equal when they differ by less than 1e-16. For values of magnitude 1
	 * or more, any nonzero gap is at least 2.2e-16, so this acts as exact equality there, and NaN
	 * coordinates never match.
	 */
	public boolean equals(Object r) {
		/** Ensure that the reference isn't null. */
		if (!(r instanceof LSJPoint2d))
			return false;

		/** Convert the reference back to a pointer. */
		LSJPoint2d rref = (LSJPoint2d) r;

		if (LSJMath.isDoubleZeroH(rref.x - x)
				&& LSJMath.isDoubleZeroH(rref.y - y))
			return true;
		else
			return false;
	}

	/**
	 * Uses only v and ignores this point; floor and round do the same.
	 */
	public LSJPoint2d ceil(LSJPoint2d v) {
		return new LSJPoint2d(Math.ceil(v.x), Math.ceil(v.y));
	}

	public LSJPoint2d floor(LSJPoint2d v) {
		return new LSJPoint2d(Math.floor(v.x), Math.floor(v.y));
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	/**
	 * Only a point with both coordinates exactly -Double.MAX_VALUE is empty, so the default (0, 0)
	 * counts as zero, not empty.
	 */
	public boolean isEmpty() {
		return (Double.doubleToLongBits(x) == Double
				.doubleToLongBits(-Double.MAX_VALUE) && Double
				.doubleToLongBits(y) == Double
				.doubleToLongBits(-Double.MAX_VALUE));
	}

	public boolean isZero() {
		return (LSJMath.isDoubleZeroH(x) && LSJMath.isDoubleZeroH(y));
	}

	public void offset(double dx, double dy) {
		x += dx;
		y += dy;
	}

	/**
	 * Math.round rounds half up, so 2.5 becomes 3 and -2.5 becomes -2, and the long result is
	 * widened back to double.
	 */
	public LSJPoint2d round(LSJPoint2d v) {
		return new LSJPoint2d(Math.round(v.x), Math.round(v.y));
	}

	public void setValue(double dx, double dy) {
		x = dx;
		y = dy;
	}

	public void setX(double dx) {
		x = dx;
	}

	public void setY(double dy) {
		y = dy;
	}

	public String toString() {
		return "{x=" + Double.toString(x) + ",y=" + Double.toString(y) + "}";
	}
}
