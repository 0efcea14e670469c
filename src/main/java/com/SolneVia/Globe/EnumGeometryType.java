/*
 * Geometry kinds whose codes are grouped by hundreds: 0 and 1 for empty and multi-geometry, 200
 * for the 2D polygon, 300s for static 3D objects, 400s for dynamic objects and effects, 500s for
 * entities. Because the codes are sparse, valueOf finds a constant by comparing codes one by one,
 * and the declaration order does not matter to lookup.
 */
package com.SolneVia.Globe;

/**
 * 对象类型
 *
 */
public enum EnumGeometryType {

	/**
	 * Geometry空对象
	 */
	 GeoNone(0),
	/**
	 * GeoMultiGeometry对象
	 */
    GeoMultiGeometry(1),
	/**
	 * GeoPolygon2D对象
	 */
    GeoPolygon2D(200),
	/**
	 * 三维点对象
	 */
    GeoPoint3D(300),
	/**
	 * 标注对象
	 */
    GeoMarker(301),
	/**
	 * 三维线对象
	 */
    GeoPolyline3D(302),
	/**
	 * 三维面对象
	 */
    GeoPolygon3D(303),
	/**
	 * 三维文本对象
	 */
    GeoText3D(304),
	/**
	 * 三维模型对象
	 */
    GeoModel(305),
	/**
	 * 叠加面对象
	 */
    GeoGroundOverlay(306),
	/**
	 * 挖坑对象
	 */
    GeoPit(307),
	/**
	 * 动态点
	 */
    GeoDynamicPoint3D(400),
	/**
	 * 动态标注
	 */
    GeoDynamicMarker(401),
	/**
	 * 动态模型
	 */
    GeoDynamicModel(402),
	/**
	 * 动态路线
	 */
    GeoDynamicRoute(403),
	/**
	 * 喷泉
	 */
    GeoFountain(404),
	/**
	 * 水
	 */
    GeoWater(405),
	/**
	 * 序列特效
	 */
    GeoFrameAnimation(406),
	/**
	 *动态贴图
	 */
    GeoDynamicImagePolygon3D(407),
	/**
	 * 无类型的特效
	 */
    GeoFX(408),
	/**
	 * 粒子特效
	 */
    GeoParticle(409),

    /**
     * Closes the 400 range at 410.
     */
    GeoSpark(410),
	/**
	 * 实体对象
	 */
    GeoEntity(500),
	/**
	 * 组合实体对象
	 */
    GeoGroupEntity(501),
	/**
	 * 电力线对象
	 */
    GeoPowerLine(502),
	/**
	 * 电力线节点
	 */
    GeoPowerLineNode(503),
	/**
	 * 电力线路连接线
	 */
    GeoPowerLineLink(504),

    /**
     * 505 through 521 continue the entity range without gaps.
     */
    GeoLinkLine(505),

    GeoBoxEntity(506),

    GeoSphereEntity(507),

    GeoEllipsoidEntity(508),

    GeoRangeEllipsoidEntity(509),

    GeoCylinderEntity(510),

    GeoFrustumEntity(511),

    GeoEllipCylinderEntity(512),

    GeoEllipFrustumEntity(513),

    GeoRangeEllipCylinderEntity(514),

    GeoRangeEllipFrustumEntity(515),

    GeoPipeEntity(516),

    GeoPipeFrustumEntity(517),

    GeoEllipPipeEntity(518),

    GeoEllipPipeFrustumEntity(519),

    GeoRangeEllipPipeEntity(520),

    GeoRangeEllipPipeFrustumEntity(521);

    public int m_nValue = 0;

    private EnumGeometryType(int nValue) {
        m_nValue = nValue;
    }

    public int getValue() {
        return m_nValue;
    }

    /**
     * 将int值转换为EnumGeometryType的枚举值.
     *
     * @param value
     * @return EnumGeometryType
     */
    public static EnumGeometryType valueOf(int value) {
        int count = EnumGeometryType.values().length;
        for (int i = 0; i < count; ++i) {
            // Example: 305 returns GeoModel; 2, 308 or 522, which no constant uses, return
            // GeoNone.
            if (EnumGeometryType.values()[i].getValue() == value)
                return EnumGeometryType.values()[i];
        }
        return GeoNone;
    }
}
