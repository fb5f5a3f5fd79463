/*
 * Casts an Object to Annotation or throws CastException; null throws as well, since instanceof is
 * false for null.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_Annotation {

    public static Annotation cast(Object o) {
        if (!(o instanceof Annotation)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.Annotation");
        }
        return (Annotation) o;
    }

}
