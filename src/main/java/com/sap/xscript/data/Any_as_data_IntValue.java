/*
 * Casts an Object to IntValue or throws CastException; null throws too, since instanceof rejects
 * null.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_IntValue {

    public static IntValue cast(Object o) {
        if (!(o instanceof IntValue)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.IntValue");
        }
        return (IntValue) o;
    }

}
