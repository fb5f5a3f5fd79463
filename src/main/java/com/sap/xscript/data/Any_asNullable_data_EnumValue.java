/*
 * Casts an untyped value to EnumValue; null passes through as null, and any other type throws
 * CastException.cannotCast.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

 abstract class Any_asNullable_data_EnumValue {
  
  public static EnumValue cast(Object any)
  {
    if(any == null) {
      return null;
    }
    if(any instanceof EnumValue) {
      return (EnumValue)any;
    }
    throw CastException.cannotCast(any, "com.sap.xscript.data.EnumValue");
  }

}
