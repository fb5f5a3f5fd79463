/*
 * Casts an Object to DataMethod or throws CastException; null throws too, since instanceof rejects
 * null.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_DataMethod {

    public static DataMethod cast(Object o) {
        if (!(o instanceof DataMethod)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.DataMethod");
        }
        return (DataMethod) o;
    }

}
