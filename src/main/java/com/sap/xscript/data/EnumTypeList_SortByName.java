/*
 * Comparer that orders EnumType objects by name; EnumTypeList.getComparer hands out its shared
 * singleton.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.StringFunction;

class EnumTypeList_SortByName extends com.sap.xscript.core.Comparer
{
    public static final EnumTypeList_SortByName singleton = new EnumTypeList_SortByName();

    public EnumTypeList_SortByName()
    {
    }

    public int compare(java.lang.Object left, java.lang.Object right)
    {
        // Both arguments are cast to EnumType first, then their names are compared with
        // StringFunction.compareTo.
        final EnumType x = Any_as_data_EnumType.cast(left);
        final EnumType y = Any_as_data_EnumType.cast(right);
        return StringFunction.compareTo(x.getName(), y.getName());
    }
}
