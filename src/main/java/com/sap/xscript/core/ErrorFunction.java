/*
 * Static helpers that treat a RuntimeException as a nullable value. They cover null checks, a
 * getValue that rejects null, and equality by string form.
 */
package com.sap.xscript.core;

/**
 * Intrinsic Error::tString method replacement
 * 
 */
public abstract class ErrorFunction {
	public static boolean equal(RuntimeException self, RuntimeException other) {
		// Errors are compared by their toString text, so two distinct exceptions with the same
		// text are equal. A null on either side becomes the text "null".
		return StringOperator.equal(toString(self), toString(other));
	}

	public static RuntimeException getValue(RuntimeException error) {
		if (error == null)
			throw new NullValueException();
		return error;
	}

	public static boolean hasValue(RuntimeException self, RuntimeException other) {
		// Unlike equal, a null self gives false here even when other is also null.
		return self != null && StringOperator.equal(toString(self), toString(other));
	}

	public static boolean isNull(RuntimeException error) {
		return error == null;
	}

	public static boolean notEqual(RuntimeException self, RuntimeException other) {
		return StringOperator.notEqual(toString(self), toString(other));
	}

	public static boolean notNull(RuntimeException error) {
		return error != null;
	}

	/**
	 * Return null
	 */
	public static RuntimeException nullValue() {
		return null;
	}

	public static String toString(RuntimeException error) {
		return error != null
			? ObjectFunction.toString(error)
			: "null";
	}

	/**
	 * Return the value itself
	 */
	public static RuntimeException withValue(RuntimeException error) {
		return error;
	}
}
