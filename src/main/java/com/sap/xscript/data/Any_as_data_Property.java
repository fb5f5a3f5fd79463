/*
 * Casts an object to PropertyInfo; anything else, null included, throws a CastException naming
 * that type.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_Property {

    public static PropertyInfo cast(Object o) {
        if (!(o instanceof PropertyInfo)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.PropertyInfo");
        }
        return (PropertyInfo) o;
    }

}
