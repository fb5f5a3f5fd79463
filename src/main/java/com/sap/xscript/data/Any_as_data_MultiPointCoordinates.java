/*
 * Casts an untyped object to MultiPointCoordinates, or throws CastException.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_MultiPointCoordinates {

    public static MultiPointCoordinates cast(Object o) {
        // Null fails instanceof, so null input also throws.
        if (!(o instanceof MultiPointCoordinates)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.MultiPointCoordinates");
        }
        return (MultiPointCoordinates) o;
    }

}
