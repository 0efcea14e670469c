/*
 * Nine alignment positions coded 0 to 8 row by row, so code = row * 3 + column; MiddleRight is 1 *
 * 3 + 2 = 5.
 */
package com.SolneVia.Globe;

/**
 * 对齐方式.
 *
 */
public enum EnumAlign {

    TopLeft(0),
    TopCenter(1),
    TopRight(2),
    MiddleLeft(3),
    MiddleCenter(4),
    MiddleRight(5),
    BottomLeft(6),
    BottomCenter(7),
    BottomRight(8);

    public int m_nValue = 0;

    private EnumAlign(int nValue) {
        m_nValue = nValue;
    }

    public int getValue() {
        return m_nValue;
    }

    /**
     * 将int值转换为EnumAlign的枚举值.
     *
     * @param value
     * @return EnumAlign
     */
    public static EnumAlign valueOf(int value) {
        int count = EnumAlign.values().length;
        // Codes equal positions, so the code indexes the array; anything outside 0 to 8 gives
        // TopLeft.
        if (value >= 0 && value < count) {
            return EnumAlign.values()[value];
        }
        return TopLeft;
    }
}
