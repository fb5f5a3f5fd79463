/*
 * Orders SimpleType values by comparing their getName results (the qualified name) with
 * StringFunction.compareTo; SimpleTypeList.getComparer hands out the shared singleton instance.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.Comparer;
import com.sap.xscript.core.StringFunction;

class SimpleTypeList_SortByName extends Comparer
{
	public static final SimpleTypeList_SortByName singleton = new SimpleTypeList_SortByName();
	public SimpleTypeList_SortByName()
	{
	}
	public int compare( Object left0, Object right0 )
	{
		SimpleType left = Any_as_data_SimpleType.cast( left0 );
		SimpleType right = Any_as_data_SimpleType.cast( right0 );
		return StringFunction.compareTo( left.getName(), right.getName() );
	}
}
