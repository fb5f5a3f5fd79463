/*
 * Casts an Object to CurveCoordinates or throws CastException naming that type; null also throws,
 * because instanceof rejects null.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_CurveCoordinates {

    public static CurveCoordinates cast(Object o) {
        if (!(o instanceof CurveCoordinates)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.CurveCoordinates");
        }
        return (CurveCoordinates) o;
    }

}
