/*
 * Casts an object to QueryOperatorMap_Entry; any other value, null included, throws a
 * CastException that names the target type.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_QueryOperatorMap_Entry {

    public static QueryOperatorMap_Entry cast(Object o) {
        if (!(o instanceof QueryOperatorMap_Entry)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.QueryOperatorMap_Entry");
        }
        return (QueryOperatorMap_Entry) o;
    }

}
