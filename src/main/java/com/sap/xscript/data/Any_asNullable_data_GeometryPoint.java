package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

 abstract class Any_asNullable_data_GeometryPoint {
  
  /**
   * Null passes through as null. A non-null value that is not a GeometryPoint throws CastException.
   */
  public static GeometryPoint cast(Object any)
  {
    if(any == null) {
      return null;
    }
    if(any instanceof GeometryPoint) {
      return (GeometryPoint)any;
    }
    throw CastException.cannotCast(any, "com.sap.xscript.data.GeometryPoint");
  }

}
