package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

 abstract class Any_asNullable_data_LocalDateTime {
  
  /**
   * Null passes through as null. A non-null value that is not a LocalDateTime throws CastException.
   */
  public static LocalDateTime cast(Object any)
  {
    if(any == null) {
      return null;
    }
    if(any instanceof LocalDateTime) {
      return (LocalDateTime)any;
    }
    throw CastException.cannotCast(any, "com.sap.xscript.data.LocalDateTime");
  }

}
