/*
 * Casts an Object to ChangedLink or throws CastException; null also throws, because instanceof is
 * false for null.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_ChangedLink {

    public static ChangedLink cast(Object o) {
        if (!(o instanceof ChangedLink)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.ChangedLink");
        }
        return (ChangedLink) o;
    }

}
