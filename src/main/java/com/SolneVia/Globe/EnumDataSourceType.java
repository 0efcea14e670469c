/*
 * Data source types whose codes skip 2 (0, 1, 3, 4, 5, 6), so positions and codes differ after
 * Memory and valueOf must search by code.
 */
package com.SolneVia.Globe;

/**
 * 数据源类型.
 *
 */
public enum EnumDataSourceType {

    /**
     * 未定义
     */
    Undefined(0),
    /**
     * 内存数据源
     */
    Memory(1),
    /**
     * 文件数据源
     */
    File(3),
    /**
     * sqlServer数据源
     */
    SqlServer(4),
    /**
     * Oracle数据源
     */
    Oracle(5),
    /**
     * LDB数据源
     */
    LDB(6);

    public int m_nValue = 0;

    private EnumDataSourceType(int nValue) {
        m_nValue = nValue;
    }

    public int getValue() {
        return m_nValue;
    }

    /**
     * 将int值转换为EnumDataSourceType的枚举值.
     *
     * @param value
     * @return EnumDataSourceType
     */
    public static EnumDataSourceType valueOf(int value) {
        int count = EnumDataSourceType.values().length;
        // Linear scan comparing each constant's code; 2 or any unlisted value returns Undefined,
        // while 3 returns File although File sits at position 2.
        for (int i = 0; i < count; ++i) {
            if (EnumDataSourceType.values()[i].getValue() == value)
                return EnumDataSourceType.values()[i];
        }
        return Undefined;
    }
}
