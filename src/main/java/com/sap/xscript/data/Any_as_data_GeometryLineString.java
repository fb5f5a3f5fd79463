/*
 * Casts an Object to GeometryLineString; null and any other value throw the exception built by
 * CastException.cannotCast, naming the target.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

public abstract class Any_as_data_GeometryLineString
{
  
//
// Internal API
//
  
  public static GeometryLineString cast(Object value)
  {
    if (!(value instanceof GeometryLineString))
      throw CastException.cannotCast(value, "com.sap.xscript.data.GeometryLineString");
    return (GeometryLineString)value;
  }
  
}
