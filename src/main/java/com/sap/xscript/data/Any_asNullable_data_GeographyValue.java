package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

 abstract class Any_asNullable_data_GeographyValue {
  
  /**
   * Null passes through as null. A non-null value that is not a GeographyValue throws CastException.
   */
  public static GeographyValue cast(Object any)
  {
    if(any == null) {
      return null;
    }
    if(any instanceof GeographyValue) {
      return (GeographyValue)any;
    }
    throw CastException.cannotCast(any, "com.sap.xscript.data.GeographyValue");
  }

}
