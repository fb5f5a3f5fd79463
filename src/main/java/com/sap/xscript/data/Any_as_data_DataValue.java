/*
 * Casts an Object to DataValue or throws CastException; null throws too, since instanceof rejects
 * null.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_DataValue {

    public static DataValue cast(Object o) {
        if (!(o instanceof DataValue)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.DataValue");
        }
        return (DataValue) o;
    }

}
