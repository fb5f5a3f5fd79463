/*
 * Casts an Object to GeometryCollection; null and any other value throw the exception built by
 * CastException.cannotCast, naming the target.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

public abstract class Any_as_data_GeometryCollection
{
  
//
// Internal API
//
  
  public static GeometryCollection cast(Object value)
  {
    if (!(value instanceof GeometryCollection))
      throw CastException.cannotCast(value, "com.sap.xscript.data.GeometryCollection");
    return (GeometryCollection)value;
  }
  
}
