/*
 * Casts an Object to DataTypeMap_Entry, throwing CastException with that type name otherwise; a
 * null argument also throws here.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_DataTypeMap_Entry {

    public static DataTypeMap_Entry cast(Object o) {
        if (!(o instanceof DataTypeMap_Entry)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.DataTypeMap_Entry");
        }
        return (DataTypeMap_Entry) o;
    }

}
