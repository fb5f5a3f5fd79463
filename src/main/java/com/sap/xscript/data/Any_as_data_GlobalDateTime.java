/*
 * Casts an object to GlobalDateTime after an instanceof check.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

public abstract class Any_as_data_GlobalDateTime {

    public static GlobalDateTime cast(Object value) {
        // instanceof is false for null, so a null argument is rejected here too.
        if (!(value instanceof GlobalDateTime)) {
            throw CastException.cannotCast(value, "com.sap.xscript.data.GlobalDateTime");
        }
        return (GlobalDateTime)value;
    }
}
