/*
 * Exception for JSON format errors, built through static factories that set either a message or a
 * wrapped runtime cause.
 */
package com.sap.xscript.json;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.StringFunction;
import com.sap.xscript.data.DataFormatException;

public class JsonException extends DataFormatException
{
    protected JsonException(java.lang.String message, java.lang.Throwable cause)
    {
        super(message, cause);
    }

    public JsonException()
    {
    }

    /**
     * Builds "Cannot parse value '<value>' as type '<type>'." and adds a hint when type starts
     * with "integer" and value contains a dot: value "1.5" with type "integer" gets the zero-scale
     * decimal hint, while "15" gets none.
     */
    public static JsonException cannotParse(java.lang.String value, java.lang.String type)
    {
        java.lang.String explain = "";
        if (StringFunction.startsWith(type, "integer") && StringFunction.includes(value, "."))
            explain = CharBuffer.join3(" Please check the OData service metadata for definitions (e.g. Property, Parameter or ReturnType) with Type=\"Edm.Decimal\" and Scale=\"0\"", " (or unspecified scale, which defaults to zero). For decimal-typed definitions with zero scale, data values with a decimal point are not valid.", " Most likely, this exception is due to incorrect service metadata. Please report this issue to the service developer.");
        return withMessage(CharBuffer.join6("Cannot parse value '", value, "' as type '", type, "'.", explain));
    }

    public static JsonException withCause(java.lang.RuntimeException cause)
    {
        return causedBy(cause);
    }

    public static JsonException withMessage(java.lang.String message)
    {
        return ofMessage(message);
    }

    /**
     * The cause goes to the constructor with a null message and is also set with setCause.
     */
    private static JsonException causedBy(java.lang.RuntimeException cause)
    {
        JsonException x = new JsonException(null, cause);
        x.setCause(cause);
        return x;
    }

    private static JsonException ofMessage(java.lang.String message)
    {
        JsonException x = new JsonException(message, null);
        x.setMessage(message);
        return x;
    }
}
