/*
 * Wraps BigInteger arithmetic as static operators. Only equal and notEqual accept null operands;
 * the others call a method on left directly.
 */
package com.sap.xscript.core;

import java.math.BigInteger;

/**
 * Operators on integer values.
 */
public abstract class IntegerOperator {
	public static BigInteger add(BigInteger left, BigInteger right) {
		return left.add(right);
	}

	/**
	 * Truncates toward zero.
	 */
	public static BigInteger divide(BigInteger left, BigInteger right) {
		// For example, -7 / 2 gives -3. A zero divisor throws ArithmeticException.
		return left.divide(right);
	}

	public static boolean equal(BigInteger left, BigInteger right) {
		// BigInteger has no scale, so equals agrees with compareTo here; two nulls are equal, and
		// null against a value is not.
		return left == null ? right == null : right != null && left.equals(right);
	}

	public static boolean greaterEqual(BigInteger left, BigInteger right) {
		return left.compareTo(right) >= 0;
	}

	public static boolean greaterThan(BigInteger left, BigInteger right) {
		return left.compareTo(right) > 0;
	}

	public static boolean lessEqual(BigInteger left, BigInteger right) {
		return left.compareTo(right) <= 0;
	}

	public static boolean lessThan(BigInteger left, BigInteger right) {
		return left.compareTo(right) < 0;
	}

	public static BigInteger multiply(BigInteger left, BigInteger right) {
		return left.multiply(right);
	}

	public static BigInteger negate(BigInteger value) {
		return value.negate();
	}

	public static boolean notEqual(BigInteger left, BigInteger right) {
		return !equal(left, right);
	}

	public static BigInteger remainder(BigInteger left, BigInteger right) {
		// The sign follows left, e.g. -7 remainder 2 gives -1, which matches divide's truncation.
		return left.remainder(right);
	}

	public static BigInteger subtract(BigInteger left, BigInteger right) {
		return left.subtract(right);
	}
}
