/*
 * Returns the value as a ComplexValueList when it is one, else throws CastException naming that
 * class; null is rejected by the instanceof check too.
 */
package com.sap.xscript.atom;

import com.sap.xscript.core.CastException;
import com.sap.xscript.data.ComplexValueList;

/**
 * AS style cast for ComplexValueList values
 */
abstract class Any_as_data_ComplexValueList {
  static public ComplexValueList cast(final Object value) {
    if (!(value instanceof ComplexValueList)) throw CastException.cannotCast(value, "com.sap.xscript.data.ComplexValueList");
    return (ComplexValueList)value;
  }
}
