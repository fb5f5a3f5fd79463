package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

 abstract class Any_asNullable_data_LocalDate {
  
  /**
   * Null passes through as null. A non-null value that is not a LocalDate throws CastException.
   */
  public static LocalDate cast(Object any)
  {
    if(any == null) {
      return null;
    }
    if(any instanceof LocalDate) {
      return (LocalDate)any;
    }
    throw CastException.cannotCast(any, "com.sap.xscript.data.LocalDate");
  }

}
