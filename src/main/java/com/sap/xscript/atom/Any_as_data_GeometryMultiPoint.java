/*
 * Casts an arbitrary value to GeometryMultiPoint or throws CastException naming that type; null
 * also throws, because instanceof is false for null.
 */
package com.sap.xscript.atom;

import com.sap.xscript.core.CastException;
import com.sap.xscript.data.GeometryMultiPoint;

/**
 * AS style cast for GeometryMultiPoint values
 */
abstract class Any_as_data_GeometryMultiPoint {
  static public GeometryMultiPoint cast(final Object value) {
    if (!(value instanceof GeometryMultiPoint)) throw CastException.cannotCast(value, "com.sap.xscript.data.GeometryMultiPoint");
    return (GeometryMultiPoint)value;
  }
}
