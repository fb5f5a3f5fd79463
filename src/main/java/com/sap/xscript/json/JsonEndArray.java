package com.sap.xscript.json;

/**
 * The ']' that closes an array. The constructor is private, so TOKEN is the only instance.
 */
class JsonEndArray extends JsonToken
{
    static final JsonEndArray TOKEN = new JsonEndArray();

    private JsonEndArray()
    {
    }

    public int getType()
    {
        return END_ARRAY;
    }

    public String toString()
    {
        return "]";
    }
}
