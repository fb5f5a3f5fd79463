/*
 * Casts an Object to CharValue or throws CastException; null throws too, since instanceof rejects
 * null.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_CharValue {

    public static CharValue cast(Object o) {
        if (!(o instanceof CharValue)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.CharValue");
        }
        return (CharValue) o;
    }

}
