package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

 abstract class Any_asNullable_data_GeometryMultiPoint {
  
  /**
   * Null passes through as null. A non-null value that is not a GeometryMultiPoint throws CastException.
   */
  public static GeometryMultiPoint cast(Object any)
  {
    if(any == null) {
      return null;
    }
    if(any instanceof GeometryMultiPoint) {
      return (GeometryMultiPoint)any;
    }
    throw CastException.cannotCast(any, "com.sap.xscript.data.GeometryMultiPoint");
  }

}
