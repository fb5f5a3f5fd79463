/*
 * Casts an arbitrary value to ComplexType or throws CastException naming that type; null also
 * throws, since instanceof is false for null.
 */
package com.sap.xscript.atom;

import com.sap.xscript.core.CastException;
import com.sap.xscript.data.ComplexType;

/**
 * AS style cast for ComplexType values
 */
abstract class Any_as_data_ComplexType {
  static public ComplexType cast(final Object value) {
    if (!(value instanceof ComplexType)) throw CastException.cannotCast(value, "com.sap.xscript.data.ComplexType");
    return (ComplexType)value;
  }
}
