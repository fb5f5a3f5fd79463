/*
 * Casts an Object to GeographyMultiPoint; null and any other value throw the exception built by
 * CastException.cannotCast, naming the target.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

public abstract class Any_as_data_GeographyMultiPoint
{
  
//
// Internal API
//
  
  public static GeographyMultiPoint cast(Object value)
  {
    if (!(value instanceof GeographyMultiPoint))
      throw CastException.cannotCast(value, "com.sap.xscript.data.GeographyMultiPoint");
    return (GeographyMultiPoint)value;
  }
  
}
