/*
 * Base type of the JSON value tree, with an integer type code per kind and static helpers to parse
 * text and format elements. parse reads exactly one element and rejects any further tokens.
 * parseArray and parseObject narrow that result or throw.
 */
package com.sap.xscript.json;

import com.sap.xscript.core.NullableObject;
import com.sap.xscript.data.CharStream;

public abstract class JsonElement
{
    public static final int TYPE_ARRAY = 4;
    public static final int TYPE_BOOLEAN = 1;
    public static final int TYPE_NUMBER = 2;
    public static final int TYPE_OBJECT = 5;
    public static final int TYPE_STRING = 3;
    
    public static String format(JsonElement element)
    {
        return NullableObject.toString(element);
    }
    
    public static JsonElement parse(String text)
    {
        JsonTokenStream tokens = JsonTokenStream.fromStream(CharStream.fromEntireStringOptimized(text));
        JsonElementStream elements = JsonElementStream.fromTokens(tokens);
        JsonElement element = elements.readElement();
        // Reading one more token after the element makes input such as "[1] 2" fail, instead of
        // the trailing text being ignored.
        JsonToken token = tokens.read();
        // Token type 10 marks the end of input.
        if (token.getType() != 10)
            token.throwExpected("end of element");
        return element;
    }
    
    public static JsonArray parseArray(String text)
    {
        // Parsing runs before the type check, so a well-formed non-array input still throws from
        // fromElement.
        return JsonArray.fromElement(parse(text));
    }
    
    public static JsonObject parseObject(String text)
    {
        return JsonObject.fromElement(parse(text));
    }
    
    public abstract int getType();
    
    public abstract String toString();
}
