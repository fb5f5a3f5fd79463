/*
 * Casts an untyped value to DataPath; null passes through as null, and any other type throws
 * CastException.cannotCast.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

 abstract class Any_asNullable_data_DataPath {
  
  public static DataPath cast(Object any)
  {
    if(any == null) {
      return null;
    }
    if(any instanceof DataPath) {
      return (DataPath)any;
    }
    throw CastException.cannotCast(any, "com.sap.xscript.data.DataPath");
  }

}
