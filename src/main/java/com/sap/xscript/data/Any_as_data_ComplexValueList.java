/*
 * Casts an Object to ComplexValueList; null and any non-ComplexValueList value throw the exception
 * from CastException.cannotCast.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

public abstract class Any_as_data_ComplexValueList
{
  
//
// Internal API
//
  
  public static ComplexValueList cast(Object value)
  {
    if (!(value instanceof ComplexValueList))
      throw CastException.cannotCast(value, "com.sap.xscript.data.ComplexValueList");
    return (ComplexValueList)value;
  }
  
}
