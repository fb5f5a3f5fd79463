/*
 * Casts an Object to IntegerValue or throws CastException; a null argument fails the instanceof
 * test and throws as well.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_IntegerValue {

    public static IntegerValue cast(Object o) {
        if (!(o instanceof IntegerValue)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.IntegerValue");
        }
        return (IntegerValue) o;
    }

}
