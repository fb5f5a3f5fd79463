/*
 * Unboxes a nullable Float. When the value is null it returns the caller's default, or 0 in
 * zeroIfNull.
 */
package com.sap.xscript.core;

/**
 * Intrinsic Float::tDefault method replacement
 * 
 */
public abstract class FloatDefault {
	public static float ifNull(Float value, float defaultValue) {
		return value != null ? NullableFloat.getValue(value) : defaultValue;
	}

	public static float zeroIfNull(Float value) {
		return ifNull(value, 0f);
	}
}
