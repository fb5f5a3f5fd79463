/*
 * Casts an object to UnsignedShort; anything else, including null, throws a CastException naming
 * the target type.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_UnsignedShort {

    public static UnsignedShort cast(Object o) {
        if (!(o instanceof UnsignedShort)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.UnsignedShort");
        }
        return (UnsignedShort) o;
    }

}
