/*
 * Casts an Object to GeographyMultiLineString; null and any other value throw the exception built
 * by CastException.cannotCast, naming the target type.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

public abstract class Any_as_data_GeographyMultiLineString
{
  
//
// Internal API
//
  
  public static GeographyMultiLineString cast(Object value)
  {
    if (!(value instanceof GeographyMultiLineString))
      throw CastException.cannotCast(value, "com.sap.xscript.data.GeographyMultiLineString");
    return (GeographyMultiLineString)value;
  }
  
}
