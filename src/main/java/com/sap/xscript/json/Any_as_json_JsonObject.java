/*
 * Casts an object to JsonObject, throwing CastException if the value is null or not a JsonObject.
 */
package com.sap.xscript.json;

import com.sap.xscript.core.CastException;

abstract class Any_as_json_JsonObject {

    public static JsonObject cast(Object value) {
        if (!(value instanceof JsonObject)) {
            throw CastException.cannotCast(value, "com.sap.xscript.json.JsonObject");
        }
        return (JsonObject)value;
    }
}
