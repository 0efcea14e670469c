/*
 * Layer edit kinds coded 0 to 6; valueOf matches by code with a linear scan.
 */
package com.SolneVia.Globe;

/**
 * 图层编辑类型.
 *
 */
public enum EnumEditType {
    None(0),
    Modify(1),

    /**
     * 添加
     */
    Add(2),

    /**
     * 删除
     */
    Delete(3),

    /**
     * 几何参数改变
     */
    GeometryModify(4),

    /**
     * 属性参数改变
     */
    AtrributeModify(5),
    SpaceParamModify(6);

    public int m_nValue = 0;

    private EnumEditType(int nValue) {
        m_nValue = nValue;
    }

    public int getValue() {
        return m_nValue;
    }

    /**
     * 将int值转换为EnumEditType的枚举值.
     *
     * @param value
     *            int值
     * @return EnumEditType
     */
    public static EnumEditType valueOf(int value) {
        int count = EnumEditType.values().length;
        // Unknown values return None, so an unrecognized code and an explicit 0 look the same to
        // the caller.
        for (int i = 0; i < count; ++i) {
            if (EnumEditType.values()[i].getValue() == value)
                return EnumEditType.values()[i];
        }
        return None;
    }
}
