package com.sap.xscript.csdl;

import com.sap.xscript.core.CastException;

// Casts an "any" object to type com.sap.xscript.csdl.AnnotationToResolve.
// A CastException is thrown if the object is null or of another type.
abstract class Any_as_csdl_AnnotationToResolve
{

    public static AnnotationToResolve cast(Object value)
    {
        // A null value fails the instanceof test and throws CastException, the same as a value of
        // another type.
        if (!(value instanceof AnnotationToResolve)) {
            throw CastException.cannotCast(value, "com.sap.xscript.csdl.AnnotationToResolve");
        }

        return (AnnotationToResolve) value;
    }

}
