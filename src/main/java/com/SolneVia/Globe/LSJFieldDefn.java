/*
 * Plain Java description of a field: its name, width, precision, type, default value and whether
 * nulls are allowed. It is passed to native calls as an object. equals compares all six values.
 */
package com.SolneVia.Globe;

public class LSJFieldDefn {

	public String name;

	public int width;

	public int precision;

	public EnumFieldType type;

	public String defaultValue;

	public boolean isAllowNull = false;

	/**
	 * Defaults: empty name and default value, width 0, precision -1 and type None.
	 */
	public LSJFieldDefn()
	{
		name = "";
		width = 0;
		precision = -1;
		type = EnumFieldType.None;
		defaultValue = "";
		isAllowNull = false;
	}

	public EnumFieldType getType(){
		return this.type;
	}

	/**
	 * getType2 and setType2 work on the enum's int value; setType2 maps through
	 * EnumFieldType.valueOf.
	 */
	public int getType2()
	{
		return this.type.getValue();
	}

	public void setType(EnumFieldType type)
	{
		this.type = type;
	}

	public void setType2(int type)
	{
		this.type = EnumFieldType.valueOf(type);
	}


	public int getWidth()
	{
		return this.width;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public int getPrecision()
	{
		return this.precision;
	}

	public void setPrecision(int precision)
	{
		this.precision = precision;
	}

	public String getDefaultValue()
	{
		return this.defaultValue;
	}

	public void setDefaultValue(String defaultValue)
	{
		this.defaultValue = defaultValue;
	}

	public boolean isAllowNull()
	{
		return this.isAllowNull;
	}

	public void setAllowNull(boolean isAllowNull)
	{
		this.isAllowNull = isAllowNull;
	}

	public String getName()
	{ 
		return this.name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public LSJFieldDefn(String name, int width, int precision, EnumFieldType type, String defaultValue, boolean isAllowNull)
	{
		this.name = name;
		this.width = width;
		this.precision = precision;
		this.type = type;
		this.defaultValue = defaultValue;
		this.isAllowNull = isAllowNull;
	}

	/**
	 * name must be non-null on this side or NullPointerException follows. defaultValue is compared
	 * null-safely, and types are compared by their int values.
	 */
	public boolean equals(Object obj)
	{
		if(!(obj instanceof LSJFieldDefn)){
			return false;
		}

		LSJFieldDefn cmpField = (LSJFieldDefn)obj;
		boolean result = name.equals(cmpField.name) && 
		width == cmpField.width &&
		precision == cmpField.precision &&
		type.getValue() == cmpField.getType().getValue() &&
		(defaultValue == null ? cmpField.defaultValue == null : defaultValue.equals(cmpField.defaultValue)) &&
		isAllowNull == cmpField.isAllowNull;
		return result;
	}
}
