/*
 * Casts an Object to AnnotationTerm or throws CastException; unlike a nullable cast, null fails
 * the instanceof test and throws.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_AnnotationTerm {

    public static AnnotationTerm cast(Object o) {
        if (!(o instanceof AnnotationTerm)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.AnnotationTerm");
        }
        return (AnnotationTerm) o;
    }

}
