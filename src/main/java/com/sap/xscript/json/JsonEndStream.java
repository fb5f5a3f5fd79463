package com.sap.xscript.json;

/**
 * The end of the input text. The constructor is private, so TOKEN is the only instance.
 */
class JsonEndStream extends JsonToken
{
    static final JsonEndStream TOKEN = new JsonEndStream();

    private JsonEndStream()
    {
    }

    public int getType()
    {
        return END_STREAM;
    }

    public String toString()
    {
        return "end of input";
    }
}
