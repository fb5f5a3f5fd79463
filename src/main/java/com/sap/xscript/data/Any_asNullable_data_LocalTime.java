package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

 abstract class Any_asNullable_data_LocalTime {
  
  /**
   * Null passes through as null. A non-null value that is not a LocalTime throws CastException.
   */
  public static LocalTime cast(Object any)
  {
    if(any == null) {
      return null;
    }
    if(any instanceof LocalTime) {
      return (LocalTime)any;
    }
    throw CastException.cannotCast(any, "com.sap.xscript.data.LocalTime");
  }

}
