/*
 * Casts an Object to EnumValue or throws CastException; null throws too, since instanceof rejects
 * null.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_EnumValue {

    public static EnumValue cast(Object o) {
        if (!(o instanceof EnumValue)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.EnumValue");
        }
        return (EnumValue) o;
    }

}
