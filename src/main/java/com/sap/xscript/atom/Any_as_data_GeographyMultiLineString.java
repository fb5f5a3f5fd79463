/*
 * Casts any value to GeographyMultiLineString, throwing CastException with the full type name when
 * it is not one; null fails the instanceof test and throws as well.
 */
package com.sap.xscript.atom;

import com.sap.xscript.core.CastException;
import com.sap.xscript.data.GeographyMultiLineString;

/**
 * AS style cast for GeographyMultiLineString values
 */
abstract class Any_as_data_GeographyMultiLineString {
  static public GeographyMultiLineString cast(final Object value) {
    if (!(value instanceof GeographyMultiLineString)) throw CastException.cannotCast(value, "com.sap.xscript.data.GeographyMultiLineString");
    return (GeographyMultiLineString)value;
  }
}
