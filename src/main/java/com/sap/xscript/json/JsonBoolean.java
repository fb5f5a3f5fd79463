/*
 * Immutable JSON boolean. The private constructor and factory limit it to the two shared instances
 * TRUE and FALSE, and of() returns one of them by value. Because of this, two JsonBoolean values
 * with the same value are the same object.
 */
package com.sap.xscript.json;

public class JsonBoolean extends JsonElement
{
    public static final JsonBoolean FALSE = _new1(false);
    public static final JsonBoolean TRUE = _new1(true);
    
    private boolean value_ = false;
    
    private JsonBoolean()
    {
    }
    
    private static JsonBoolean _new1(boolean value)
    {
        JsonBoolean x = new JsonBoolean();
        x.value_ = value;
        return x;
    }
    
    public int getType()
    {
        return JsonElement.TYPE_BOOLEAN;
    }
    
    public boolean getValue()
    {
        return value_;
    }
    
    public static JsonBoolean of(boolean value)
    {
        if (value)
            return TRUE;
        else
            return FALSE;
    }
    
    public String toString()
    {
        // Prints the bare JSON literal, without quotes.
        return getValue() ? "true" : "false";
    }
}
