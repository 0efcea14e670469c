/*
 * Lists value types with codes 0 to 9, where each code equals the constant's declaration position.
 */
package com.SolneVia.Globe;

// EnumVariantType
public enum EnumVariantType
{
    Null(0),
    Byte(1),
    Short(2),
    Integer(3),
    Long(4),
    Float(5),
    Double(6),
    Time(7),
    Binary(8),
    String(9);

    public int m_nValue = 0;
    EnumVariantType(int nValue)
    {
        m_nValue = nValue;
    }

    public int getValue()
    {
        return m_nValue;
    }

    public static EnumVariantType valueOf(int nValue)
    {
        int nType = nValue;
        int nLen = EnumVariantType.values().length;
        // Indexes values() by the code itself, which is correct because each code equals its
        // ordinal. A code of -1 or 10 falls outside the range and gives Null.
        if (nType >= 0 && nType < nLen)
        {
            return values()[nType];
        }
        return EnumVariantType.Null;
    }
}
