package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

 abstract class Any_asNullable_data_GeometryPolygon {
  
  /**
   * Null passes through as null. A non-null value that is not a GeometryPolygon throws CastException.
   */
  public static GeometryPolygon cast(Object any)
  {
    if(any == null) {
      return null;
    }
    if(any instanceof GeometryPolygon) {
      return (GeometryPolygon)any;
    }
    throw CastException.cannotCast(any, "com.sap.xscript.data.GeometryPolygon");
  }

}
