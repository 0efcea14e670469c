/*
 * Unit for a fly-through repeat value, milliseconds (0) or degrees (1); valueOf maps by array
 * position and returns MiliSeconds for other ints.
 */
package com.SolneVia.Globe;

/**
 * 漫游重播方式.
 *
 */
public enum EnumFlyRepeatValueType {

    /**
     * 毫秒
     */
    MiliSeconds(0),

    /**
     * 度
     */
    Degrees(1);

    public int m_nValue = 0;

    private EnumFlyRepeatValueType(int nValue) {
        m_nValue = nValue;
    }

    public int getValue() {
        return m_nValue;
    }

    /**
     * 将int值转换为EnumFlyRepeatValueType的枚举值.
     *
     * @param value
     *            int值
     * @return EnumFlyRepeatValueType
     */
    public static EnumFlyRepeatValueType valueOf(int value) {
        int count = EnumFlyRepeatValueType.values().length;
        if (value >= 0 && value < count) {
            return EnumFlyRepeatValueType.values()[value];
        }
        return MiliSeconds;
    }
}
