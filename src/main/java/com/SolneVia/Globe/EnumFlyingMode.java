/*
 * Camera flight modes coded 0 to 3 in declaration order; valueOf uses the code as an array index.
 */
package com.SolneVia.Globe;

/**
 * 摄像机漫游模式.
 *
 */
public enum EnumFlyingMode {

    /**
     * 飞向
     */
    FlyingTo(0),
    /**
     * 跳转
     */
    JumpTo(1),
    /**
     * 漫游视点
     */
    FlyingPlay(2),
    /**
     * 环游
     */
    FlyingCircle(3);

    public int m_nValue = 0;

    private EnumFlyingMode(int nValue) {
        m_nValue = nValue;
    }

    public int getValue() {
        return m_nValue;
    }

    /**
     * 将int值转换为EnumFlyingMode的枚举值.
     *
     * @param value
     *            int值
     * @return EnumFlyingMode
     */
    public static EnumFlyingMode valueOf(int value) {
        int count = EnumFlyingMode.values().length;
        // Codes outside 0 to 3 give FlyingTo.
        if (value >= 0 && value < count) {
            return EnumFlyingMode.values()[value];
        }
        return FlyingTo;
    }
}
