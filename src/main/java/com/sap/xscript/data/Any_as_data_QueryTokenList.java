/*
 * Casts an object to QueryTokenList; anything else, including null, throws a CastException naming
 * the target type.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_QueryTokenList {

    public static QueryTokenList cast(Object o) {
        if (!(o instanceof QueryTokenList)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.QueryTokenList");
        }
        return (QueryTokenList) o;
    }

}
