/*
 * Casts an object to SortItem; anything else, null included, throws a CastException naming that
 * type.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_SortItem {

    public static SortItem cast(Object o) {
        if (!(o instanceof SortItem)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.SortItem");
        }
        return (SortItem) o;
    }

}
