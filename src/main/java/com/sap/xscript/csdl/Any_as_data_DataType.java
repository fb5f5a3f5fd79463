package com.sap.xscript.csdl;

import com.sap.xscript.core.CastException;
import com.sap.xscript.data.DataType;

// Casts an "any" object to type com.sap.xscript.data.DataType.
// A CastException is thrown if the object is null or of another type.
abstract class Any_as_data_DataType
{

    public static DataType cast(Object value)
    {
        // null fails instanceof, so it throws CastException like any other type.
        if (!(value instanceof DataType)) {
            throw CastException.cannotCast(value, "com.sap.xscript.data.DataType");
        }

        DataType out = (DataType) value;
        return out;
    }

}
