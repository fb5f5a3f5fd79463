/*
 * Casts an untyped value to DayTimeDuration; null passes through as null, and any non-matching
 * type throws CastException.cannotCast.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

 abstract class Any_asNullable_data_DayTimeDuration {
  
  public static DayTimeDuration cast(Object any)
  {
    if(any == null) {
      return null;
    }
    if(any instanceof DayTimeDuration) {
      return (DayTimeDuration)any;
    }
    throw CastException.cannotCast(any, "com.sap.xscript.data.DayTimeDuration");
  }

}
