/*
 * Compares two entries by casting each to DataMethod and ordering by getName through
 * StringFunction.compareTo; one shared instance serves as the comparer for DataMethodList.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.Comparer;
import com.sap.xscript.core.StringFunction;

class DataMethodList_SortByName extends Comparer
{
	public static final DataMethodList_SortByName singleton = new DataMethodList_SortByName();
	public DataMethodList_SortByName()
	{
	}
	@Override
	public int compare(Object left, Object right)
	{
		DataMethod x = Any_as_data_DataMethod.cast(left);
		DataMethod y = Any_as_data_DataMethod.cast(right);
		return StringFunction.compareTo(x.getName(), y.getName());
	}
}
