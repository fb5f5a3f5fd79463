/*
 * Casts an Object to MapFromString; null and any other type throw the exception built by
 * CastException.cannotCast, naming the target type.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;
import com.sap.xscript.core.MapFromString;

public abstract class Any_as_core_MapFromString
{
  
//
// Internal API
//
  
  public static MapFromString cast(Object value)
  {
    if (!(value instanceof MapFromString))
      throw CastException.cannotCast(value, "com.sap.xscript.core.MapFromString");
    return (MapFromString)value;
  }
  
}
