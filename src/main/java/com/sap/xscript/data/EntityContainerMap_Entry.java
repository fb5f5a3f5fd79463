/*
 * Key/value pair produced by EntityContainerMap.entries(). The key starts as an empty string and
 * the value as null until setValue runs. getValue passes the value through CheckProperty.isDefined
 * under the name EntityContainerMap$Entry.value.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

public class EntityContainerMap_Entry
{
    private EntityContainer value_;
    private String key_ = "";


    public String getKey()
    {
        return key_;
    }


    public EntityContainer getValue()
    {
        return (EntityContainer)CheckProperty.isDefined(this, "EntityContainerMap$Entry.value", value_);
    }


    public void setKey(String value)
    {
        key_ = value;
    }


    public void setValue(EntityContainer value)
    {
        value_ = value;
    }
    
}
