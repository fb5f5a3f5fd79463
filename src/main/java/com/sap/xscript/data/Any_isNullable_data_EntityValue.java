/*
 * Reports whether a value is null or an EntityValue instance.
 */
package com.sap.xscript.data;

abstract class Any_isNullable_data_EntityValue {
    public static boolean check(Object o) {
        return o == null || o instanceof EntityValue;
    }
}
