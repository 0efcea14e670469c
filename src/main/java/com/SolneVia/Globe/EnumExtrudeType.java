/*
 * Extrusion modes coded 0 to 3 in order; valueOf indexes by the code and falls back to ExtrudeNone
 * for other values.
 */
package com.SolneVia.Globe;

/**
 * 拉伸延伸方向类型.
 *
 */
public enum EnumExtrudeType {
    ExtrudeNone(0),
    ExtrudeValue(1),
    ExtrudeToValue(2),
    ExtrudeToGround(3);

    public int m_nValue = 0;

    private EnumExtrudeType(int nValue) {
        m_nValue = nValue;
    }

    public int getValue() {
        return m_nValue;
    }

    /**
     * 将int值转换为EnumExtrudeType的枚举值.
     *
     * @param value
     * @return EnumExtrudeType
     */
    public static EnumExtrudeType valueOf(int value) {
        int count = EnumExtrudeType.values().length;
        if (value >= 0 && value < count) {
            return EnumExtrudeType.values()[value];
        }
        return ExtrudeNone;
    }
}
