package com.sap.xscript.csdl;

import com.sap.xscript.core.CastException;
import com.sap.xscript.data.EnumType;

// Casts an "any" object to type com.sap.xscript.data.EnumType.
// A CastException is thrown if the object is null or of another type.
abstract class Any_as_data_EnumType
{

    public static EnumType cast(Object value)
    {
        // null fails instanceof, so it throws CastException like any other type.
        if (!(value instanceof EnumType)) {
            throw CastException.cannotCast(value, "com.sap.xscript.data.EnumType");
        }

        return (EnumType) value;
    }

}
