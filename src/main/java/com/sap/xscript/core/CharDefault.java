package com.sap.xscript.core;

public abstract class CharDefault {
    /**
     * Returns the value, or side if the value is null.
     */
    public static boolean ifNull(Boolean value, boolean side) {
        // Starts from side and replaces it only for a non-null value.
        boolean result = side;
        if (value != null) {
            result = NullableBoolean.getValue(value);
        }
        return result;
    }
}
