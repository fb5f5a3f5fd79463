/*
 * Casts an Object to DataValueMap_Entry, throwing CastException with that type name otherwise; a
 * null argument also throws here.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_DataValueMap_Entry {

    public static DataValueMap_Entry cast(Object o) {
        if (!(o instanceof DataValueMap_Entry)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.DataValueMap_Entry");
        }
        return (DataValueMap_Entry) o;
    }

}
