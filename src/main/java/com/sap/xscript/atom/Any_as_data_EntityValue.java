/*
 * Returns the value as an EntityValue when it is one, else throws CastException naming that class;
 * null is rejected by instanceof too.
 */
package com.sap.xscript.atom;

import com.sap.xscript.core.CastException;
import com.sap.xscript.data.EntityValue;

/**
 * AS style cast for EntityValue values
 */
abstract class Any_as_data_EntityValue {
  static public EntityValue cast(final Object value) {
    if (!(value instanceof EntityValue)) throw CastException.cannotCast(value, "com.sap.xscript.data.EntityValue");
    return (EntityValue)value;
  }
}
