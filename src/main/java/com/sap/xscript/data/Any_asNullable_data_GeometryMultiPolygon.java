package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

 abstract class Any_asNullable_data_GeometryMultiPolygon {
  
  /**
   * Null passes through as null. A non-null value that is not a GeometryMultiPolygon throws CastException.
   */
  public static GeometryMultiPolygon cast(Object any)
  {
    if(any == null) {
      return null;
    }
    if(any instanceof GeometryMultiPolygon) {
      return (GeometryMultiPolygon)any;
    }
    throw CastException.cannotCast(any, "com.sap.xscript.data.GeometryMultiPolygon");
  }

}
