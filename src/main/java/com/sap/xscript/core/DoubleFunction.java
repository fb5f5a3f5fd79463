package com.sap.xscript.core;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Intrinsic double methods.
 */
public abstract class DoubleFunction {
	public static String toString(double value) {
		return SchemaFormat.formatDouble(value);
	}

	/**
	 * As JavaScript's toFixed: exactly places decimals (no point for 0), rounded half away from
	 * zero, with no exponent. 4.0 with 2 places gives "4.00".
	 */
	public static String toFixed(double value, int places) {
		if (Double.isNaN(value) || Double.isInfinite(value))
			return toString(value);
		return new BigDecimal(value).setScale(places, RoundingMode.HALF_UP).toPlainString();
	}
}
