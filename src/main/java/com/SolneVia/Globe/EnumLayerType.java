/*
 * Layer types with codes 0, 1, 3 and 4; the gap at 2 means positions and codes differ from
 * ImageLayer on, so valueOf scans by code.
 */
package com.SolneVia.Globe;

/**
 * 图层类型.
 *
 */
public enum EnumLayerType {

    /**
     * 未定义
     */
    Undefined(0),
    /**
     * 内存图层
     */
    MemoryLayer(1),
    /**
     * 影像图层
     */
    ImageLayer(3),
    /**
     * 要素图层
     */
    FeatureLayer(4);

    public int m_nValue = 0;

    private EnumLayerType(int nValue) {
        m_nValue = nValue;
    }

    public int getValue() {
        return m_nValue;
    }

    /**
     * 将int值转换为EnumLayerType的枚举值.
     *
     * @param value
     * @return EnumLayerType
     */
    public static EnumLayerType valueOf(int value) {
        int count = EnumLayerType.values().length;
        for (int i = 0; i < count; ++i) {
            // Example: 3 returns ImageLayer, which sits at position 2; 2 returns Undefined.
            if (EnumLayerType.values()[i].getValue() == value)
                return EnumLayerType.values()[i];
        }
        return Undefined;
    }
}
