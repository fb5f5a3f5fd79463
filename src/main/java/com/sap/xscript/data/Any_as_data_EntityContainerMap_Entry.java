/*
 * Casts an Object to EntityContainerMap_Entry, else throws CastException naming that type; null is
 * not passed through but throws too.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_EntityContainerMap_Entry {

    public static EntityContainerMap_Entry cast(Object o) {
        if (!(o instanceof EntityContainerMap_Entry)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.EntityContainerMap_Entry");
        }
        return (EntityContainerMap_Entry) o;
    }

}
