/*
 * Vertical placement of a model against its anchor point, coded 0 to 2 and mapped back by array
 * position.
 */
package com.SolneVia.Globe;

public enum EnumEntityAlign {

    BottomCenter(0),  // 模型底面与顶点平齐 贴地对齐
    MiddleCenter(1),  // 模型中心与顶点平齐
    TopCenter(2);  // 模型顶面与顶点平齐

    public int m_nValue = 0;

    private EnumEntityAlign(int nValue) {
        m_nValue = nValue;
    }

    public int getValue() {
        return m_nValue;
    }

    /**
     * 将int值转换为EnumEntityAlign的枚举值.
     *
     * @param value
     * @return EnumEntityAlign
     */
    public static EnumEntityAlign valueOf(int value) {
        int count = EnumEntityAlign.values().length;
        // Anything outside 0 to 2 gives BottomCenter.
        if (value >= 0 && value < count) {
            return EnumEntityAlign.values()[value];
        }
        return BottomCenter;
    }
}
