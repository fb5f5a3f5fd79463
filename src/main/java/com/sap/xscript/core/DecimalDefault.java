package com.sap.xscript.core;

import java.math.BigDecimal;

/**
 * Provides null defaults for decimal numbers.
 */
abstract public class DecimalDefault {

    /**
     * BigDecimal is immutable, so one shared zero serves every caller.
     */
    private static final BigDecimal DECIMAL_ZERO = new BigDecimal("0");

    /**
    * Replaces a null value with another one.
    */
    public static BigDecimal ifNull(BigDecimal value, BigDecimal side) {
        return value != null ? value : side;
    }

    /**
     * Replaces a null value with zero.
     */
    public static BigDecimal zeroIfNull(BigDecimal value) {
        return ifNull(value, DECIMAL_ZERO);
    }
}
