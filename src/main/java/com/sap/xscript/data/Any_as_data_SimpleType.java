/*
 * Casts an object to SimpleType; anything else, null included, throws a CastException naming that
 * type.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_SimpleType {

    public static SimpleType cast(Object o) {
        if (!(o instanceof SimpleType)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.SimpleType");
        }
        return (SimpleType) o;
    }

}
