/*
 * Casts an Object to DataPath or throws CastException; null throws too, since instanceof rejects
 * null.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_DataPath {

    public static DataPath cast(Object o) {
        if (!(o instanceof DataPath)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.DataPath");
        }
        return (DataPath) o;
    }

}
