/*
 * Casts an Object to DataMetricMap_Entry, throwing CastException with that type name otherwise; a
 * null argument also throws here.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;

abstract class Any_as_data_DataMetricMap_Entry {

    public static DataMetricMap_Entry cast(Object o) {
        if (!(o instanceof DataMetricMap_Entry)) {
            throw CastException.cannotCast(o, "com.sap.xscript.data.DataMetricMap_Entry");
        }
        return (DataMetricMap_Entry) o;
    }

}
