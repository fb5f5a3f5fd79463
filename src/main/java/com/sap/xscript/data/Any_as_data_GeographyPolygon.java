/*
 * Casts an Object to GeographyPolygon; null and any other value throw the exception built by
 * CastException.cannotCast, naming the target.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

public abstract class Any_as_data_GeographyPolygon
{
  
//
// Internal API
//
  
  public static GeographyPolygon cast(Object value)
  {
    if (!(value instanceof GeographyPolygon))
      throw CastException.cannotCast(value, "com.sap.xscript.data.GeographyPolygon");
    return (GeographyPolygon)value;
  }
  
}
