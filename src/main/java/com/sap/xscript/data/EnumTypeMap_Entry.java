/*
 * Key and value pair filled by EnumTypeMap.entries; the key starts as an empty string, and the
 * value is null until setValue runs, so getValue passes it through CheckProperty.isDefined.
 */
package com.sap.xscript.data;

public class EnumTypeMap_Entry {

	private java.lang.String key_ = "";
	private EnumType value_;

	public java.lang.String getKey()
	{
		return key_;
	}

	public EnumType getValue()
	{
		return (EnumType) com.sap.xscript.core.CheckProperty.isDefined(this, "EnumTypeMap$Entry.value", value_);
	}

	public void setKey(java.lang.String value)
	{
		key_ = value;
	}

	public void setValue(EnumType value)
	{
		value_ = value;
	}
}
