package com.sap.xscript.data;

/**
 * Key/value pair produced by ComplexValueMap.entries(). The key starts as "", not null.
 */
public class ComplexValueMap_Entry
{
    private ComplexValue value_;
    private String key_ = "";

    public void setKey(String value)
    {
        key_ = value;
    }

    public void setValue(ComplexValue value)
    {
        value_ = value;
    }
}
