/*
 * Casts any value to LocalTime, throwing CastException with the full type name otherwise; null
 * fails instanceof and throws as well.
 */
package com.sap.xscript.atom;

import com.sap.xscript.core.CastException;
import com.sap.xscript.data.LocalTime;

/**
 * AS style cast for LocalTime values
 */
abstract class Any_as_data_LocalTime {
  static public LocalTime cast(final Object value) {
    if (!(value instanceof LocalTime)) throw CastException.cannotCast(value, "com.sap.xscript.data.LocalTime");
    return (LocalTime)value;
  }
}
