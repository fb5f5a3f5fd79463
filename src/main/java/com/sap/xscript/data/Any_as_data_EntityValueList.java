/*
 * Casts an Object to EntityValueList; null and any other value throw the exception built by
 * CastException.cannotCast.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

public abstract class Any_as_data_EntityValueList
{
  
//
// Internal API
//
  
  public static EntityValueList cast(Object value)
  {
    if (!(value instanceof EntityValueList))
      throw CastException.cannotCast(value, "com.sap.xscript.data.EntityValueList");
    return (EntityValueList)value;
  }
  
}
