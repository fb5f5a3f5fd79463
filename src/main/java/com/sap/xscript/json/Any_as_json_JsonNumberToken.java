/*
 * Downcasts an object to JsonNumberToken, with null and any non-token value rejected through
 * CastException.
 */
package com.sap.xscript.json;

import com.sap.xscript.core.CastException;

abstract class Any_as_json_JsonNumberToken {

    public static JsonNumberToken cast(Object value) {
        if (!(value instanceof JsonNumberToken)) {
            throw CastException.cannotCast(value, "com.sap.xscript.json.JsonNumberToken");
        }
        return (JsonNumberToken)value;
    }
}
