/*
 * Casts an object to SimpleTypeMap_Entry; any other value, null included, throws a CastException
 * naming the target type.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_SimpleTypeMap_Entry {

    public static SimpleTypeMap_Entry cast(Object o) {
        if (!(o instanceof SimpleTypeMap_Entry)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.SimpleTypeMap_Entry");
        }
        return (SimpleTypeMap_Entry) o;
    }

}
