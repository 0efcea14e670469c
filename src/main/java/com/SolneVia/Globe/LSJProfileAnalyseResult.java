/*
 * Plain holder for a profile analysis result: a point array, a line length, and start, end,
 * minimum and maximum points. All are kept in public fields that the accessors read and write
 * directly.
 */
package com.SolneVia.Globe;

/**
 * 
 * @ClassName: LSJProfileAnalyseResult
 * 
 */
public class LSJProfileAnalyseResult {
	/**
	 * The array and points default to null and the length to 0 until they are set.
	 */
	public LSJPoint3d pPoints[] = null;
	public double dLineLength = 0;
	public LSJPoint3d pPntMin = null;
	public LSJPoint3d pPntMax = null;
	public LSJPoint3d pPntStart = null;
	public LSJPoint3d pPntEnd = null;

	public LSJProfileAnalyseResult() {
	}

	public double getLineLength() {
		return dLineLength;
	}

	public LSJPoint3d getPntEnd() {
		return pPntEnd;
	}

	public LSJPoint3d getPntMax() {
		return pPntMax;
	}

	public LSJPoint3d getPntMin() {
		return pPntMin;
	}

	public LSJPoint3d getPntStart() {
		return pPntStart;
	}

	/**
	 * Returns the stored array itself, so changing its elements changes this result.
	 */
	public LSJPoint3d[] getPoints() {
		return pPoints;
	}

	public void setLineLength(double dLineLength) {
		this.dLineLength = dLineLength;
	}

	/**
	 * Keeps the caller's reference, while the coordinate overloads store a new point.
	 */
	public void setPntEnd(LSJPoint3d pPntEnd) {
		this.pPntEnd = pPntEnd;
	}

	public void setPntEnd(double x, double y, double z) {
		pPntEnd = new LSJPoint3d(x, y, z);
	}

	public void setPntMax(LSJPoint3d pPntMax) {
		this.pPntMax = pPntMax;
	}

	public void setPntMax(double x, double y, double z) {
		pPntMax = new LSJPoint3d(x, y, z);
	}

	public void setPntMin(LSJPoint3d pPntMin) {
		this.pPntMin = pPntMin;
	}

	public void setPntMin(double x, double y, double z) {
		pPntMin = new LSJPoint3d(x, y, z);
	}

	public void setPntStart(LSJPoint3d pPntStart) {
		this.pPntStart = pPntStart;
	}

	public void setPntStart(double x, double y, double z) {
		pPntStart = new LSJPoint3d(x, y, z);
	}

	/**
	 * Stores the array reference as given, without copying it.
	 */
	public void setPoints(LSJPoint3d[] pPoints) {
		this.pPoints = pPoints;
	}

}
