package com.sap.xscript.csdl;

import com.sap.xscript.core.CastException;
import com.sap.xscript.core.MapFromString;

// Casts an "any" object to type com.sap.xscript.core.MapFromString.
// A CastException is thrown if the object is null or of another type.
abstract class Any_as_core_MapFromString
{

    public static MapFromString cast(Object value)
    {
        // instanceof is false for null, so null is rejected here just like a value of another
        // type.
        if (!(value instanceof MapFromString)) {
            throw CastException.cannotCast(value, "com.sap.xscript.core.MapFromString");
        }

        return (MapFromString) value;
    }

}
