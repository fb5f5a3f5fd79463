/*
 * Casts an object to YearMonthDuration; any other value, null included, throws a CastException
 * naming the target type.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_YearMonthDuration {

    public static YearMonthDuration cast(Object o) {
        if (!(o instanceof YearMonthDuration)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.YearMonthDuration");
        }
        return (YearMonthDuration) o;
    }

}
