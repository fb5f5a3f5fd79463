/*
 * Casts an Object to DecimalValue or throws CastException; a null argument fails the instanceof
 * test and throws as well.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_DecimalValue {

    public static DecimalValue cast(Object o) {
        if (!(o instanceof DecimalValue)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.DecimalValue");
        }
        return (DecimalValue) o;
    }

}
