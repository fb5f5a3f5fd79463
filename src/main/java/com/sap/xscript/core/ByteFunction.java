package com.sap.xscript.core;

/**
 * Intrinsic byte methods.
 */
public abstract class ByteFunction {
	public static String toString(byte value) {
		return SchemaFormat.formatByte(value);
	}

	/**
	 * The byte as 0..255.
	 */
	public static int toUnsigned(byte value) {
		return value & 0xFF;
	}
}
