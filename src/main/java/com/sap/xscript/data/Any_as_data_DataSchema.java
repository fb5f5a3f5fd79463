/*
 * Casts an Object to DataSchema or throws CastException; null also throws, because instanceof is
 * false for null.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_DataSchema {

    public static DataSchema cast(Object o) {
        if (!(o instanceof DataSchema)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.DataSchema");
        }
        return (DataSchema) o;
    }

}
