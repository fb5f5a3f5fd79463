/*
 * Casts an untyped value to GeographyMultiPolygon; null passes through unchanged, and any
 * non-matching type throws CastException.cannotCast with that name.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

 abstract class Any_asNullable_data_GeographyMultiPolygon {
  
  public static GeographyMultiPolygon cast(Object any)
  {
    if(any == null) {
      return null;
    }
    if(any instanceof GeographyMultiPolygon) {
      return (GeographyMultiPolygon)any;
    }
    throw CastException.cannotCast(any, "com.sap.xscript.data.GeographyMultiPolygon");
  }

}
