/*
 * Builds a DataValueList from any list, keeping nulls through addNullable and DataValue items
 * through add. Other items are left out and set replace, which is passed to shareWith with the
 * source.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.UntypedList;

abstract class Share_withNullable_DataValueList {
	public static DataValueList call(ListBase value) {
		UntypedList items = value.getUntypedList();
		int n = items.length();
		DataValueList result = new DataValueList(n);
		boolean replace = false;
		for(int i=0; i < n; i++) {
			Object item = items.get(i);
			if (item == null) {
				result.addNullable(null);
			} else if (item instanceof DataValue) {
				DataValue typedItem = (DataValue) item;
				result.add(typedItem);
			} else {
				replace = true;
			}
		}
		result.shareWith(value, replace);
		return result;
	}
}
