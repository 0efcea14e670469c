package com.SolneVia.Globe;

/**
 * Result holder for a line horizontal/vertical distance measurement. All fields are public and can
 * also be set directly.
 */
public class LSJLineHVDistanceResult {

	public LSJPoint3d pntIntersectProPoint1;
	public LSJPoint3d pntIntersectProPoint2;
	public LSJPoint3d pntIntersectPoint1;
	public LSJPoint3d pntIntersectPoint2;
	public double dTotalLen;

	/**
	 * Points start as null and the length starts at 0, so readers must handle unset points.
	 */
	public LSJLineHVDistanceResult() {
		this.pntIntersectProPoint1 = null;
		this.pntIntersectProPoint2 = null;
		this.pntIntersectPoint1 = null;

		this.pntIntersectPoint2 = null;
		this.dTotalLen = 0;
	}

	/**
	 * Get the first point of line
	 * 
	 * @return the first point of line
	 */
	public LSJPoint3d getPntIntersectPoint1() {
		return pntIntersectPoint1;
	}

	/**
	 * Get the second point of line
	 * 
	 * @return the second point of line
	 */
	public LSJPoint3d getPntIntersectPoint2() {
		return pntIntersectPoint2;
	}

	/**
	 * Get the first point of projected line
	 * 
	 * @return the first point of projected line
	 */
	public LSJPoint3d getPntIntersectProPoint1() {
		return pntIntersectProPoint1;
	}

	/**
	 * Get the second point of projected line
	 * 
	 * @return the second point of projected line
	 */
	public LSJPoint3d getPntIntersectProPoint2() {
		return pntIntersectProPoint2;
	}

	/**
	 * Get the total length of horizontal and vertical distance
	 * 
	 * @return the total length of horizontal and vertical distance
	 */
	public double getTotalLen() {
		return dTotalLen;
	}

	/**
	 * Set the first point of line
	 * 
	 * @param pntIntersectPoint1
	 */
	public void setPntIntersectPoint1(LSJPoint3d pntIntersectPoint1) {
		this.pntIntersectPoint1 = pntIntersectPoint1;
	}

	/**
	 * Set the second point of line
	 * 
	 * @param pntIntersectPoint2
	 */
	public void setPntIntersectPoint2(LSJPoint3d pntIntersectPoint2) {
		this.pntIntersectPoint2 = pntIntersectPoint2;
	}

	/**
	 * Set the first point of projected line
	 * 
	 * @param pntIntersectProPoint1
	 */
	public void setPntIntersectProPoint1(LSJPoint3d pntIntersectProPoint1) {
		this.pntIntersectProPoint1 = pntIntersectProPoint1;
	}

	/**
	 * Set the second point of projected line
	 * 
	 * @param pntIntersectProPoint2
	 */
	public void setPntIntersectProPoint2(LSJPoint3d pntIntersectProPoint2) {
		this.pntIntersectProPoint2 = pntIntersectProPoint2;
	}

	/**
	 * Set the total length of horizontal and vertical distance
	 * 
	 * @param dTotalLen
	 */
	public void setTotalLen(double dTotalLen) {
		this.dTotalLen = dTotalLen;
	}

	/**
	 * set the first point of line
	 * 
	 * @param x
	 *            the x coordinate
	 * @param y
	 *            the y coordinate
	 * @param z
	 *            the z coordinate
	 * 
	 */
	public void setPntIntersectPoint1(double x, double y, double z) {
		// Each coordinate overload replaces the field with a new point instead of changing the
		// existing one, so a point previously returned by a getter is left unchanged.
		this.pntIntersectPoint1 = new LSJPoint3d(x, y, z);

	}

	/**
	 * set the second point of line
	 * 
	 * @param x
	 *            the x coordinate
	 * @param y
	 *            the y coordinate
	 * @param z
	 *            the z coordinate
	 * 
	 */
	public void setPntIntersectPoint2(double x, double y, double z) {
		this.pntIntersectPoint2 = new LSJPoint3d(x, y, z);

	}

	/**
	 * set the first point of projected line
	 * 
	 * @param x
	 *            the x coordinate
	 * @param y
	 *            the y coordinate
	 * @param z
	 *            the z coordinate
	 * 
	 */
	public void setPntIntersectProPoint1(double x, double y, double z) {
		this.pntIntersectProPoint1 = new LSJPoint3d(x, y, z);

	}

	/**
	 * set the second point of projected line
	 * 
	 * @param x
	 *            the x coordinate
	 * @param y
	 *            the y coordinate
	 * @param z
	 *            the z coordinate
	 * 
	 */
	public void setPntIntersectProPoint2(double x, double y, double z) {
		this.pntIntersectProPoint2 = new LSJPoint3d(x, y, z);

	}
}
