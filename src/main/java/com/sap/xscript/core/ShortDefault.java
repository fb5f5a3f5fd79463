/*
 * Unboxes a nullable Short, substituting a caller-given default, or zero, when it is null.
 */
package com.sap.xscript.core;

public abstract class ShortDefault {
	public static short ifNull(Short value, short defaultValue) {
		return value != null ? value : defaultValue;
	}

	public static short zeroIfNull(Short value) {
		return ifNull(value, (short) 0);
	}
}
