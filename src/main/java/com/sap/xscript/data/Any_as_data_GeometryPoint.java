/*
 * Casts an Object to GeometryPoint; null and any other value throw the exception built by
 * CastException.cannotCast, naming it.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

public abstract class Any_as_data_GeometryPoint
{
  
//
// Internal API
//
  
  public static GeometryPoint cast(Object value)
  {
    if (!(value instanceof GeometryPoint))
      throw CastException.cannotCast(value, "com.sap.xscript.data.GeometryPoint");
    return (GeometryPoint)value;
  }
  
}
