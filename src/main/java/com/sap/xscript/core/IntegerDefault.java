/*
 * Returns a BigInteger unchanged unless it is null. In that case it returns the caller's default,
 * or zero for zeroIfNull.
 */
package com.sap.xscript.core;

import java.math.BigInteger;

/**
 * Intrinsic Integer::tDefault method replacement
 * 
 */
public abstract class IntegerDefault {
	public static BigInteger ifNull(BigInteger value, BigInteger defaultValue) {
		return value != null ? value : defaultValue;
	}

	public static BigInteger zeroIfNull(BigInteger value) {
		return ifNull(value, INTEGER_ZERO);
	}

	/**
	 * Built once and shared by every zeroIfNull call.
	 */
	private static final BigInteger INTEGER_ZERO = new BigInteger("0");
}
