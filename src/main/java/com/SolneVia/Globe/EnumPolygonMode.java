/*
 * Enumerates polygon drawing modes with the fixed codes 1 to 3. valueOf(int) maps a code back to
 * its constant and falls back to Solid for any code it does not know.
 */
package com.SolneVia.Globe;

/**
 * 多边形的模式
 */
public enum EnumPolygonMode
{
	Points(1),
	Wireframe(2),
	Solid(3);

	public int m_nValue = 3;
	EnumPolygonMode(int nValue)
	{
		m_nValue = nValue;
	}
	
	public int getValue()
	{
		return m_nValue;
	}
	
	public static EnumPolygonMode valueOf(int nValue)
	{
		for(int i = 0, l = values().length; i < l; i++)
		{
		   if(values()[i].getValue() == nValue)
		   {
			   return values()[i];
		   }
		}
		return EnumPolygonMode.Solid;
	}
}
