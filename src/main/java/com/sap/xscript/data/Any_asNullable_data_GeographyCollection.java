/*
 * Casts an untyped value to GeographyCollection; null passes through unchanged, and any
 * non-matching type throws CastException.cannotCast with that name.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

 abstract class Any_asNullable_data_GeographyCollection {
  
  public static GeographyCollection cast(Object any)
  {
    if(any == null) {
      return null;
    }
    if(any instanceof GeographyCollection) {
      return (GeographyCollection)any;
    }
    throw CastException.cannotCast(any, "com.sap.xscript.data.GeographyCollection");
  }

}
