package com.SolneVia.Globe;

/**
 * 
 * @ClassName: LSJPointStyle3D
 * @Description: 点符号风格
 * 
 */
public class LSJPointStyle3D extends LSJStyle3D {

	/**
	 * Adds no state; the native handle fields come from LSJStyle3D.
	 */
	public LSJPointStyle3D() {
	}
}
