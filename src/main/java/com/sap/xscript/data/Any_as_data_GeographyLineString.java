/*
 * Casts an Object to GeographyLineString; null and any other value throw the exception built by
 * CastException.cannotCast, naming the target.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

public abstract class Any_as_data_GeographyLineString
{
  
//
// Internal API
//
  
  public static GeographyLineString cast(Object value)
  {
    if (!(value instanceof GeographyLineString))
      throw CastException.cannotCast(value, "com.sap.xscript.data.GeographyLineString");
    return (GeographyLineString)value;
  }
  
}
