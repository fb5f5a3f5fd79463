package com.sap.xscript.csdl;

import com.sap.xscript.data.TypeFacets;

// This type represents a nullable value that must be of type TypeFacets.
abstract class ApplyDefault_TypeFacets
{

    // Returns the value of the specified nullable value or the specified default value if the value is null.
    public static TypeFacets ifNull(TypeFacets value, TypeFacets defaultValue)
    {
        // Only null is replaced; any non-null value is returned as it is.
        return (value != null) ? value : defaultValue;
    }

}
