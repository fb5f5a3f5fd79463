/*
 * Unwraps a nullable Long, returning the given default when it is null; zeroIfNull uses 0 as that
 * default.
 */
package com.sap.xscript.core;

public abstract class LongDefault
{
    public static long ifNull(Long value, long defaultValue)
    {
    	if (value != null)
        {
            defaultValue = NullableLong.getValue(value);
        }
        return defaultValue;
    }

    public static long zeroIfNull(Long value)
    {
        return ifNull(value, 0L);
    }
}
