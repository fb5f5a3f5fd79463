/*
 * Casts any value to GeometryMultiPolygon, throwing CastException with the full type name when it
 * is not one; null fails instanceof and throws too.
 */
package com.sap.xscript.atom;

import com.sap.xscript.core.CastException;
import com.sap.xscript.data.GeometryMultiPolygon;

/**
 * AS style cast for GeometryMultiPolygon values
 */
abstract class Any_as_data_GeometryMultiPolygon {
  static public GeometryMultiPolygon cast(final Object value) {
    if (!(value instanceof GeometryMultiPolygon)) throw CastException.cannotCast(value, "com.sap.xscript.data.GeometryMultiPolygon");
    return (GeometryMultiPolygon)value;
  }
}
