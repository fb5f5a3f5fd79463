/*
 * Unwraps a nullable Boolean through NullableBoolean.getValue, falling back to the default when
 * null.
 */
package com.sap.xscript.csdl;

import com.sap.xscript.core.NullableBoolean;

abstract class ApplyDefault_boolean
{

    public static boolean ifNull(Boolean value, boolean defaultValue)
    {
        return (value != null) ? NullableBoolean.getValue(value) : defaultValue;
    }

}
