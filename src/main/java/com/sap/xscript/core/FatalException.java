package com.sap.xscript.core;

/**
 * Base class of the errors that signal a fault in the program rather than in its input, such
 * as a wrong cast, a bad format or a list index out of range.
 */
public class FatalException extends ExceptionBase {
	protected FatalException(String message, Throwable cause) {
		super(message, cause);
	}

	public FatalException() {
	}
}
