package com.sap.xscript.data;

import com.sap.xscript.core.StringFunction;

/**
 * Writes any value as JSON text; the untyped maps and lists write their items with it.
 */
public abstract class ConvertDataValue
{
    /**
     * Booleans and numbers are JSON literals, strings and the other basic data values (dates,
     * GUIDs, binary, enums) are JSON strings of their text, and everything else (geography,
     * structures, lists, maps, keys) writes its own JSON through toString.
     */
    public static String toJSON(Object value)
    {
        if (value == null)
        {
            return "null";
        }
        if (value instanceof String)
        {
            return StringFunction.toJSON((String)value);
        }
        if (value instanceof DataValue)
        {
            int code = ((DataValue)value).getTypeCode();
            boolean literal = code == DataType.BOOLEAN || (code >= DataType.BYTE && code <= DataType.UNSIGNED_LONG);
            boolean stream = code >= DataType.BYTE_STREAM && code <= DataType.STREAM_LINK;
            if (code >= DataType.STRING && code <= DataType.YEAR_MONTH_DURATION && !literal && !stream)
            {
                return StringFunction.toJSON(value.toString());
            }
        }
        return value.toString();
    }
}
