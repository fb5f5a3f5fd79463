/*
 * Casts an Object to ByteValue or throws CastException; null throws too, since instanceof rejects
 * null.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_ByteValue {

    public static ByteValue cast(Object o) {
        if (!(o instanceof ByteValue)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.ByteValue");
        }
        return (ByteValue) o;
    }

}
