/*
 * Package-private helper in the json package that casts an object to data.StreamLink, throwing
 * CastException on null or a mismatch.
 */
package com.sap.xscript.json;

import com.sap.xscript.core.CastException;
import com.sap.xscript.data.StreamLink;

abstract class Any_as_data_StreamLink {

    public static StreamLink cast(Object value) {
        if (!(value instanceof StreamLink)) {
            throw CastException.cannotCast(value, "com.sap.xscript.data.StreamLink");
        }
        return (StreamLink)value;
    }
}
