/*
 * Casts an Object to EnumTypeMap_Entry, throwing CastException with that type name otherwise; a
 * null argument also throws here.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_EnumTypeMap_Entry {

    public static EnumTypeMap_Entry cast(Object o) {
        if (!(o instanceof EnumTypeMap_Entry)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.EnumTypeMap_Entry");
        }
        return (EnumTypeMap_Entry) o;
    }

}
