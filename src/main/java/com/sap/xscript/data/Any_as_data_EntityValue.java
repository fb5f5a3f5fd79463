/*
 * Casts an Object to EntityValue; null and any other type throw the exception from
 * CastException.cannotCast.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

public abstract class Any_as_data_EntityValue
{
  
//
// Internal API
//
  
  public static EntityValue cast(Object value)
  {
    if (!(value instanceof EntityValue))
      throw CastException.cannotCast(value, "com.sap.xscript.data.EntityValue");
    return (EntityValue)value;
  }
  
}
