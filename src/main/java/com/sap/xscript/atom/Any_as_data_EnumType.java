/*
 * Casts any value to EnumType, throwing CastException with the full type name otherwise; null
 * fails instanceof and throws as well.
 */
package com.sap.xscript.atom;

import com.sap.xscript.core.CastException;
import com.sap.xscript.data.EnumType;

/**
 * AS style cast for EnumType values
 */
abstract class Any_as_data_EnumType {
  static public EnumType cast(final Object value) {
    if (!(value instanceof EnumType)) throw CastException.cannotCast(value, "com.sap.xscript.data.EnumType");
    return (EnumType)value;
  }
}
