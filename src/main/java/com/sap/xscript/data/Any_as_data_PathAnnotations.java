/*
 * Casts an untyped object to PathAnnotations, throwing CastException for any other value.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_PathAnnotations {

    public static PathAnnotations cast(Object o) {
        // Null is not an instance, so it throws.
        if (!(o instanceof PathAnnotations)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.PathAnnotations");
        }
        return (PathAnnotations) o;
    }

}
