/*
 * Casts an Object to LongValue or throws CastException; null throws too, since instanceof rejects
 * null.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_LongValue {

    public static LongValue cast(Object o) {
        if (!(o instanceof LongValue)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.LongValue");
        }
        return (LongValue) o;
    }

}
