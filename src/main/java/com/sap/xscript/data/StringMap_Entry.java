/*
 * Mutable key/value pair of strings whose fields start as empty strings rather than null.
 * StringMap.entries fills one pair per map entry.
 */
package com.sap.xscript.data;

public class StringMap_Entry
{
	public String getKey()
	{
		return this.key_;
	}
	
	public String getValue()
	{
		return this.value_;
	}
	
	public void setKey(String value)
	{
		this.key_ = value;
	}
	
	public void setValue(String value)
	{
		this.value_ = value;
	}
	
	private String key_ = "";
	private String value_ = "";
}
