/*
 * Builds the exception for an undefined value from a caller's message; withMessage delegates to
 * _new1, which passes a null cause and calls setMessage.
 */
package com.sap.xscript.core;

/**
 * Thrown when a required value or branch is undefined.
 */
public class UndefinedException extends FatalException {
	protected UndefinedException(String message, Throwable cause) {
		super(message, cause);
	}

	public UndefinedException() {
	}

	public static UndefinedException withMessage(String message) {
		return _new1(message);
	}

	private static UndefinedException _new1(String message) {
		UndefinedException x = new UndefinedException(message, null);
		x.setMessage(message);
		return x;
	}
}
