package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

// Casts an "any" object to type com.sap.xscript.data.DataType.
// A CastException is thrown if the object is null or of another type.
public abstract class Any_as_data_DataType
{

    public static DataType cast(Object value)
    {
        // null fails instanceof, so it throws CastException like any other type.
        if (!(value instanceof DataType)) {
            throw CastException.cannotCast(value, "com.sap.xscript.data.DataType");
        }

        return (DataType) value;
    }

}
