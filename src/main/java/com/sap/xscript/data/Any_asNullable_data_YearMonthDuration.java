package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

 abstract class Any_asNullable_data_YearMonthDuration {
  
  /**
   * Null passes through as null. A non-null value that is not a YearMonthDuration throws CastException.
   */
  public static YearMonthDuration cast(Object any)
  {
    if(any == null) {
      return null;
    }
    if(any instanceof YearMonthDuration) {
      return (YearMonthDuration)any;
    }
    throw CastException.cannotCast(any, "com.sap.xscript.data.YearMonthDuration");
  }

}
