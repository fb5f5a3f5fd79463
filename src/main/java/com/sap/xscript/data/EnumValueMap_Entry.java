/*
 * Key and value pair built by EnumValueMap.entries; the key defaults to an empty string, and the
 * value is null until set and is read through CheckProperty.isDefined.
 */
package com.sap.xscript.data;

public class EnumValueMap_Entry {

	private java.lang.String key_ = "";
	private EnumValue value_;

	public java.lang.String getKey()
	{
		return key_;
	}

	public EnumValue getValue()
	{
		return (EnumValue) com.sap.xscript.core.CheckProperty.isDefined(this, "EnumValueMap$Entry.value", value_);
	}

	public void setKey(java.lang.String value)
	{
		key_ = value;
	}

	public void setValue(EnumValue value)
	{
		value_ = value;
	}
}
