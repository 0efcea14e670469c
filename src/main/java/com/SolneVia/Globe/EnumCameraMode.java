/*
 * Camera modes coded 0 to 3 in declaration order; valueOf indexes the constants array by the code.
 */
package com.SolneVia.Globe;

/**
 * 摄像机模式.
 *
 *
 */
public enum EnumCameraMode {
    /**
     * 导航模式
     */
    Navigation(0),

    /**
     * 行走模式
     */
    Walk(1),

    /**
     * 飞行模式
     */
    Fly(2),

    /**
     * 地下模式
     */
    UnderGround(3);

    public int m_nValue = 0;

    private EnumCameraMode(int nValue) {
        m_nValue = nValue;
    }

    public int getValue() {
        return m_nValue;
    }

    /**
     * 将int值转换为EnumCameraMode的枚举值.
     *
     * @param value
     *            int值
     * @return EnumCameraMode
     */
    public static EnumCameraMode valueOf(int value) {
        int count = EnumCameraMode.values().length;
        // Out-of-range input such as 4 or -1 gives Navigation, so callers cannot tell it from a
        // real code 0.
        if (value >= 0 && value < count) {
            return EnumCameraMode.values()[value];
        }
        return Navigation;
    }
}
