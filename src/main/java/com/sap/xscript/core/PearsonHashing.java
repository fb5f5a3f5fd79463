package com.sap.xscript.core;

/**
 * Pearson hashing: each byte steps through a fixed permutation of 0..255. Four passes, each
 * started from its own seed, give the four bytes of the 32-bit hash.
 */
public abstract class PearsonHashing {
	private static final int[] TABLE = new int[256];

	static {
		for (int i = 0; i < 256; i++)
			TABLE[i] = i;
		// A fixed shuffle, so hashes are the same in every run.
		int seed = 0x2545F491;
		for (int i = 255; i > 0; i--) {
			seed = seed * 1103515245 + 12345;
			int j = (seed >>> 8) % (i + 1);
			int t = TABLE[i];
			TABLE[i] = TABLE[j];
			TABLE[j] = t;
		}
	}

	public static int hashBinary(byte[] value) {
		int hash = 0;
		for (int pass = 0; pass < 4; pass++) {
			int h = TABLE[pass];
			for (byte b : value)
				h = TABLE[h ^ (b & 0xFF)];
			hash = (hash << 8) | h;
		}
		return hash;
	}

	/**
	 * Hashes both bytes of each UTF-16 char.
	 */
	public static int hashString(String value) {
		int length = value.length();
		int hash = 0;
		for (int pass = 0; pass < 4; pass++) {
			int h = TABLE[pass];
			for (int i = 0; i < length; i++) {
				char c = value.charAt(i);
				h = TABLE[h ^ (c & 0xFF)];
				h = TABLE[h ^ (c >>> 8)];
			}
			hash = (hash << 8) | h;
		}
		return hash;
	}
}
