package com.sap.xscript.csdl;

import com.sap.xscript.core.CastException;

// Casts an "any" object to type com.sap.xscript.csdl.CsdlAssociationMap_Entry.
// A CastException is thrown if the object is null or of another type.
abstract class Any_as_csdl_CsdlAssociationMap_Entry
{

    public static CsdlAssociationMap_Entry cast(Object value)
    {
        // instanceof is false for null, so a null entry is rejected with CastException like any
        // other type.
        if (!(value instanceof CsdlAssociationMap_Entry)) {
            throw CastException.cannotCast(value, "com.sap.xscript.csdl.CsdlAssociationMap_Entry");
        }

        return (CsdlAssociationMap_Entry) value;
    }

}
