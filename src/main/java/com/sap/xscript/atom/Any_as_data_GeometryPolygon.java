/*
 * Casts an arbitrary value to GeometryPolygon or throws CastException naming that type; null also
 * throws, because instanceof is false for null.
 */
package com.sap.xscript.atom;

import com.sap.xscript.core.CastException;
import com.sap.xscript.data.GeometryPolygon;

/**
 * AS style cast for GeometryPolygon values
 */
abstract class Any_as_data_GeometryPolygon {
  static public GeometryPolygon cast(final Object value) {
    if (!(value instanceof GeometryPolygon)) throw CastException.cannotCast(value, "com.sap.xscript.data.GeometryPolygon");
    return (GeometryPolygon)value;
  }
}
