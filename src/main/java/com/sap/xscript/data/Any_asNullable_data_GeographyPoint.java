package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

 abstract class Any_asNullable_data_GeographyPoint {
  
  /**
   * Null passes through as null. A non-null value that is not a GeographyPoint throws CastException.
   */
  public static GeographyPoint cast(Object any)
  {
    if(any == null) {
      return null;
    }
    if(any instanceof GeographyPoint) {
      return (GeographyPoint)any;
    }
    throw CastException.cannotCast(any, "com.sap.xscript.data.GeographyPoint");
  }

}
