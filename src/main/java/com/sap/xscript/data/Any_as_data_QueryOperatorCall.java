/*
 * Casts an object to QueryOperatorCall; any other value, null included, throws a CastException
 * naming the target type.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_QueryOperatorCall {

    public static QueryOperatorCall cast(Object o) {
        if (!(o instanceof QueryOperatorCall)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.QueryOperatorCall");
        }
        return (QueryOperatorCall) o;
    }

}
