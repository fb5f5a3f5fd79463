package com.sap.xscript.core;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Math functions on decimal values.
 */
public abstract class DecimalMath {
	public static BigDecimal ceil(BigDecimal value) {
		return value.setScale(0, RoundingMode.CEILING);
	}

	public static BigDecimal floor(BigDecimal value) {
		return value.setScale(0, RoundingMode.FLOOR);
	}

	/**
	 * Rounds half away from zero to a whole number.
	 */
	public static BigDecimal round(BigDecimal value) {
		return round(value, 0);
	}

	public static BigDecimal round(BigDecimal value, int places) {
		return value.setScale(places, RoundingMode.HALF_UP);
	}
}
