package com.sap.xscript.csdl;

import com.sap.xscript.data.EntityValue;

// This type represents a nullable "any" value that must be of type EntityValue.
abstract class Any_isNullable_data_EntityValue
{

    // Specifies if a nullable "any" value is of type com.sap.xscript.data.EntityValue.
    // Note that a null value is of every type.
    public static boolean check(Object value)
    {
        // null passes this check, unlike the Any_as casts, which reject it.
        return value == null || value instanceof EntityValue;
    }

}
