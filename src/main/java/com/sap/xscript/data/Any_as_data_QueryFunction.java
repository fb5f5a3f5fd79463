/*
 * Casts an object to QueryFunction; anything else, including null, throws a CastException naming
 * the target type.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_QueryFunction {

    public static QueryFunction cast(Object o) {
        if (!(o instanceof QueryFunction)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.QueryFunction");
        }
        return (QueryFunction) o;
    }

}
