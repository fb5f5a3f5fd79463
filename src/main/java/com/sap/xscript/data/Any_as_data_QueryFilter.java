/*
 * Casts an object to QueryFilter; anything else, null included, throws a CastException naming that
 * type.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_QueryFilter {

    public static QueryFilter cast(Object o) {
        if (!(o instanceof QueryFilter)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.QueryFilter");
        }
        return (QueryFilter) o;
    }

}
