/*
 * Comparer that orders DataType values by name, exposed as one shared instance through
 * DataTypeList.getComparer.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.Comparer;
import com.sap.xscript.core.StringFunction;

class DataTypeList_SortByName extends Comparer {
    public static final DataTypeList_SortByName singleton = new DataTypeList_SortByName();

    public DataTypeList_SortByName() {
    }

    /**
     * Both arguments are cast to DataType first, then their names are compared with
     * StringFunction.compareTo.
     */
    public int compare(Object left, Object right) {
        DataType x = Any_as_data_DataType.cast(left);
        DataType y = Any_as_data_DataType.cast(right);
        return StringFunction.compareTo(x.getName(), y.getName());
    }
}
