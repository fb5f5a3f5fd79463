/*
 * Casts an Object to DataMethodMap_Entry, throwing CastException with that type name otherwise; a
 * null argument also throws here.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_DataMethodMap_Entry {

    public static DataMethodMap_Entry cast(Object o) {
        if (!(o instanceof DataMethodMap_Entry)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.DataMethodMap_Entry");
        }
        return (DataMethodMap_Entry) o;
    }

}
