/*
 * Casts an Object to AnnotationMap_Entry, throwing CastException with that type name otherwise; a
 * null argument also throws here.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_AnnotationMap_Entry {

    public static AnnotationMap_Entry cast(Object o) {
        if (!(o instanceof AnnotationMap_Entry)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.AnnotationMap_Entry");
        }
        return (AnnotationMap_Entry) o;
    }

}
