package com.sap.xscript.json;

/**
 * The ':' between a member name and its value. The constructor is private, so TOKEN is the only instance.
 */
class JsonColonChar extends JsonToken
{
    static final JsonColonChar TOKEN = new JsonColonChar();

    private JsonColonChar()
    {
    }

    public int getType()
    {
        return COLON_CHAR;
    }

    public String toString()
    {
        return ":";
    }
}
