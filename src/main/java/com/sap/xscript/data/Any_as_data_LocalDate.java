/*
 * Casts an Object to LocalDate or throws CastException; null throws too, unlike the nullable
 * LocalDate cast.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_LocalDate {

    public static LocalDate cast(Object o) {
        if (!(o instanceof LocalDate)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.LocalDate");
        }
        return (LocalDate) o;
    }

}
