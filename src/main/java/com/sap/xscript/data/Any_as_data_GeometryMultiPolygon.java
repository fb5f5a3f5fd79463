/*
 * Casts an Object to GeometryMultiPolygon; null and any other value throw the exception built by
 * CastException.cannotCast, naming the target.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

public abstract class Any_as_data_GeometryMultiPolygon
{
  
//
// Internal API
//
  
  public static GeometryMultiPolygon cast(Object value)
  {
    if (!(value instanceof GeometryMultiPolygon))
      throw CastException.cannotCast(value, "com.sap.xscript.data.GeometryMultiPolygon");
    return (GeometryMultiPolygon)value;
  }
  
}
