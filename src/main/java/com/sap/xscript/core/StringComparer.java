/*
 * Holds one shared, case-insensitive string comparer, ignoreCase.
 */
package com.sap.xscript.core;

/**
 * Shared string comparers.
 */
public abstract class StringComparer {
	public static final Comparer ignoreCase = new StringComparerIgnoreCase();
}
