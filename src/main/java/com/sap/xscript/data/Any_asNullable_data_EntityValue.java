/*
 * Casts an untyped value to EntityValue; null passes through as null, and any other type throws
 * CastException.cannotCast.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

 abstract class Any_asNullable_data_EntityValue {
  
  public static EntityValue cast(Object any)
  {
    if(any == null) {
      return null;
    }
    if(any instanceof EntityValue) {
      return (EntityValue)any;
    }
    throw CastException.cannotCast(any, "com.sap.xscript.data.EntityValue");
  }

}
