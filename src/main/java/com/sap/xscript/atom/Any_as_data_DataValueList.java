/*
 * Casts an arbitrary value to DataValueList or throws CastException naming that type; null also
 * throws, because instanceof is false for null.
 */
package com.sap.xscript.atom;

import com.sap.xscript.core.CastException;
import com.sap.xscript.data.DataValueList;

/**
 * AS style cast for DataValueList values
 */
abstract class Any_as_data_DataValueList {
  static public DataValueList cast(final Object value) {
    if (!(value instanceof DataValueList)) throw CastException.cannotCast(value, "com.sap.xscript.data.DataValueList");
    return (DataValueList)value;
  }
}
