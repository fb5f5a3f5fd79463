/*
 * Holds one key and SimpleType value pair that SimpleTypeMap.newEntry fills through the setters.
 * Reading the value goes through CheckProperty.isDefined, and the key defaults to an empty string.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

public class SimpleTypeMap_Entry
{
	private SimpleType value_;
	public SimpleType getValue() { return (SimpleType) CheckProperty.isDefined( this, "SimpleTypeMap$Entry.value", value_ ); }

	private String key_ = "";
	public String getKey() { return key_; }

	public void setValue(SimpleType value) { value_ = value; }
	public void setKey(String value) { key_ = value; }
}
