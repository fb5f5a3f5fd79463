package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

 abstract class Any_asNullable_data_GlobalDateTime {
  
  /**
   * Null passes through as null. A non-null value that is not a GlobalDateTime throws CastException.
   */
  public static GlobalDateTime cast(Object any)
  {
    if(any == null) {
      return null;
    }
    if(any instanceof GlobalDateTime) {
      return (GlobalDateTime)any;
    }
    throw CastException.cannotCast(any, "com.sap.xscript.data.GlobalDateTime");
  }

}
