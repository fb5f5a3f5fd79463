/*
 * Casts an object to StringMap_Entry; anything else, including null, throws a CastException naming
 * the target type.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_StringMap_Entry {

    public static StringMap_Entry cast(Object o) {
        if (!(o instanceof StringMap_Entry)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.StringMap_Entry");
        }
        return (StringMap_Entry) o;
    }

}
