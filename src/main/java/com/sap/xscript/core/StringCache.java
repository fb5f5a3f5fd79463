package com.sap.xscript.core;

/**
 * One-char strings for the chars 0 to 255, shared to save allocations.
 */
class StringCache {
	static final String[] CHAR_VALUES = new String[256];

	static {
		for (int i = 0; i < CHAR_VALUES.length; i++)
			CHAR_VALUES[i] = String.valueOf((char) i);
	}
}
