/*
 * Returns the value as a GeometryPoint when it is one, otherwise throws CastException naming that
 * class; null is rejected by instanceof too.
 */
package com.sap.xscript.atom;

import com.sap.xscript.core.CastException;
import com.sap.xscript.data.GeometryPoint;

/**
 * AS style cast for GeometryPoint values
 */
abstract class Any_as_data_GeometryPoint {
  static public GeometryPoint cast(final Object value) {
    if (!(value instanceof GeometryPoint)) throw CastException.cannotCast(value, "com.sap.xscript.data.GeometryPoint");
    return (GeometryPoint)value;
  }
}
