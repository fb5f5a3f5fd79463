package com.sap.xscript.json;

/**
 * The '{' that opens an object. The constructor is private, so TOKEN is the only instance.
 */
class JsonBeginObject extends JsonToken
{
    static final JsonBeginObject TOKEN = new JsonBeginObject();

    private JsonBeginObject()
    {
    }

    public int getType()
    {
        return BEGIN_OBJECT;
    }

    public String toString()
    {
        return "{";
    }
}
