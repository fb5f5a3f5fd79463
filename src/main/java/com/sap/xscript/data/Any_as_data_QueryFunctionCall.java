/*
 * Casts an object to QueryFunctionCall; any other value, null included, throws a CastException
 * naming the target type.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_QueryFunctionCall {

    public static QueryFunctionCall cast(Object o) {
        if (!(o instanceof QueryFunctionCall)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.QueryFunctionCall");
        }
        return (QueryFunctionCall) o;
    }

}
