/*
 * Wraps BigDecimal arithmetic as static operators. Only equal and notEqual accept null operands;
 * the others call a method on left directly.
 */
package com.sap.xscript.core;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Operators on decimal values. Comparisons ignore the scale, so 1.0 equals 1.00.
 */
public abstract class DecimalOperator {
	public static BigDecimal add(BigDecimal left, BigDecimal right) {
		return left.add(right);
	}

	/**
	 * Rounds to 34 digits, so 1 / 3 has a result.
	 */
	public static BigDecimal divide(BigDecimal left, BigDecimal right) {
		// DECIMAL128 rounds half-even to 34 significant digits, so 2 / 3 ends in ...667. A zero
		// divisor throws ArithmeticException.
		return left.divide(right, MathContext.DECIMAL128);
	}

	public static boolean equal(BigDecimal left, BigDecimal right) {
		// Two nulls are equal, and null against a value is not. compareTo makes 2.0 equal to 2.00,
		// which BigDecimal.equals would not.
		return left == null ? right == null : right != null && left.compareTo(right) == 0;
	}

	public static boolean greaterEqual(BigDecimal left, BigDecimal right) {
		return left.compareTo(right) >= 0;
	}

	public static boolean greaterThan(BigDecimal left, BigDecimal right) {
		return left.compareTo(right) > 0;
	}

	public static boolean lessEqual(BigDecimal left, BigDecimal right) {
		return left.compareTo(right) <= 0;
	}

	public static boolean lessThan(BigDecimal left, BigDecimal right) {
		return left.compareTo(right) < 0;
	}

	public static BigDecimal multiply(BigDecimal left, BigDecimal right) {
		return left.multiply(right);
	}

	public static BigDecimal negate(BigDecimal value) {
		return value.negate();
	}

	public static boolean notEqual(BigDecimal left, BigDecimal right) {
		return !equal(left, right);
	}

	public static BigDecimal remainder(BigDecimal left, BigDecimal right) {
		// The result takes the sign of left, e.g. -7 remainder 2 gives -1.
		return left.remainder(right);
	}

	public static BigDecimal subtract(BigDecimal left, BigDecimal right) {
		return left.subtract(right);
	}
}
