/*
 * Downcasts an object to JsonStringToken, throwing CastException with the target's qualified name
 * on null or a mismatch.
 */
package com.sap.xscript.json;

import com.sap.xscript.core.CastException;

abstract class Any_as_json_JsonStringToken {

    public static JsonStringToken cast(Object value) {
        if (!(value instanceof JsonStringToken)) {
            throw CastException.cannotCast(value, "com.sap.xscript.json.JsonStringToken");
        }
        return (JsonStringToken)value;
    }
}
