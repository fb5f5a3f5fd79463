/*
 * Orders two objects case-insensitively: each goes through NullableObject.toString, then
 * StringOperator.compareIgnoreCase compares the results.
 */
package com.sap.xscript.core;

class StringComparerIgnoreCase extends Comparer {
	public StringComparerIgnoreCase() {}

	@Override
	public int compare(Object oX, Object oY) {
		String x = NullableObject.toString(oX);
		String y = NullableObject.toString(oY);

		return StringOperator.compareIgnoreCase(x, y);
	}
}
