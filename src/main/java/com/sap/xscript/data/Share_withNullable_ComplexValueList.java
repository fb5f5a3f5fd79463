/*
 * Builds a ComplexValueList from any list, keeping nulls through addNullable and ComplexValue
 * items through add. Any other item is left out and sets replace, which shareWith receives along
 * with the source.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.UntypedList;

abstract class Share_withNullable_ComplexValueList {
	public static ComplexValueList call(ListBase value) {
		UntypedList items = value.getUntypedList();
		int n = items.length();
		ComplexValueList result = new ComplexValueList(n);
		boolean replace = false;
		for(int i=0; i < n; i++) {
			Object item = items.get(i);
			if (item == null) {
				result.addNullable(null);
			} else if (item instanceof ComplexValue) {
				ComplexValue typedItem = (ComplexValue) item;
				result.add(typedItem);
			} else {
				replace = true;
			}
		}
		result.shareWith(value, replace);
		return result;
	}
}
