/*
 * Casts an object to StringValue; anything else, null included, throws a CastException naming that
 * type.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_StringValue {

    public static StringValue cast(Object o) {
        if (!(o instanceof StringValue)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.StringValue");
        }
        return (StringValue) o;
    }

}
