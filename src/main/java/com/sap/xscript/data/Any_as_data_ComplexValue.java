/*
 * Casts an Object to ComplexValue; null and any non-ComplexValue value throw the exception from
 * CastException.cannotCast.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

public abstract class Any_as_data_ComplexValue
{
  
//
// Internal API
//
  
  public static ComplexValue cast(Object value)
  {
    if (!(value instanceof ComplexValue))
      throw CastException.cannotCast(value, "com.sap.xscript.data.ComplexValue");
    return (ComplexValue)value;
  }
  
}
