package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

public class DataMethodMap_Entry
{
	public DataMethodMap_Entry()
	{
		// The key starts as "" so getKey never throws, while getValue throws until setValue has
		// been called.
		key_ = "";
	}
	/**
	 * Key of the map entry.
	 */
	public String getKey()
	{
		return key_;
	}
	/**
	 * Value of the map entry.
	 */
	public DataMethod getValue()
	{
		return (DataMethod) CheckProperty.isDefined(this, "DataMethodMap$Entry.value", value_);
	}
	/**
	 * Key of the map entry.
	 */
	public void setKey(String value)
	{
		key_ = value;
	}
	/**
	 * Value of the map entry.
	 */
	public void setValue(DataMethod value)
	{
		value_ = value;
	}
	private String key_;
	private DataMethod value_;
}
