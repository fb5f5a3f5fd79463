/*
 * Casts an Object to DayTimeDuration or throws CastException; null also throws, because instanceof
 * is false for null.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_DayTimeDuration {

    public static DayTimeDuration cast(Object o) {
        if (!(o instanceof DayTimeDuration)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.DayTimeDuration");
        }
        return (DayTimeDuration) o;
    }

}
