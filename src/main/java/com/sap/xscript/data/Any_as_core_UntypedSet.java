/*
 * Casts an Object to UntypedSet or throws CastException naming that type; null also throws,
 * because instanceof rejects null.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;
import com.sap.xscript.core.UntypedSet;

abstract class Any_as_core_UntypedSet {

    public static UntypedSet cast(Object o) {
        if (!(o instanceof UntypedSet)) {
            throw CastException.cannotCast(o, "com.sap.xscript.core.UntypedSet");
        }
        return (UntypedSet) o;
    }

}
