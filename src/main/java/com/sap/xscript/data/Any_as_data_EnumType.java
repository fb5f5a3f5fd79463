/*
 * Casts an Object to EnumType; null and any other type throw the exception from
 * CastException.cannotCast.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

public abstract class Any_as_data_EnumType
{
  
//
// Internal API
//
  
  public static EnumType cast(Object value)
  {
    if (!(value instanceof EnumType))
      throw CastException.cannotCast(value, "com.sap.xscript.data.EnumType");
    return (EnumType)value;
  }
  
}
