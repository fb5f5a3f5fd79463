/*
 * A mutable key/value pair, used by DataValueMap.entries; the key starts as the empty string and
 * the value as null.
 */
package com.sap.xscript.data;

public class DataValueMap_Entry
{
    // properties
    private String key_ = "";
    private DataValue value_;

    public String getKey()
    {
        return key_;
    }

    public DataValue getValue()
    {
        return value_;
    }

    public void setKey(String value)
    {
        key_ = value;
    }

    public void setValue(DataValue value)
    {
        value_ = value;
    }
}
