/*
 * Line dash styles coded 0 to 5 in declaration order; valueOf indexes by the code.
 */
package com.SolneVia.Globe;

/**
 * 线类型.
 *
 */
public enum EnumLineType {

    /**
     * 实线
     */
    Solid(0),

    /**
     * 虚线
     */
    Dash(1),
    /**
     * 点线
     */
    Dot(2),
    /**
     * 虚线点线
     */
    DashDot(3),
    /**
     * 虚线双点线
     */
    DashDotDot(4),
    /**
     * 自定义
     */
    Custom(5);

    public int m_nValue = 0;

    private EnumLineType(int nValue) {
        m_nValue = nValue;
    }

    public int getValue() {
        return m_nValue;
    }

    /**
     * 将int值转换为EnumLineType的枚举值.
     *
     * @param value
     * @return EnumLineType
     */
    public static EnumLineType valueOf(int value) {
        int count = EnumLineType.values().length;
        // Any value outside 0 to 5 gives Solid.
        if (value >= 0 && value < count) {
            return EnumLineType.values()[value];
        }
        return Solid;
    }
}
