/*
 * Tests two objects for case-insensitive equality: each goes through NullableObject.toString, then
 * StringOperator.equalIgnoreCase compares the results.
 */
package com.sap.xscript.core;

class StringEqualityIgnoreCase extends Equality {
	public StringEqualityIgnoreCase() {}

	@Override
	public boolean equal(Object oX, Object oY) {
		String x = NullableObject.toString(oX);
		String y = NullableObject.toString(oY);

		return StringOperator.equalIgnoreCase(x, y);
	}
}
