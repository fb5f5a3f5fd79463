/*
 * Casts an Object to EntityValueMap_Entry, throwing CastException with that type name otherwise; a
 * null argument also throws here.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_EntityValueMap_Entry {

    public static EntityValueMap_Entry cast(Object o) {
        if (!(o instanceof EntityValueMap_Entry)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.EntityValueMap_Entry");
        }
        return (EntityValueMap_Entry) o;
    }

}
