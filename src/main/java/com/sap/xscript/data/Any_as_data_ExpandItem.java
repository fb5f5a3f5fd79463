/*
 * Casts an Object to ExpandItem or throws CastException; null throws too, since instanceof rejects
 * null.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_ExpandItem {

    public static ExpandItem cast(Object o) {
        if (!(o instanceof ExpandItem)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.ExpandItem");
        }
        return (ExpandItem) o;
    }

}
