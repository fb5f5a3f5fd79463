package com.sap.xscript.csdl;

import com.sap.xscript.core.CastException;

// Casts an "any" object to type com.sap.xscript.csdl.CsdlNavigation.
// A CastException is thrown if the object is null or of another type.
abstract class Any_as_csdl_CsdlNavigation
{

    public static CsdlNavigation cast(Object value)
    {
        // null fails instanceof, so it throws CastException like any other type.
        if (!(value instanceof CsdlNavigation)) {
            throw CastException.cannotCast(value, "com.sap.xscript.csdl.CsdlNavigation");
        }

        return (CsdlNavigation) value;
    }

}
