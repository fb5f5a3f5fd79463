/*
 * Casts an untyped value to ComplexValue; null passes through as null, and any other type throws
 * CastException.cannotCast.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

 abstract class Any_asNullable_data_ComplexValue {
  
  public static ComplexValue cast(Object any)
  {
    if(any == null) {
      return null;
    }
    if(any instanceof ComplexValue) {
      return (ComplexValue)any;
    }
    throw CastException.cannotCast(any, "com.sap.xscript.data.ComplexValue");
  }

}
