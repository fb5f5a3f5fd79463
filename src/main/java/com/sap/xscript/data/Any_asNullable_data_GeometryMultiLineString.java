package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

 abstract class Any_asNullable_data_GeometryMultiLineString {
  
  /**
   * Null passes through as null. A non-null value that is not a GeometryMultiLineString throws CastException.
   */
  public static GeometryMultiLineString cast(Object any)
  {
    if(any == null) {
      return null;
    }
    if(any instanceof GeometryMultiLineString) {
      return (GeometryMultiLineString)any;
    }
    throw CastException.cannotCast(any, "com.sap.xscript.data.GeometryMultiLineString");
  }

}
