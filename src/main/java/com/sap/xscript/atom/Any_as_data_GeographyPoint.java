/*
 * Casts any value to GeographyPoint, throwing CastException with the full type name otherwise;
 * null fails the instanceof test and throws as well.
 */
package com.sap.xscript.atom;

import com.sap.xscript.core.CastException;
import com.sap.xscript.data.GeographyPoint;

/**
 * AS style cast for GeographyPoint values
 */
abstract class Any_as_data_GeographyPoint {
  static public GeographyPoint cast(final Object value) {
    if (!(value instanceof GeographyPoint)) throw CastException.cannotCast(value, "com.sap.xscript.data.GeographyPoint");
    return (GeographyPoint)value;
  }
}
