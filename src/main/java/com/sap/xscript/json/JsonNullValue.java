package com.sap.xscript.json;

/**
 * The literal null. The constructor is private, so TOKEN is the only instance.
 */
class JsonNullValue extends JsonToken
{
    static final JsonNullValue TOKEN = new JsonNullValue();

    private JsonNullValue()
    {
    }

    public int getType()
    {
        return NULL_VALUE;
    }

    public String toString()
    {
        return "null";
    }
}
