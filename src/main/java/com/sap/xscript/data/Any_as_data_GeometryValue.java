/*
 * Narrows any object to GeometryValue; subclasses pass, while null and unrelated types throw a
 * CastException.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

public abstract class Any_as_data_GeometryValue {

    public static GeometryValue cast(Object value) {
        if (!(value instanceof GeometryValue)) {
            throw CastException.cannotCast(value, "com.sap.xscript.data.GeometryValue");
        }
        return (GeometryValue)value;
    }
}
