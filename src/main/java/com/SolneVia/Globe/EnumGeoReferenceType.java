/*
 * Spatial reference types coded 0 to 3 in order, mapped back by array position.
 */
package com.SolneVia.Globe;

/**
 * 空间参考类型.
 *
 */
public enum EnumGeoReferenceType {

    /**
     * 局部坐标
     */
    Flat(0),
    /**
     * 经纬度
     */
    LatLon(1),
    /**
     * 投影坐标
     */
    Project(2),
    WebMercator(3);

    public int m_nValue = 0;

    private EnumGeoReferenceType(int nValue) {
        m_nValue = nValue;
    }

    public int getValue() {
        return m_nValue;
    }

    /**
     * 将int值转换为EnumGeoReferenceType的枚举值.
     *
     * @param value
     * @return EnumGeoReferenceType
     */
    public static EnumGeoReferenceType valueOf(int value) {
        int count = EnumGeoReferenceType.values().length;
        // Out-of-range input falls back to LatLon, not to the first constant Flat, so -1 and 1
        // both yield LatLon.
        if (value >= 0 && value < count) {
            return EnumGeoReferenceType.values()[value];
        }
        return LatLon;
    }
}
