/*
 * Builds the exception raised when UTF-8 decoding fails; cannotDecode goes through _new1, which
 * passes the message to the constructor and also calls setMessage.
 */
package com.sap.xscript.core;

/**
 * Thrown for bytes that are not valid UTF-8.
 */
public class UTF8Exception extends FatalException {
	protected UTF8Exception(String message, Throwable cause) {
		super(message, cause);
	}

	public UTF8Exception() {
	}

	public static UTF8Exception cannotDecode() {
		return _new1("Cannot decode UTF-8.");
	}

	private static UTF8Exception _new1(String message) {
		UTF8Exception x = new UTF8Exception(message, null);
		x.setMessage(message);
		return x;
	}
}
