package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

 abstract class Any_asNullable_data_GeometryValue {
  
  /**
   * Null passes through as null. A non-null value that is not a GeometryValue throws CastException.
   */
  public static GeometryValue cast(Object any)
  {
    if(any == null) {
      return null;
    }
    if(any instanceof GeometryValue) {
      return (GeometryValue)any;
    }
    throw CastException.cannotCast(any, "com.sap.xscript.data.GeometryValue");
  }

}
