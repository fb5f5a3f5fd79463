/*
 * Returns the value as a GeometryMultiLineString when it is one, otherwise throws CastException
 * naming that class; null is rejected by the instanceof check too.
 */
package com.sap.xscript.atom;

import com.sap.xscript.core.CastException;
import com.sap.xscript.data.GeometryMultiLineString;

/**
 * AS style cast for GeometryMultiLineString values
 */
abstract class Any_as_data_GeometryMultiLineString {
  static public GeometryMultiLineString cast(final Object value) {
    if (!(value instanceof GeometryMultiLineString)) throw CastException.cannotCast(value, "com.sap.xscript.data.GeometryMultiLineString");
    return (GeometryMultiLineString)value;
  }
}
