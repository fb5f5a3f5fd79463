package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

 abstract class Any_asNullable_data_GuidValue {
  
  /**
   * Null passes through as null. A non-null value that is not a GuidValue throws CastException.
   */
  public static GuidValue cast(Object any)
  {
    if(any == null) {
      return null;
    }
    if(any instanceof GuidValue) {
      return (GuidValue)any;
    }
    throw CastException.cannotCast(any, "com.sap.xscript.data.GuidValue");
  }

}
