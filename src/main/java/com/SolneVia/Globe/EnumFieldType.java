/*
 * Field value types whose codes are neither contiguous nor in declaration order (INT64 is 16
 * though declared sixth, then Char 18, Time 22, NText 127, Geometry 128), so valueOf searches by
 * code instead of by position.
 */
package com.SolneVia.Globe;

/**
 * 字段属性类型.
 *
 */
public enum EnumFieldType {

    /**
     * 未知
     */
    None(0),
    /**
     * 布尔型
     */
    Boolean(1),
    /**
     * 字节型
     */
    Byte(2),
    /**
     * 16位整形
     */
    INT16(3),
    /**
     * 32位整形
     */
    INT32(4),
    /**
     * 64位整形
     */
    INT64(16),
    /**
     * 单精度浮点型
     */
    Float(6),
    /**
     * 双精度浮点型
     */
    Double(7),
    /**
     * 日期型
     */
    Date(8),
    /**
     * 二进制大对象
     */
    Binary(9),
    /**
     * 文本型
     */
    Text(10),
    /**
     * 超长二进制对象
     */
    LongBinary(11),
    /**
     * Char类型
     */
    Char(18),
    /**
     * 时间类型
     */
    Time(22),
    /**
     * 时间戳类型
     */
    TimeStamp(23),
    NText(127),
    /**
     * 空间信息字段
     */
    Geometry(128);

    public int m_nValue = 0;

    private EnumFieldType(int nValue) {
        m_nValue = nValue;
    }

    public int getValue() {
        return m_nValue;
    }

    /**
     * 将int值转换为EnumFieldType的枚举值.
     *
     * @param value
     * @return EnumFieldType
     */
    public static EnumFieldType valueOf(int value) {
        int count = EnumFieldType.values().length;
        // Example: 16 returns INT64; 5 or 12, which no constant uses, return None.
        for (int i = 0; i < count; ++i) {
            if (EnumFieldType.values()[i].getValue() == value)
                return EnumFieldType.values()[i];
        }
        return None;
    }
}
