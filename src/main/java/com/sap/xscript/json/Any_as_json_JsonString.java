/*
 * Casts an object to JsonString; null or any other type throws CastException.
 */
package com.sap.xscript.json;

import com.sap.xscript.core.CastException;

abstract class Any_as_json_JsonString {

    public static JsonString cast(Object value) {
        if (!(value instanceof JsonString)) {
            throw CastException.cannotCast(value, "com.sap.xscript.json.JsonString");
        }
        return (JsonString)value;
    }
}
