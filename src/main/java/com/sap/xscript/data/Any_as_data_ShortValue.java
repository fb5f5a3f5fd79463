/*
 * Casts an object to ShortValue; anything else, null included, throws a CastException naming that
 * type.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_ShortValue {

    public static ShortValue cast(Object o) {
        if (!(o instanceof ShortValue)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.ShortValue");
        }
        return (ShortValue) o;
    }

}
