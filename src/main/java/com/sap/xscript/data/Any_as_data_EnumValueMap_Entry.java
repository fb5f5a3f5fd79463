/*
 * Casts an Object to EnumValueMap_Entry, throwing CastException with that type name otherwise; a
 * null argument also throws here.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_EnumValueMap_Entry {

    public static EnumValueMap_Entry cast(Object o) {
        if (!(o instanceof EnumValueMap_Entry)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.EnumValueMap_Entry");
        }
        return (EnumValueMap_Entry) o;
    }

}
