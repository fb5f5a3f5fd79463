/*
 * Casts an object to PointCoordinates; any other value, null included, throws a CastException
 * naming the target type.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_PointCoordinates {

    public static PointCoordinates cast(Object o) {
        if (!(o instanceof PointCoordinates)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.PointCoordinates");
        }
        return (PointCoordinates) o;
    }

}
