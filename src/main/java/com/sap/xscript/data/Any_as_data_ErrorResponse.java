/*
 * Casts an Object to ErrorResponse or throws CastException; null also throws, because instanceof
 * is false for null.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_ErrorResponse {

    public static ErrorResponse cast(Object o) {
        if (!(o instanceof ErrorResponse)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.ErrorResponse");
        }
        return (ErrorResponse) o;
    }

}
