/*
 * Boolean token produced by the JSON tokenizer, limited to the two shared instances TRUE and FALSE
 * created by the private factory. of() picks one of them by value.
 */
package com.sap.xscript.json;

public class JsonBooleanToken extends JsonToken
{
    static final JsonBooleanToken TRUE = _new1(true);
    static final JsonBooleanToken FALSE = _new1(false);
    
    private boolean value_ = false;
    
    private JsonBooleanToken()
    {
    }
    
    private static JsonBooleanToken _new1(boolean value)
    {
        JsonBooleanToken x = new JsonBooleanToken();
        x.value_ = value;
        return x;
    }
    
    public int getType()
    {
        // Type code 1 marks boolean tokens among the JsonToken kinds.
        return 1;
    }
    
    public boolean getValue()
    {
        return value_;
    }
    
    public static JsonBooleanToken of(boolean value)
    {
        if (value)
            return TRUE;
        else
            return FALSE;
    }
    
    public String toString()
    {
        // The text is borrowed from JsonBoolean, so a token and an element print the same literal.
        return JsonBoolean.of(getValue()).toString();
    }
}
