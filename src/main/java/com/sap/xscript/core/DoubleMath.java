package com.sap.xscript.core;

/**
 * Math functions on double values.
 */
public abstract class DoubleMath {
	public static double ceil(double value) {
		return Math.ceil(value);
	}

	public static double floor(double value) {
		return Math.floor(value);
	}

	/**
	 * Rounds half away from zero, e.g. 2.5 gives 3 and -2.5 gives -3.
	 */
	public static double round(double value) {
		double abs = Math.abs(value);
		double result = Math.floor(abs);
		if (abs - result >= 0.5)
			result += 1;
		return Math.copySign(result, value);
	}
}
