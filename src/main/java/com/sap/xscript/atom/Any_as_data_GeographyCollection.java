/*
 * Returns the value as a GeographyCollection when it is one, otherwise throws CastException naming
 * that class; null is rejected by the instanceof check too.
 */
package com.sap.xscript.atom;

import com.sap.xscript.core.CastException;
import com.sap.xscript.data.GeographyCollection;

/**
 * AS style cast for GeographyCollection values
 */
abstract class Any_as_data_GeographyCollection {
  static public GeographyCollection cast(final Object value) {
    if (!(value instanceof GeographyCollection)) throw CastException.cannotCast(value, "com.sap.xscript.data.GeographyCollection");
    return (GeographyCollection)value;
  }
}
