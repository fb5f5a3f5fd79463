package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

 abstract class Any_asNullable_data_GeometryCollection {
  
  /**
   * Null passes through as null. A non-null value that is not a GeometryCollection throws CastException.
   */
  public static GeometryCollection cast(Object any)
  {
    if(any == null) {
      return null;
    }
    if(any instanceof GeometryCollection) {
      return (GeometryCollection)any;
    }
    throw CastException.cannotCast(any, "com.sap.xscript.data.GeometryCollection");
  }

}
