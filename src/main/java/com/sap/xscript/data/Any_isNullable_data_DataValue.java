/*
 * Reports whether a value is null or a DataValue instance.
 */
package com.sap.xscript.data;

abstract class Any_isNullable_data_DataValue {
    public static boolean check(Object o) {
        return o == null || o instanceof DataValue;
    }
}
