/*
 * Substitutes defaults for null or empty strings. ifEmpty treats null as empty, so ifEmpty(null,
 * "x") and ifEmpty("", "x") both return "x". nullIfEmpty maps "" to null.
 */
package com.sap.xscript.core;

public abstract class StringDefault {
	public static String emptyIfNull(String value) {
		return ifNull(value, StringConstant.empty);
	}

	public static String ifEmpty(String value, String defaultValue) {
		String text = ifNull(value, StringConstant.empty);
		return text.length() != 0 ? text : defaultValue;
	}

	public static String ifNull(String value, String defaultValue) {
		return value != null ? value : defaultValue;
	}

	public static String nullIfEmpty(String text) {
		return text != null && text.length() != 0 ? text : null;
	}
}
