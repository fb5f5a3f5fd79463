/*
 * Holds one key and EntityValue pair built by EntityValueMap.entries; the key starts as an empty
 * string, and getValue checks the unset value through CheckProperty.isDefined.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

public class EntityValueMap_Entry
{
	public String getKey()
	{
		return key_;
	}

	public EntityValue getValue()
	{
		return (EntityValue)CheckProperty.isDefined(this, "EntityValueMap$Entry.value",
			value_);
	}

	public void setKey(String value)
	{
		key_ = value;
	}

	public void setValue(EntityValue value)
	{
		value_ = value;
	}

	private EntityValue value_;
	private String key_ = "";
}
