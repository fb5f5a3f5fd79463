package com.sap.xscript.core;

/**
 * Shared binary values.
 */
public abstract class BinaryConstant {
	public static final byte[] empty = new byte[0];
}
