/*
 * Casts an object to JsonArray, throwing CastException when it is null or of another type.
 */
package com.sap.xscript.json;

import com.sap.xscript.core.CastException;

abstract class Any_as_json_JsonArray {

    public static JsonArray cast(Object value) {
        if (!(value instanceof JsonArray)) {
            throw CastException.cannotCast(value, "com.sap.xscript.json.JsonArray");
        }
        return (JsonArray)value;
    }
}
