package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

 abstract class Any_asNullable_data_GeographyPolygon {
  
  /**
   * Null passes through as null. A non-null value that is not a GeographyPolygon throws CastException.
   */
  public static GeographyPolygon cast(Object any)
  {
    if(any == null) {
      return null;
    }
    if(any instanceof GeographyPolygon) {
      return (GeographyPolygon)any;
    }
    throw CastException.cannotCast(any, "com.sap.xscript.data.GeographyPolygon");
  }

}
