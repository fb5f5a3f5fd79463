/*
 * Casts an Object to GeographyValue; null and any other value throw the exception built by
 * CastException.cannotCast, naming it.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

public abstract class Any_as_data_GeographyValue
{
  
//
// Internal API
//
  
  public static GeographyValue cast(Object value)
  {
    if (!(value instanceof GeographyValue))
      throw CastException.cannotCast(value, "com.sap.xscript.data.GeographyValue");
    return (GeographyValue)value;
  }
  
}
