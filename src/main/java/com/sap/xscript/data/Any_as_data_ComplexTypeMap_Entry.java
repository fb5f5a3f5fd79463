/*
 * Casts an Object to ComplexTypeMap_Entry, throwing CastException with that type name otherwise; a
 * null argument also throws here.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_ComplexTypeMap_Entry {

    public static ComplexTypeMap_Entry cast(Object o) {
        if (!(o instanceof ComplexTypeMap_Entry)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.ComplexTypeMap_Entry");
        }
        return (ComplexTypeMap_Entry) o;
    }

}
