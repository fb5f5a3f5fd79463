/*
 * Returns the value as a GeographyMultiPoint when it is one, otherwise throws CastException naming
 * that class; null is rejected by instanceof too.
 */
package com.sap.xscript.atom;

import com.sap.xscript.core.CastException;
import com.sap.xscript.data.GeographyMultiPoint;

/**
 * AS style cast for GeographyMultiPoint values
 */
abstract class Any_as_data_GeographyMultiPoint {
  static public GeographyMultiPoint cast(final Object value) {
    if (!(value instanceof GeographyMultiPoint)) throw CastException.cannotCast(value, "com.sap.xscript.data.GeographyMultiPoint");
    return (GeographyMultiPoint)value;
  }
}
