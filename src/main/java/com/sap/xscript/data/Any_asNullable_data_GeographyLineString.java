/*
 * Casts an untyped value to GeographyLineString; null passes through unchanged, and any
 * non-matching type throws CastException.cannotCast with that name.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

 abstract class Any_asNullable_data_GeographyLineString {
  
  public static GeographyLineString cast(Object any)
  {
    if(any == null) {
      return null;
    }
    if(any instanceof GeographyLineString) {
      return (GeographyLineString)any;
    }
    throw CastException.cannotCast(any, "com.sap.xscript.data.GeographyLineString");
  }

}
