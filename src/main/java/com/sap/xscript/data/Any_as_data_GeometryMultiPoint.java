/*
 * Casts an Object to GeometryMultiPoint; null and any other value throw the exception built by
 * CastException.cannotCast, naming the target.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

public abstract class Any_as_data_GeometryMultiPoint
{
  
//
// Internal API
//
  
  public static GeometryMultiPoint cast(Object value)
  {
    if (!(value instanceof GeometryMultiPoint))
      throw CastException.cannotCast(value, "com.sap.xscript.data.GeometryMultiPoint");
    return (GeometryMultiPoint)value;
  }
  
}
