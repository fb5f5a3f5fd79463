/*
 * Casts any value to GeometryLineString, throwing CastException with the full type name when it is
 * not one; null fails instanceof and throws as well.
 */
package com.sap.xscript.atom;

import com.sap.xscript.core.CastException;
import com.sap.xscript.data.GeometryLineString;

/**
 * AS style cast for GeometryLineString values
 */
abstract class Any_as_data_GeometryLineString {
  static public GeometryLineString cast(final Object value) {
    if (!(value instanceof GeometryLineString)) throw CastException.cannotCast(value, "com.sap.xscript.data.GeometryLineString");
    return (GeometryLineString)value;
  }
}
