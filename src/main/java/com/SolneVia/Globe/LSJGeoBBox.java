package com.SolneVia.Globe;

/**
 * 几何包围盒，由 LSJGeometry.getGeoBBox 从 native 层返回
 */
public class LSJGeoBBox {
}
