/*
 * JSON number element that keeps the number as its text, reports type code 2 and returns that text
 * from toString.
 */
package com.sap.xscript.json;

public class JsonNumber extends JsonElement
{
    @Override
    public int getType()
    {
        return 2;
    }

    public java.lang.String getValue()
    {
        return value_;
    }

    public static JsonNumber of(java.lang.String value)
    {
        return ofValue(value);
    }

    @Override
    public java.lang.String toString()
    {
        return getValue();
    }

    private static JsonNumber ofValue(java.lang.String value)
    {
        JsonNumber x = new JsonNumber();
        x.value_ = value;
        return x;
    }

    /**
     * Shared element holding the text "0".
     */
    public static final JsonNumber zero = ofValue("0");

    private JsonNumber()
    {
    }

    private java.lang.String value_ = "";
}
