/*
 * Substitutes the shared EntitySet.undefined value for a null EntitySet; non-null arguments are
 * returned unchanged.
 */
package com.sap.xscript.json;

import com.sap.xscript.data.EntitySet;

abstract class Default_undefined_EntitySet {

    public static EntitySet ifNull(EntitySet value) {
        return value == null ? EntitySet.undefined : value;
    }
}
