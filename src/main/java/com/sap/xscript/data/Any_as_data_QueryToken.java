/*
 * Casts an object to QueryToken; anything else, null included, throws a CastException naming that
 * type.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_QueryToken {

    public static QueryToken cast(Object o) {
        if (!(o instanceof QueryToken)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.QueryToken");
        }
        return (QueryToken) o;
    }

}
