/*
 * Downcasts an object to LocalTime; a null or mismatched argument throws CastException instead of
 * returning.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

public abstract class Any_as_data_LocalTime {

    public static LocalTime cast(Object value) {
        if (!(value instanceof LocalTime)) {
            throw CastException.cannotCast(value, "com.sap.xscript.data.LocalTime");
        }
        return (LocalTime)value;
    }
}
