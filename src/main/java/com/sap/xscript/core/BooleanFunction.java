/*
 * Formats a boolean in the text form that SchemaFormat defines.
 */
package com.sap.xscript.core;

/**
 * Intrinsic boolean methods.
 */
public abstract class BooleanFunction {
	public static String toString(boolean value) {
		return SchemaFormat.formatBoolean(value);
	}
}
