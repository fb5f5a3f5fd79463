package com.sap.xscript.json;

import com.sap.xscript.core.CastException;
import com.sap.xscript.data.GeometryPoint;

abstract class Any_as_data_GeometryPoint
{
  
//
// Internal API
//
  
  public static GeometryPoint cast(Object value)
  {
    // Null fails instanceof, so null input throws CastException rather than returning null.
    if (!(value instanceof GeometryPoint))
      throw CastException.cannotCast(value, "com.sap.xscript.data.GeometryPoint");
    GeometryPoint geometryPoint = (GeometryPoint)value;
    return geometryPoint;
  }
  
}
