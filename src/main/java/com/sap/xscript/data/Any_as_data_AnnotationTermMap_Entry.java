/*
 * Casts an Object to AnnotationTermMap_Entry, else throws CastException naming that type; null is
 * not passed through but throws too.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_AnnotationTermMap_Entry {

    public static AnnotationTermMap_Entry cast(Object o) {
        if (!(o instanceof AnnotationTermMap_Entry)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.AnnotationTermMap_Entry");
        }
        return (AnnotationTermMap_Entry) o;
    }

}
