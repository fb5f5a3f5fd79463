/*
 * Casts an Object to EntitySetMap_Entry, throwing CastException with that type name otherwise; a
 * null argument also throws here.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_EntitySetMap_Entry {

    public static EntitySetMap_Entry cast(Object o) {
        if (!(o instanceof EntitySetMap_Entry)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.EntitySetMap_Entry");
        }
        return (EntitySetMap_Entry) o;
    }

}
