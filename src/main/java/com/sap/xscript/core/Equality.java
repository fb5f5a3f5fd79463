package com.sap.xscript.core;

/**
 * Tells whether two values are equal.
 */
public abstract class Equality {
	public abstract boolean equal(Object left, Object right);
}
