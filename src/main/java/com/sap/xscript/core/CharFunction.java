package com.sap.xscript.core;

/**
 * Intrinsic char methods.
 */
public abstract class CharFunction {
	/**
	 * ASCII digits only: callers compute the value as c - '0'.
	 */
	public static boolean isDigit(char c) {
		return c >= '0' && c <= '9';
	}

	public static boolean isHexDigit(char c) {
		return Base16Binary.getCharAsInt(c) != -1;
	}

	public static String toString(char c) {
		return String.valueOf(c);
	}

	public static String unicodePlus(char c) {
		return IntFunction.unicodePlus(c);
	}
}
