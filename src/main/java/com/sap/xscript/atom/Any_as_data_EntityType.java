/*
 * Casts any value to EntityType, throwing CastException with the full type name otherwise; null
 * fails instanceof and throws as well.
 */
package com.sap.xscript.atom;

import com.sap.xscript.core.CastException;
import com.sap.xscript.data.EntityType;

/**
 * AS style cast for EntityType values
 */
abstract class Any_as_data_EntityType {
  static public EntityType cast(final Object value) {
    if (!(value instanceof EntityType)) throw CastException.cannotCast(value, "com.sap.xscript.data.EntityType");
    return (EntityType)value;
  }
}
