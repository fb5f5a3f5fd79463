package com.sap.xscript.core;

/**
 * Provides null defaults for double numbers.
 */
abstract public class DoubleDefault {

    /**
    * Replaces a null value with another one.
    */
    public static double ifNull(Double value, double side) {
        // Starts from side and replaces it only for a non-null value.
        double result = side;
        if (value != null) {
            result = NullableDouble.getValue(value);
        }
        return result;
    }

    /**
     * Replaces a null value with zero.
     */
    public static double zeroIfNull(Double value) {
        return ifNull(value, 0.0);
    }
}
