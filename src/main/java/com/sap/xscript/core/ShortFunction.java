/*
 * Formats a short in the text form that SchemaFormat defines.
 */
package com.sap.xscript.core;

/**
 * Intrinsic short methods.
 */
public abstract class ShortFunction {
	public static String toString(short value) {
		return SchemaFormat.formatShort(value);
	}
}
