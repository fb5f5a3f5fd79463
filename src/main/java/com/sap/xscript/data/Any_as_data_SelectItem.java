/*
 * Casts an object to SelectItem; anything else, null included, throws a CastException naming that
 * type.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_SelectItem {

    public static SelectItem cast(Object o) {
        if (!(o instanceof SelectItem)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.SelectItem");
        }
        return (SelectItem) o;
    }

}
