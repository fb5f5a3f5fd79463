/*
 * Casts an Object to FloatValue or throws CastException; null throws too, since instanceof rejects
 * null.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_FloatValue {

    public static FloatValue cast(Object o) {
        if (!(o instanceof FloatValue)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.FloatValue");
        }
        return (FloatValue) o;
    }

}
