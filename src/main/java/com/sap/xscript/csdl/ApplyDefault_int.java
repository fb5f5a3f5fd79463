/*
 * Unwraps a nullable Integer through NullableInt.getValue; for example, null with default 3 gives
 * 3.
 */
package com.sap.xscript.csdl;

import com.sap.xscript.core.NullableInt;

abstract class ApplyDefault_int
{

    public static int ifNull(Integer value, int defaultValue)
    {
        return (value != null) ? NullableInt.getValue(value) : defaultValue;
    }

}
