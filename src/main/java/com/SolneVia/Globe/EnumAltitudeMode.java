/*
 * Altitude modes with codes 0 to 2 matching declaration order, converted back from int by array
 * position.
 */
package com.SolneVia.Globe;

/**
 * 高程模式
 *
 */
public enum EnumAltitudeMode {

    /*
     *贴地
     */
    ClampToGround(0),

    /**
     * 相对于地形高程
     */
    RelativeToGround(1),
    /**
     * 绝对高度
     */
    Absolute(2);

    public int m_nValue = 0;

    private EnumAltitudeMode(int nValue) {
        m_nValue = nValue;
    }

    public int getValue() {
        return m_nValue;
    }

    /**
     * 将int值转换为EnumAltitudeMode值.
     *
     * @param value
     * @return EnumAltitudeMode
     */
    public static EnumAltitudeMode valueOf(int value) {
        int count = EnumAltitudeMode.values().length;
        // Any value other than 0, 1 or 2 falls back to ClampToGround, the same result as code 0.
        if (value >= 0 && value < count) {
            return EnumAltitudeMode.values()[value];
        }
        return ClampToGround;
    }
}
