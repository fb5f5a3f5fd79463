/*
 * Formats a long in the text form that SchemaFormat defines.
 */
package com.sap.xscript.core;

/**
 * Intrinsic long methods.
 */
public abstract class LongFunction {
	public static String toString(long value) {
		return SchemaFormat.formatLong(value);
	}
}
