package com.sap.xscript.core;

/**
 * Orders two values: negative, zero or positive as left is before, equal to or after right.
 */
public abstract class Comparer {
	public abstract int compare(Object left, Object right);
}
