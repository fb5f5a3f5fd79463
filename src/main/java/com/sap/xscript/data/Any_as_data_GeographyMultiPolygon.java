/*
 * Casts an Object to GeographyMultiPolygon; null and any other value throw the exception built by
 * CastException.cannotCast, naming the target type.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

public abstract class Any_as_data_GeographyMultiPolygon
{
  
//
// Internal API
//
  
  public static GeographyMultiPolygon cast(Object value)
  {
    if (!(value instanceof GeographyMultiPolygon))
      throw CastException.cannotCast(value, "com.sap.xscript.data.GeographyMultiPolygon");
    return (GeographyMultiPolygon)value;
  }
  
}
