/*
 * Casts an untyped object to Parameter; anything else, null included, throws CastException.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_Parameter {

    public static Parameter cast(Object o) {
        if (!(o instanceof Parameter)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.Parameter");
        }
        // Subclass instances pass too, returned as the same reference.
        return (Parameter) o;
    }

}
