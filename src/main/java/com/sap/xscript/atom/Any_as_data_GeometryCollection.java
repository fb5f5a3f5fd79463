/*
 * Casts an arbitrary value to GeometryCollection or throws CastException naming that type; null
 * also throws, because instanceof is false for null.
 */
package com.sap.xscript.atom;

import com.sap.xscript.core.CastException;
import com.sap.xscript.data.GeometryCollection;

/**
 * AS style cast for GeometryCollection values
 */
abstract class Any_as_data_GeometryCollection {
  static public GeometryCollection cast(final Object value) {
    if (!(value instanceof GeometryCollection)) throw CastException.cannotCast(value, "com.sap.xscript.data.GeometryCollection");
    return (GeometryCollection)value;
  }
}
