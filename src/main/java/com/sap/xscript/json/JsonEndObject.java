package com.sap.xscript.json;

/**
 * The '}' that closes an object. The constructor is private, so TOKEN is the only instance.
 */
class JsonEndObject extends JsonToken
{
    static final JsonEndObject TOKEN = new JsonEndObject();

    private JsonEndObject()
    {
    }

    public int getType()
    {
        return END_OBJECT;
    }

    public String toString()
    {
        return "}";
    }
}
