/*
 * Returns the value as a GeographyPolygon when it is one, otherwise throws CastException naming
 * that class; null is rejected by the instanceof check too.
 */
package com.sap.xscript.atom;

import com.sap.xscript.core.CastException;
import com.sap.xscript.data.GeographyPolygon;

/**
 * AS style cast for GeographyPolygon values
 */
abstract class Any_as_data_GeographyPolygon {
  static public GeographyPolygon cast(final Object value) {
    if (!(value instanceof GeographyPolygon)) throw CastException.cannotCast(value, "com.sap.xscript.data.GeographyPolygon");
    return (GeographyPolygon)value;
  }
}
