/*
 * Casts an Object to BooleanValue or throws CastException; a null argument fails the instanceof
 * test and throws as well.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_BooleanValue {

    public static BooleanValue cast(Object o) {
        if (!(o instanceof BooleanValue)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.BooleanValue");
        }
        return (BooleanValue) o;
    }

}
