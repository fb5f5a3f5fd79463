/*
 * Casts any value to ComplexValue, throwing CastException with the full type name otherwise; a
 * null argument fails the instanceof test and throws.
 */
package com.sap.xscript.atom;

import com.sap.xscript.core.CastException;
import com.sap.xscript.data.ComplexValue;

/**
 * AS style cast for ComplexValue values
 */
abstract class Any_as_data_ComplexValue {
  static public ComplexValue cast(final Object value) {
    if (!(value instanceof ComplexValue)) throw CastException.cannotCast(value, "com.sap.xscript.data.ComplexValue");
    return (ComplexValue)value;
  }
}
