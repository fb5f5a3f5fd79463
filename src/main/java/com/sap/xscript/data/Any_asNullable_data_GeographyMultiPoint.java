/*
 * Casts an untyped value to GeographyMultiPoint; null passes through unchanged, and any
 * non-matching type throws CastException.cannotCast with that name.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

 abstract class Any_asNullable_data_GeographyMultiPoint {
  
  public static GeographyMultiPoint cast(Object any)
  {
    if(any == null) {
      return null;
    }
    if(any instanceof GeographyMultiPoint) {
      return (GeographyMultiPoint)any;
    }
    throw CastException.cannotCast(any, "com.sap.xscript.data.GeographyMultiPoint");
  }

}
