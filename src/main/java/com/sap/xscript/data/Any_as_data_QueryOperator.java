/*
 * Casts an object to QueryOperator; anything else, including null, throws a CastException naming
 * the target type.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_QueryOperator {

    public static QueryOperator cast(Object o) {
        if (!(o instanceof QueryOperator)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.QueryOperator");
        }
        return (QueryOperator) o;
    }

}
