/*
 * Casts an Object to GeographyPoint; null and any other value throw the exception built by
 * CastException.cannotCast, naming it.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

public abstract class Any_as_data_GeographyPoint
{
  
//
// Internal API
//
  
  public static GeographyPoint cast(Object value)
  {
    if (!(value instanceof GeographyPoint))
      throw CastException.cannotCast(value, "com.sap.xscript.data.GeographyPoint");
    return (GeographyPoint)value;
  }
  
}
