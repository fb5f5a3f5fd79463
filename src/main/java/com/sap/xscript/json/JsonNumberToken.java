/*
 * Token of type code 2 holding a number's text; readElement turns it into a JsonNumber with the
 * same text.
 */
package com.sap.xscript.json;

public class JsonNumberToken extends JsonToken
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

    public static JsonNumberToken of(java.lang.String value)
    {
        return ofValue(value);
    }

    @Override
    public java.lang.String toString()
    {
        // Formats through JsonNumber, which returns the stored string unchanged, so "12.5" prints
        // as 12.5.
        return JsonNumber.of(getValue()).toString();
    }

    /**
     * Shared tokens for the single digits, each holding its digit as text.
     */
    static final JsonNumberToken ZERO = ofValue("0");
    static final JsonNumberToken ONE = ofValue("1");
    static final JsonNumberToken TWO = ofValue("2");
    static final JsonNumberToken THREE = ofValue("3");
    static final JsonNumberToken FOUR = ofValue("4");
    static final JsonNumberToken FIVE = ofValue("5");
    static final JsonNumberToken SIX = ofValue("6");
    static final JsonNumberToken SEVEN = ofValue("7");
    static final JsonNumberToken EIGHT = ofValue("8");
    static final JsonNumberToken NINE = ofValue("9");

    private static JsonNumberToken ofValue(java.lang.String value)
    {
        JsonNumberToken x = new JsonNumberToken();
        x.value_ = value;
        return x;
    }

    private JsonNumberToken()
    {
    }

    private java.lang.String value_ = "";
}
