/*
 * Casts an object to QueryFunctionMap_Entry; any other value, null included, throws a
 * CastException that names the target type.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_QueryFunctionMap_Entry {

    public static QueryFunctionMap_Entry cast(Object o) {
        if (!(o instanceof QueryFunctionMap_Entry)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.QueryFunctionMap_Entry");
        }
        return (QueryFunctionMap_Entry) o;
    }

}
