/*
 * Narrows an object to JsonBooleanToken; the exception from CastException.cannotCast is thrown for
 * null or wrong types.
 */
package com.sap.xscript.json;

import com.sap.xscript.core.CastException;

abstract class Any_as_json_JsonBooleanToken {

    public static JsonBooleanToken cast(Object value) {
        if (!(value instanceof JsonBooleanToken)) {
            throw CastException.cannotCast(value, "com.sap.xscript.json.JsonBooleanToken");
        }
        return (JsonBooleanToken)value;
    }
}
