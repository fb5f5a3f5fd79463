/*
 * Casts an Object to JsonElement. Unlike the other cast helpers it passes null through as null,
 * and only a non-null value of another type throws CastException.
 */
package com.sap.xscript.json;

import com.sap.xscript.core.CastException;

abstract class Any_asNullable_json_JsonElement
{
  
//
// Internal API
//
  
  public static JsonElement cast(Object value)
  {
    JsonElement jsonElement;
    if (value == null)
      jsonElement = null;
    else
    {
      if (!(value instanceof JsonElement))
        throw CastException.cannotCast(value, "com.sap.xscript.json.JsonElement");
      jsonElement = (JsonElement)value;
    }
    return jsonElement;
  }
  
}
