/*
 * Casts an arbitrary value to GeographyMultiPolygon or throws CastException naming that type; a
 * null argument also throws, because instanceof is false for null.
 */
package com.sap.xscript.atom;

import com.sap.xscript.core.CastException;
import com.sap.xscript.data.GeographyMultiPolygon;

/**
 * AS style cast for GeographyMultiPolygon values
 */
abstract class Any_as_data_GeographyMultiPolygon {
  static public GeographyMultiPolygon cast(final Object value) {
    if (!(value instanceof GeographyMultiPolygon)) throw CastException.cannotCast(value, "com.sap.xscript.data.GeographyMultiPolygon");
    return (GeographyMultiPolygon)value;
  }
}
