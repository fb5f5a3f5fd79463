/*
 * Casts an untyped object to ObjectMap_Entry, or throws CastException naming that type.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_ObjectMap_Entry {

    public static ObjectMap_Entry cast(Object o) {
        // Null input throws too.
        if (!(o instanceof ObjectMap_Entry)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.ObjectMap_Entry");
        }
        return (ObjectMap_Entry) o;
    }

}
