package com.sap.xscript.json;

/**
 * The '[' that opens an array. The constructor is private, so TOKEN is the only instance.
 */
class JsonBeginArray extends JsonToken
{
    static final JsonBeginArray TOKEN = new JsonBeginArray();

    private JsonBeginArray()
    {
    }

    public int getType()
    {
        return BEGIN_ARRAY;
    }

    public String toString()
    {
        return "[";
    }
}
