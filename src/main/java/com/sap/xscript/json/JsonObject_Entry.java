/*
 * Key and value pair built by JsonObject.entries; the key starts as the empty string and the value
 * as null until set.
 */
package com.sap.xscript.json;

public class JsonObject_Entry
{
    public java.lang.String getKey()
    {
        return key_;
    }

    public JsonElement getValue()
    {
        return value_;
    }

    public void setKey(java.lang.String value)
    {
        key_ = value;
    }

    public void setValue(JsonElement value)
    {
        value_ = value;
    }

    private java.lang.String key_ = "";
    private JsonElement value_;
}
