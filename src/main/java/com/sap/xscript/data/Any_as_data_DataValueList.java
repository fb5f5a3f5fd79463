/*
 * Casts an Object to DataValueList; null and any other value throw the exception built by
 * CastException.cannotCast.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

public abstract class Any_as_data_DataValueList
{
  
//
// Internal API
//
  
  public static DataValueList cast(Object value)
  {
    if (!(value instanceof DataValueList))
      throw CastException.cannotCast(value, "com.sap.xscript.data.DataValueList");
    return (DataValueList)value;
  }
  
}
