/*
 * Casts an Object to EntityType; null and any other type throw the exception from
 * CastException.cannotCast.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

public abstract class Any_as_data_EntityType
{
  
//
// Internal API
//
  
  public static EntityType cast(Object value)
  {
    if (!(value instanceof EntityType))
      throw CastException.cannotCast(value, "com.sap.xscript.data.EntityType");
    return (EntityType)value;
  }
  
}
