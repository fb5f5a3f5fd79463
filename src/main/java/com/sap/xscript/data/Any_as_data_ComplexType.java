/*
 * Casts an Object to ComplexType; null and any other type throw the exception from
 * CastException.cannotCast.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

public abstract class Any_as_data_ComplexType
{
  
//
// Internal API
//
  
  public static ComplexType cast(Object value)
  {
    if (!(value instanceof ComplexType))
      throw CastException.cannotCast(value, "com.sap.xscript.data.ComplexType");
    return (ComplexType)value;
  }
  
}
