/*
 * Key/value pair produced by EntitySetMap.entries(). The key starts as an empty string and the
 * value as null until setValue runs. getValue checks the value through CheckProperty.isDefined
 * under the name EntitySetMap$Entry.value.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

public class EntitySetMap_Entry
{
    private EntitySet value_;
    private String key_ = "";


    public String getKey()
    {
        return key_;
    }


    public EntitySet getValue()
    {
        return (EntitySet)CheckProperty.isDefined(this, "EntitySetMap$Entry.value", value_);
    }


    public void setKey(String value)
    {
        key_ = value;
    }


    public void setValue(EntitySet value)
    {
        value_ = value;
    }
    
}
