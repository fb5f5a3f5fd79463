/*
 * Static helpers that turn String comparisons into a sign of -1, 0 or 1 or a boolean; lessEqual
 * and notEqual are built on compare and equal.
 */
package com.sap.xscript.core;

/**
 * String comparison operators. Comparison is ordinal (by UTF-16 char), and equality is null-safe.
 */
public abstract class StringOperator {
	/**
	 * A null argument throws NullPointerException here, unlike equal; signum turns "a" vs "c" (-2)
	 * into -1.
	 */
	public static int compare(String left, String right) {
		return Integer.signum(left.compareTo(right));
	}

	public static int compareIgnoreCase(String left, String right) {
		return Integer.signum(left.compareToIgnoreCase(right));
	}

	public static boolean equal(String left, String right) {
		return left == null ? right == null : left.equals(right);
	}

	public static boolean equalIgnoreCase(String left, String right) {
		return left == null ? right == null : left.equalsIgnoreCase(right);
	}

	public static boolean lessEqual(String left, String right) {
		return compare(left, right) <= 0;
	}

	public static boolean notEqual(String left, String right) {
		return !equal(left, right);
	}
}
