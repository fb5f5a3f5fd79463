/*
 * Casts an Object to EntitySet or throws CastException; null throws too, since instanceof rejects
 * null.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_EntitySet {

    public static EntitySet cast(Object o) {
        if (!(o instanceof EntitySet)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.EntitySet");
        }
        return (EntitySet) o;
    }

}
