/*
 * Casts an untyped value to GeographyMultiLineString; null passes through unchanged, and any
 * non-matching type throws CastException.cannotCast with the full type name.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

 abstract class Any_asNullable_data_GeographyMultiLineString {
  
  public static GeographyMultiLineString cast(Object any)
  {
    if(any == null) {
      return null;
    }
    if(any instanceof GeographyMultiLineString) {
      return (GeographyMultiLineString)any;
    }
    throw CastException.cannotCast(any, "com.sap.xscript.data.GeographyMultiLineString");
  }

}
