/*
 * Downcasts an object to this package's LocalDateTime, failing with a CastException that carries
 * the value and the target type name.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

public abstract class Any_as_data_LocalDateTime {

    public static LocalDateTime cast(Object value) {
        if (!(value instanceof LocalDateTime)) {
            throw CastException.cannotCast(value, "com.sap.xscript.data.LocalDateTime");
        }
        return (LocalDateTime)value;
    }
}
