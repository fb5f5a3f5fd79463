/*
 * Narrows an object to JsonObject_Entry; mismatches and null throw the CastException that
 * cannotCast builds.
 */
package com.sap.xscript.json;

import com.sap.xscript.core.CastException;

abstract class Any_as_json_JsonObject_Entry {

    public static JsonObject_Entry cast(Object value) {
        if (!(value instanceof JsonObject_Entry)) {
            throw CastException.cannotCast(value, "com.sap.xscript.json.JsonObject_Entry");
        }
        return (JsonObject_Entry)value;
    }
}
