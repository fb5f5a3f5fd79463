/*
 * Casts an object to PropertyMap_Entry; any other value, null included, throws a CastException
 * naming the target type.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_PropertyMap_Entry {

    public static PropertyMap_Entry cast(Object o) {
        if (!(o instanceof PropertyMap_Entry)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.PropertyMap_Entry");
        }
        return (PropertyMap_Entry) o;
    }

}
