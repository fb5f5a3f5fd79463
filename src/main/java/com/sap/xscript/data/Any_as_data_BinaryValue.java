/*
 * Casts an Object to BinaryValue or throws CastException; null throws too, since instanceof
 * rejects null.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_BinaryValue {

    public static BinaryValue cast(Object o) {
        if (!(o instanceof BinaryValue)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.BinaryValue");
        }
        return (BinaryValue) o;
    }

}
