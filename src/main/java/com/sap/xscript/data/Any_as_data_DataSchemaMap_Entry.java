/*
 * Casts an Object to DataSchemaMap_Entry, throwing CastException with that type name otherwise; a
 * null argument also throws here.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_DataSchemaMap_Entry {

    public static DataSchemaMap_Entry cast(Object o) {
        if (!(o instanceof DataSchemaMap_Entry)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.DataSchemaMap_Entry");
        }
        return (DataSchemaMap_Entry) o;
    }

}
