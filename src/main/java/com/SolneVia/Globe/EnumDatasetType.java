/*
 * Dataset types coded 0 to 9 in declaration order; valueOf maps an int back by array position,
 * which holds only while each code equals its position.
 */
package com.SolneVia.Globe;

/**
 * 数据集类型.
 *
 */
public enum EnumDatasetType {

    /**
     * 未定义
     */
    Undefined(0),
    /**
     * 内存数据集
     */
    MEMORY(1),
    /**
     * 要素数据集
     */
    FEATURE(2),
    /**
     * 网络图层数据集
     */
    Network(3),
    /**
     *插件栅格数据集
     */
    RasterPlugin(4),
    /**
     * 缓存栅格数据集
     */
    RasterCache(5),
    /**
     * 金字塔栅格数据集
     */
    RasterPyramid(6),
    /**
     * 插件矢量数据集
     */
    VectorPlugin(7),
    /**
     * 缓存矢量数据集
     */
    FeatureCache(8),
    /**
     * 金字塔矢量数据集
     */
    VectorPyramid(9);

    public int m_nValue = 0;

    private EnumDatasetType(int nValue) {
        m_nValue = nValue;
    }

    public int getValue() {
        return m_nValue;
    }

    /**
     * 将int值转换为EnumDatasetType的枚举值.
     *
     * @param value
     * @return EnumDatasetType
     */
    public static EnumDatasetType valueOf(int value) {
        int count = EnumDatasetType.values().length;
        // Example: 5 gives RasterCache; 10 or a negative value gives Undefined.
        if (value >= 0 && value < count) {
            return EnumDatasetType.values()[value];
        }
        return Undefined;
    }
}
