/*
 * Casts an Object to DoubleValue or throws CastException; null throws too, since instanceof
 * rejects null.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_DoubleValue {

    public static DoubleValue cast(Object o) {
        if (!(o instanceof DoubleValue)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.DoubleValue");
        }
        return (DoubleValue) o;
    }

}
