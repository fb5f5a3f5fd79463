package com.sap.xscript.csdl;

import com.sap.xscript.core.CastException;
import com.sap.xscript.data.ComplexType;

// Casts an "any" object to type com.sap.xscript.data.ComplexType.
// A CastException is thrown if the object is null or of another type.
abstract class Any_as_data_ComplexType
{

    public static ComplexType cast(Object value)
    {
        // null fails instanceof, so it throws CastException like any other type.
        if (!(value instanceof ComplexType)) {
            throw CastException.cannotCast(value, "com.sap.xscript.data.ComplexType");
        }

        return (ComplexType) value;
    }

}
