/*
 * Orders Annotation objects by the qualified name of their terms, using StringFunction.compareTo.
 * AnnotationList hands out the shared singleton from getComparer.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.Comparer;
import com.sap.xscript.core.StringFunction;

class AnnotationList_SortByName extends Comparer {
    public AnnotationList_SortByName() {
    }

    public static final AnnotationList_SortByName singleton = new AnnotationList_SortByName();

    @Override
    public int compare(Object x_, Object y_) {
        Annotation x = Any_as_data_Annotation.cast(x_);
        Annotation y = Any_as_data_Annotation.cast(y_);
        return StringFunction.compareTo(x.getTerm().getName(), y.getTerm().getName());
    }
}
