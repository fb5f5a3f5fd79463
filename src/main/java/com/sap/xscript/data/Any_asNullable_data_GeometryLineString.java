package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

 abstract class Any_asNullable_data_GeometryLineString {
  
  /**
   * Null passes through as null. A non-null value that is not a GeometryLineString throws CastException.
   */
  public static GeometryLineString cast(Object any)
  {
    if(any == null) {
      return null;
    }
    if(any instanceof GeometryLineString) {
      return (GeometryLineString)any;
    }
    throw CastException.cannotCast(any, "com.sap.xscript.data.GeometryLineString");
  }

}
