package com.SolneVia.Globe;

/**
 * 缓存类型.
 *
 */
public enum EnumCacheType {

    /**
     * 栅格数据缓存
     */
    RasterCache(0),
    /**
     * 矢量数据缓存
     */
    VectorCache(2),
    /**
     * 模型数据缓存
     */
    ModelCache(3),
    /**
     * 资源数据缓存
     */
    ResourceCache(4),
    /**
     * 无效类型值
     */
    MaxCache(5);

    public int m_nValue = 0;

    private EnumCacheType(int nValue) {
        m_nValue = nValue;
    }

    /**
     * Returns the code given in the constructor, not the ordinal. The codes skip 1.
     */
    public int getValue() {
        return m_nValue;
    }

    /**
     * 将int值转换为EnumCacheType的枚举值.
     *
     * @param value
     * @return EnumCacheType
     */
    public static EnumCacheType valueOf(int value) {
        // Looks up by code, not by position. Unknown values give RasterCache.
        for (EnumCacheType type : EnumCacheType.values()) {
            if (type.m_nValue == value) {
                return type;
            }
        }
        return RasterCache;
    }
}
