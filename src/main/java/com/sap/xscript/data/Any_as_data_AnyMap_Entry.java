/*
 * Casts an Object to AnyMap_Entry or throws CastException; null also throws, because instanceof is
 * false for null.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_AnyMap_Entry {

    public static AnyMap_Entry cast(Object o) {
        if (!(o instanceof AnyMap_Entry)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.AnyMap_Entry");
        }
        return (AnyMap_Entry) o;
    }

}
