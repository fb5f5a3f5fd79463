/*
 * Formats floats through SchemaFormat; toFixed widens the float to double first.
 */
package com.sap.xscript.core;

/**
 * Intrinsic float methods.
 */
public abstract class FloatFunction {
	public static String toString(float value) {
		return SchemaFormat.formatFloat(value);
	}

	/**
	 * Widening is exact, so 0.1f to 9 places gives "0.100000001".
	 */
	public static String toFixed(float value, int places) {
		return DoubleFunction.toFixed(value, places);
	}
}
