/*
 * Distinguishes a feature (0) from a feature folder (1); valueOf indexes by the code and returns
 * Feature for any other int.
 */
package com.SolneVia.Globe;

/**
 * 要素类型.
 *
 */
public enum EnumFeatureType {

    /**
     * 要素
     */
    Feature(0),
    /**
     * 要素文件夹
     */
    FeatureFolder(1);

    public int m_nValue = 0;

    private EnumFeatureType(int nValue) {
        m_nValue = nValue;
    }

    public int getValue() {
        return m_nValue;
    }

    /**
     * 将int值转换为EnumFeatureType的枚举值.
     *
     * @param value
     * @return EnumFeatureType
     */
    public static EnumFeatureType valueOf(int value) {
        int count = EnumFeatureType.values().length;
        if (value >= 0 && value < count) {
            return EnumFeatureType.values()[value];
        }
        return Feature;
    }
}
