/*
 * Casts an Object to EntityTypeMap_Entry, throwing CastException with that type name otherwise; a
 * null argument also throws here.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_EntityTypeMap_Entry {

    public static EntityTypeMap_Entry cast(Object o) {
        if (!(o instanceof EntityTypeMap_Entry)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.EntityTypeMap_Entry");
        }
        return (EntityTypeMap_Entry) o;
    }

}
