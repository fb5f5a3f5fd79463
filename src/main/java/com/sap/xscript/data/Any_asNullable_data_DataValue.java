/*
 * Casts an untyped value to DataValue; null passes through as null, and any other type throws
 * CastException.cannotCast.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

 abstract class Any_asNullable_data_DataValue {
  
  public static DataValue cast(Object any)
  {
    if(any == null) {
      return null;
    }
    if(any instanceof DataValue) {
      return (DataValue)any;
    }
    throw CastException.cannotCast(any, "com.sap.xscript.data.DataValue");
  }

}
