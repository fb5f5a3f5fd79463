/*
 * Casts an Object to DataMetric or throws CastException; null also throws, because instanceof is
 * false for null.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_DataMetric {

    public static DataMetric cast(Object o) {
        if (!(o instanceof DataMetric)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.DataMetric");
        }
        return (DataMetric) o;
    }

}
