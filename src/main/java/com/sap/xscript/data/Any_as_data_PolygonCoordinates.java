/*
 * Casts an object to PolygonCoordinates; any other value, null included, throws a CastException
 * naming the target type.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_PolygonCoordinates {

    public static PolygonCoordinates cast(Object o) {
        if (!(o instanceof PolygonCoordinates)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.PolygonCoordinates");
        }
        return (PolygonCoordinates) o;
    }

}
