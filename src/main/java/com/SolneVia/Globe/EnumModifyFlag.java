/*
 * Feature change states with codes 0, 1, 2, 4 and 8; valueOf matches exact codes only.
 */
package com.SolneVia.Globe;

/**
 * 要素修改状态.
 *
 */
public enum EnumModifyFlag {

    None(0),

    Exist(1),

    /**
     * 修改
     */
    Modified(2),

    /**
     * 添加
     */
    Add(4),

    /**
     * 删除
     */
    Delete(8);

    public int m_nValue = 0;

    private EnumModifyFlag(int nValue) {
        m_nValue = nValue;
    }

    public int getValue() {
        return m_nValue;
    }

    /**
     * 将int值转换为EnumModifyFlag的枚举值.
     *
     * @param value
     * @return EnumModifyFlag
     */
    public static EnumModifyFlag valueOf(int value) {
        int count = EnumModifyFlag.values().length;
        for (int i = 0; i < count; ++i) {
            // A sum of codes such as 6 (Modified plus Add) matches no constant and returns None.
            if (EnumModifyFlag.values()[i].getValue() == value)
                return EnumModifyFlag.values()[i];
        }
        return None;
    }
}
