/*
 * Narrows any object to GeometryPolygon, throwing the exception built by CastException.cannotCast
 * when the runtime type does not match.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

public abstract class Any_as_data_GeometryPolygon {

    public static GeometryPolygon cast(Object value) {
        if (!(value instanceof GeometryPolygon)) {
            throw CastException.cannotCast(value, "com.sap.xscript.data.GeometryPolygon");
        }
        return (GeometryPolygon)value;
    }
}
