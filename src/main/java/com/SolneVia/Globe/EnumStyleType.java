/*
 * Maps style kinds to integer codes grouped by hundreds: point styles use 100–104, line styles
 * 200–201, polygon styles 300–301 and the 400 block 400–402. valueOf(int) scans the constants in
 * declaration order and returns the first whose code matches.
 */
package com.SolneVia.Globe;

/**
 *
 * LSJStyle的类型
 */
public enum EnumStyleType
{
    None(0),
    MarkerStyle3D(1),
    EntityStyle3D(2),
    PointStyle3D(100),
    SimplePointStyle3D(101),
    IconPointStyle3D(102),
    ModelPointStyle3D(103),
    GeometryPointStyle3D(104),
    LineStyle3D(200),
    SimpleLineStyle3D(201),
    PolygonStyle3D(300),
    SimplePolygonStyle3D(301),
    PipeLineStyle3D(400),
    ElecLineStyle3D(401),
    ExtendSectionLineStyle3D(402);

    public int m_nValue = 0;
    EnumStyleType(int nValue)
    {
        m_nValue = nValue;
    }

    public int getValue()
    {
        return m_nValue;
    }

    public static EnumStyleType valueOf(int nValue)
    {
        for(int i = 0, l = values().length; i < l; i++)
        {
            if(values()[i].getValue() == nValue)
            {
                return values()[i];
            }
        }
        // Any code not listed, for example 105 or 500, resolves to None, the same constant as code
        // 0.
        return EnumStyleType.None;
    }
}
