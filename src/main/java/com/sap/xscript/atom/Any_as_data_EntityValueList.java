/*
 * Casts an arbitrary value to EntityValueList or throws CastException naming that type; null also
 * throws, because instanceof is false for null.
 */
package com.sap.xscript.atom;

import com.sap.xscript.core.CastException;
import com.sap.xscript.data.EntityValueList;

/**
 * AS style cast for EntityValueList values
 */
abstract class Any_as_data_EntityValueList {
  static public EntityValueList cast(final Object value) {
    if (!(value instanceof EntityValueList)) throw CastException.cannotCast(value, "com.sap.xscript.data.EntityValueList");
    return (EntityValueList)value;
  }
}
