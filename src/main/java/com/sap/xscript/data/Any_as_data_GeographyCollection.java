/*
 * Casts an Object to GeographyCollection; null and any other value throw the exception built by
 * CastException.cannotCast, naming the target.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

public abstract class Any_as_data_GeographyCollection
{
  
//
// Internal API
//
  
  public static GeographyCollection cast(Object value)
  {
    if (!(value instanceof GeographyCollection))
      throw CastException.cannotCast(value, "com.sap.xscript.data.GeographyCollection");
    return (GeographyCollection)value;
  }
  
}
