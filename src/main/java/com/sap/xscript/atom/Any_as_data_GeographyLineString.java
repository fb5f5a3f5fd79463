/*
 * Casts an arbitrary value to GeographyLineString or throws CastException naming that type; null
 * also throws, because instanceof is false for null.
 */
package com.sap.xscript.atom;

import com.sap.xscript.core.CastException;
import com.sap.xscript.data.GeographyLineString;

/**
 * AS style cast for GeographyLineString values
 */
abstract class Any_as_data_GeographyLineString {
  static public GeographyLineString cast(final Object value) {
    if (!(value instanceof GeographyLineString)) throw CastException.cannotCast(value, "com.sap.xscript.data.GeographyLineString");
    return (GeographyLineString)value;
  }
}
