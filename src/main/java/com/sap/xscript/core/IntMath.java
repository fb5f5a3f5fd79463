/*
 * Thin int wrappers over Math; abs(Integer.MIN_VALUE) stays negative, as Math.abs does.
 */
package com.sap.xscript.core;

/**
 * Math functions on int values.
 */
public abstract class IntMath {
	public static int abs(int value) {
		return Math.abs(value);
	}

	public static int max(int left, int right) {
		return Math.max(left, right);
	}

	public static int min(int left, int right) {
		return Math.min(left, right);
	}
}
