/*
 * Casts an Object to GuidValue or throws CastException; null throws too, unlike the nullable
 * GuidValue cast.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_GuidValue {

    public static GuidValue cast(Object o) {
        if (!(o instanceof GuidValue)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.GuidValue");
        }
        return (GuidValue) o;
    }

}
