/*
 * Distance measuring modes with codes 0 to 6 in declaration order; valueOf finds the constant by
 * comparing codes rather than by position, so its result follows the codes even if constants are
 * reordered.
 */
package com.SolneVia.Globe;

/**
 * 距离量算模式.
 *
 */
public enum EnumDistanceMeasureMode {

    /**
     * 地面曲线测距模式
     */
    GroundPolylineMeasure(0),

    /**
     * 空间曲线测距模式
     */
    SpacePolylineMeasure(1),

    /**
     * 地面线测距模式
     */
    GroundLineMeasure(2),

    /**
     * 空间线测距模式
     */
    SpaceLineMeasure(3),

    /**
     * 水平距离模式
     */
    HoriLineMeasure(4),

    /**
     * 垂直距离模式
     */
    VertiLineMeasure(5),

    /**
     * 水平距离、垂直距离、斜距距离模式
     */
    HVSLineMeasure(6);

    public int m_nValue = 0;

    private EnumDistanceMeasureMode(int nValue) {
        m_nValue = nValue;
    }

    public int getValue() {
        return m_nValue;
    }

    /**
     * 将int值转换为EnumDistanceMeasureMode的枚举值.
     *
     * @param value
     * @return EnumDistanceMeasureMode
     */
    public static EnumDistanceMeasureMode valueOf(int value) {
        int count = EnumDistanceMeasureMode.values().length;
        // No match, e.g. 7, falls back to GroundPolylineMeasure, the same constant that code 0
        // gives.
        for (int i = 0; i < count; ++i) {
            if (EnumDistanceMeasureMode.values()[i].getValue() == value)
                return EnumDistanceMeasureMode.values()[i];
        }
        return GroundPolylineMeasure;
    }
}
