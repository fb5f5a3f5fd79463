/*
 * Casts an object to UnsignedByte; anything else, including null, throws a CastException naming
 * the target type.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_UnsignedByte {

    public static UnsignedByte cast(Object o) {
        if (!(o instanceof UnsignedByte)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.UnsignedByte");
        }
        return (UnsignedByte) o;
    }

}
