/*
 * Casts an object to StructureType; anything else, including null, throws a CastException naming
 * the target type.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_StructureType {

    public static StructureType cast(Object o) {
        if (!(o instanceof StructureType)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.StructureType");
        }
        return (StructureType) o;
    }

}
