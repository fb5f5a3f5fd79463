package com.sap.xscript.core;

import java.util.Arrays;

/**
 * Operators on binary values.
 */
public abstract class BinaryOperator {
	/**
	 * Compares byte by byte as unsigned values; a prefix sorts before the longer value.
	 */
	public static int compare(byte[] left, byte[] right) {
		int length = IntMath.min(left.length, right.length);
		for (int i = 0; i < length; i++) {
			int diff = ByteFunction.toUnsigned(left[i]) - ByteFunction.toUnsigned(right[i]);
			if (diff != 0)
				return diff < 0 ? -1 : 1;
		}
		return Integer.signum(left.length - right.length);
	}

	public static boolean equal(byte[] left, byte[] right) {
		return Arrays.equals(left, right);
	}
}
