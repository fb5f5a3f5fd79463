/*
 * Reports whether a value is null or a ComplexValue instance.
 */
package com.sap.xscript.data;

abstract class Any_isNullable_data_ComplexValue {
    public static boolean check(Object o) {
        return o == null || o instanceof ComplexValue;
    }
}
