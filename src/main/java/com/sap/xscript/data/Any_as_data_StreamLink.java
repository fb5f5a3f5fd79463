/*
 * Casts an object to StreamLink; anything else, null included, throws a CastException naming that
 * type.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_StreamLink {

    public static StreamLink cast(Object o) {
        if (!(o instanceof StreamLink)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.StreamLink");
        }
        return (StreamLink) o;
    }

}
