/*
 * Unboxes a nullable Integer. When the value is null it returns the caller's default, or 0 in
 * zeroIfNull.
 */
package com.sap.xscript.core;

/**
 * Intrinsic Int::tDefault method replacement
 * 
 */
public abstract class IntDefault {
	public static int ifNull(Integer value, int defaultValue) {
		return value != null ? NullableInt.getValue(value) : defaultValue;
	}

	public static int zeroIfNull(Integer value) {
		return ifNull(value, 0);
	}
}
