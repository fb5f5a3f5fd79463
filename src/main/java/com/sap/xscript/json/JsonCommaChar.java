package com.sap.xscript.json;

/**
 * The ',' between array items or object members. The constructor is private, so TOKEN is the only instance.
 */
class JsonCommaChar extends JsonToken
{
    static final JsonCommaChar TOKEN = new JsonCommaChar();

    private JsonCommaChar()
    {
    }

    public int getType()
    {
        return COMMA_CHAR;
    }

    public String toString()
    {
        return ",";
    }
}
