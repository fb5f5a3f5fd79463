/*
 * Casts an Object to EntityContainer or throws CastException; null also throws, because instanceof
 * is false for null.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_EntityContainer {

    public static EntityContainer cast(Object o) {
        if (!(o instanceof EntityContainer)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.EntityContainer");
        }
        return (EntityContainer) o;
    }

}
