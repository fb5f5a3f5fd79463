/*
 * Casts an object to JsonElementFrame.
 */
package com.sap.xscript.json;

import com.sap.xscript.core.CastException;

abstract class Any_as_json_JsonElementFrame {

    public static JsonElementFrame cast(Object value) {
        // Null fails this test, so it throws rather than yielding a null frame.
        if (!(value instanceof JsonElementFrame)) {
            throw CastException.cannotCast(value, "com.sap.xscript.json.JsonElementFrame");
        }
        return (JsonElementFrame)value;
    }
}
