/*
 * Casts an Object to GeometryMultiLineString; null and any other value throw the exception built
 * by CastException.cannotCast, naming the target type.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

public abstract class Any_as_data_GeometryMultiLineString
{
  
//
// Internal API
//
  
  public static GeometryMultiLineString cast(Object value)
  {
    if (!(value instanceof GeometryMultiLineString))
      throw CastException.cannotCast(value, "com.sap.xscript.data.GeometryMultiLineString");
    return (GeometryMultiLineString)value;
  }
  
}
